/*
 * Sends a GetUnreadMsgCountRequest through RequestManager and passes the count from the answer to
 * the caller's Callback. The single instance is created eagerly when the class loads, and every
 * caller shares it through getInstance.
 */
package com.app.msg;

import com.app.api.RequestManager;
import com.app.model.request.GetUnreadMsgCountRequest;
import com.app.model.response.GetUnreadMsgCountResponse;
import com.yy.util.net.ApiCallback;

/**
 * Fetches the signed-in user's unread message count from the API server.
 */
public class MsgCountManager {
    private static final MsgCountManager instance = new MsgCountManager();

    /**
     * Receives the result value; for getUnreadCount, T is Integer.
     */
    public interface Callback<T> {
        void callBack(T t);
    }

    public static MsgCountManager getInstance() {
        return instance;
    }

    public void getUnreadCount(final Callback<Integer> callback) {
        RequestManager.getInstance().send(new GetUnreadMsgCountRequest(), GetUnreadMsgCountResponse.class, new ApiCallback.SimpleCallback() {
            @Override
            public void onSuccess(String apiPath, Object object) {
                // Only onSuccess is overridden here. The request is removed from RequestManager
                // before the count is handed on, and the int count is autoboxed into the Integer
                // the callback takes.
                RequestManager.getInstance().removeRequest(this, apiPath);
                callback.callBack(((GetUnreadMsgCountResponse) object).getCount());
            }
        });
    }
}
