/*
 * Small app-wide helpers: short toasts on the application context, a url scheme check, dp
 * conversion, and the reply config taken from the cached config info.
 */
package com.app.util;

import android.widget.Toast;

import com.app.YYApplication;
import com.app.model.ReplyCfg;
import com.app.model.response.GetConfigInfoResponse;
import com.yy.util.DensityUtil;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(YYApplication.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isUrlValid(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static int dp(float dp) {
        return DensityUtil.dpToPx(dp);
    }

    public static ReplyCfg getReplyCfg() {
        GetConfigInfoResponse info = YYApplication.getInstance().getConfigInfo();
        return info == null ? null : info.getReplyCfg();
    }
}
