package com.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.app.ui.activity.WebViewActivity;
import com.app.util.prefs.AppSettings;
import com.yy.widget.LoadingDialog;

/**
 * The app's activities: a loading dialog, and the web pages they open.
 */
public class YYBaseActivity extends FragmentActivity {
    protected Context mContext;
    private LoadingDialog loadingDialog;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void showLoadingDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Shows the done text and icon in the loading dialog, then closes it a second later.
     */
    public void onCompleteLoadingDialog(String text, Drawable icon) {
        if (loadingDialog == null || isFinishing()) {
            return;
        }
        loadingDialog.setComplete(text, icon);
        loadingDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 1000);
    }

    public void showWebViewActivity(String url, String title) {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", url).putExtra("title", title));
    }

    public void showWebViewDialogActivity(String url, String title, String txt1, String txt2) {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", url).putExtra("title", title)
                .putExtra("txt1", txt1).putExtra("txt2", txt2));
    }

    /**
     * Opens a page of the API server by its path.
     */
    public void showWebViewDialogActivity2(String path, String title, String flag) {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", AppSettings.getInstance().getApiServer() + path)
                .putExtra("title", title).putExtra("flag", flag));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
    }
}
