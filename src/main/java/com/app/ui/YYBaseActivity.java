/*
 * Base activity for the app's screens. It keeps itself as mContext and owns one lazily built
 * LoadingDialog, driven by the show, complete and dismiss calls. It starts WebViewActivity with a
 * url, a title and optional extras. A Handler delays the dismiss after a completed load, and
 * onDestroy empties that Handler and closes the dialog, so no delayed run outlives the activity.
 * It also chains a prompt dialog, the picture picker and an avatar upload.
 */
package com.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.app.R;
import com.app.api.RequestManager;
import com.app.model.request.UploadImgRequest;
import com.app.model.response.UploadImgResponse;
import com.app.ui.activity.WebViewActivity;
import com.app.util.prefs.AppSettings;
import com.app.widget.dialog.CommonDiaLog;
import com.wbtech.ums.a_2;
import com.yy.util.file.FileUtils;
import com.yy.util.net.ApiCallback;
import com.yy.widget.InsertPictureDialog;
import com.yy.widget.LoadingDialog;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * The app's activities: a loading dialog, and the web pages they open.
 */
public class YYBaseActivity extends FragmentActivity {
    /**
     * Null until onCreate has run.
     */
    protected Context mContext;
    private LoadingDialog loadingDialog;
    /**
     * Created on the thread that builds the activity, so delayed runs land on that thread's
     * looper. It is emptied in onDestroy.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void showLoadingDialog(String msg) {
        // Nothing is shown once the activity is finishing, since its window is going away.
        if (isFinishing()) {
            return;
        }
        // The dialog is built on first use and then reused, so later calls only change its
        // message.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when no dialog was ever made or when it is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns null until showLoadingDialog has run once.
     */
    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Shows the done text and icon in the loading dialog, then closes it a second later.
     */
    public void onCompleteLoadingDialog(String text, Drawable icon) {
        // Unlike showLoadingDialog, this never creates the dialog, so it only has an effect after
        // a show call.
        if (loadingDialog == null || isFinishing()) {
            return;
        }
        loadingDialog.setComplete(text, icon);
        loadingDialog.show();
        // The dismiss runs 1000 ms later on the handler; if the activity is destroyed first,
        // onDestroy removes it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 1000);
    }

    public void showWebViewActivity(String url, String title) {
        // WebViewActivity shows the title as a row above the page only when it is not empty.
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", url).putExtra("title", title));
    }

    /**
     * WebViewActivity shows txt1 and txt2 under the title, each only when it is not empty.
     */
    public void showWebViewDialogActivity(String url, String title, String txt1, String txt2) {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", url).putExtra("title", title)
                .putExtra("txt1", txt1).putExtra("txt2", txt2));
    }

    /**
     * Opens a page of the API server by its path.
     */
    public void showWebViewDialogActivity2(String path, String title, String flag) {
        // The url is the API server from AppSettings joined directly to path, with no separator
        // added, so path must bring its own slash where the server value lacks one.
        startActivity(new Intent(this, WebViewActivity.class).putExtra("url", AppSettings.getInstance().getApiServer() + path)
                .putExtra("title", title).putExtra("flag", flag));
    }

    public void showInsertCropHeadImageDialog(InsertPictureDialog.OnAddImageFinishListener listener) {
        // Adds the picker as a fragment tagged InsertPictureDialog; the listener receives the
        // chosen file's path and bitmap.
        getSupportFragmentManager().beginTransaction().add(new InsertPictureDialog(listener), "InsertPictureDialog").commit();
    }

    /**
     * After a greeting from a user with no avatar: asks them to upload one, and uploads the
     * picture they pick, answered to this activity when it is an ApiCallback.
     */
    public void sayHelloUpHeadDialog() {
        // Cancel does nothing; confirm opens the picture picker, and a picked picture is then
        // uploaded.
        CommonDiaLog.create(4, new String[]{getString(R.string.str_upload_image_dialog_title),
                getString(R.string.str_upload_image_dialog_message), getString(R.string.str_upload_image_dilaog_suer)
        }, new CommonDiaLog.OnDialogClickListener() {
            @Override
            public void onClickOk() {
                showInsertCropHeadImageDialog(new InsertPictureDialog.OnAddImageFinishListener() {
                    @Override
                    public void onAddImageFinish(String path, Bitmap bitmap) {
                        try {
                            // Sends type 1, an open stream on the file, the name FileUtils takes
                            // from path and the value of a_2.a() as the session id. The result
                            // goes to this activity when it implements ApiCallback, otherwise to a
                            // new SimpleCallback.
                            RequestManager.getInstance().send(new UploadImgRequest(1, new FileInputStream(path), FileUtils.getFileName(path), a_2.a()),
                                    UploadImgResponse.class, YYBaseActivity.this instanceof ApiCallback ? (ApiCallback) YYBaseActivity.this : new ApiCallback.SimpleCallback());
                        } catch (FileNotFoundException e) {
                            // If the file cannot be opened, nothing is sent and only the stack
                            // trace is printed.
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onClickCancal() {
            }
        }).show(getSupportFragmentManager(), "dialog");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending Runnable and message, including a delayed dismiss
        // from onCompleteLoadingDialog.
        handler.removeCallbacksAndMessages(null);
        // Closes the dialog so it does not stay attached to the destroyed activity's window.
        dismissLoadingDialog();
    }
}
