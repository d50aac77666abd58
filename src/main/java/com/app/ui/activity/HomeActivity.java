/*
 * On creation, the start screen sends two independent requests and adds its first fragment. The
 * config answer is stored in YYApplication. The user info is requested only when AppSettings holds
 * a user id, using that id and a_2.a(), and the returned User is stored as well. Neither answer is
 * awaited before the fragment appears.
 */
package com.app.ui.activity;

import android.os.Bundle;

import com.app.R;
import com.app.YYApplication;
import com.app.api.RequestManager;
import com.app.model.request.GetConfigInfoRequest;
import com.app.model.request.UserInfoRequest;
import com.app.model.response.GetConfigInfoResponse;
import com.app.model.response.UserInfoResponse;
import com.app.ui.YYBaseActivity;
import com.app.ui.fragment.PersonalMenTabLetterFragment;
import com.app.util.prefs.AppSettings;
import com.wbtech.ums.a_2;
import com.yy.util.net.ApiCallback;
import com.yy.util.text.StringUtils;

/**
 * The launcher: shows the men's message-box tab, and loads the config and the signed-in user
 * into YYApplication.
 */
public class HomeActivity extends YYBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        RequestManager.getInstance().send(new GetConfigInfoRequest(), GetConfigInfoResponse.class, new ApiCallback.SimpleCallback() {
            @Override
            public void onSuccess(String apiPath, Object object) {
                YYApplication.getInstance().setConfigInfo((GetConfigInfoResponse) object);
                // Each callback removes its own request from RequestManager once its result is
                // stored.
                RequestManager.getInstance().removeRequest(this, apiPath);
            }
        });
        String userId = AppSettings.getInstance().getUserId();
        // With no saved user id, no user request is sent and YYApplication's user is not set here.
        if (!StringUtils.isEmpty(userId)) {
            RequestManager.getInstance().send(new UserInfoRequest(userId, 0, 0, a_2.a()), UserInfoResponse.class, new ApiCallback.SimpleCallback() {
                @Override
                public void onSuccess(String apiPath, Object object) {
                    YYApplication.getInstance().setUser(((UserInfoResponse) object).getUser());
                    RequestManager.getInstance().removeRequest(this, apiPath);
                }
            });
        }
        // On recreation the fragment manager restores the fragment on its own, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_content, new PersonalMenTabLetterFragment()).commit();
        }
    }
}
