package com.app;

import android.app.Application;

import com.app.model.User;
import com.app.model.response.GetConfigInfoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the whole app shares: the config and the signed-in user that HomeActivity loads at
 * start, the open chat scenes and the flags that screens pass to each other. The Android
 * application is App below: a Context has a getUser() of its own, so this state stands beside it.
 */
public class YYApplication {
    private static YYApplication instance;
    private final Application context;
    private final List<String> chatSceneList = new ArrayList<>();
    private GetConfigInfoResponse configInfo;
    private User user;
    private int sayHelloCount;
    private int refreshFlag;

    private YYApplication(Application context) {
        this.context = context;
    }

    public static YYApplication getInstance() {
        return instance;
    }

    public Application getContext() {
        return context;
    }

    public List<String> getChatSceneList() {
        return chatSceneList;
    }

    public GetConfigInfoResponse getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(GetConfigInfoResponse configInfo) {
        this.configInfo = configInfo;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getSayHelloCount() {
        return sayHelloCount;
    }

    public int getRefreshFlag() {
        return refreshFlag;
    }

    public void setRefreshFlag(int refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    public static class App extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            instance = new YYApplication(this);
        }
    }
}
