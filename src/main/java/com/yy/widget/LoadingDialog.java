/*
 * A Dialog built in code, with a spinner and a text in one row. setMessage and setComplete switch
 * between the loading look and a finished look with an icon. The cancel listener forwards any
 * cancel to the optional OnBackCancelListener.
 */
package com.yy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress spinner with a message. Back cancels it and tells the OnBackCancelListener.
 */
public class LoadingDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView message;
    private OnBackCancelListener onBackCancelListener;

    public interface OnBackCancelListener {
        void onBackCancel(DialogInterface dialogInterface);
    }

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        // The padding and the icon gap are raw pixels, not dp.
        layout.setPadding(40, 40, 40, 40);
        progressBar = new ProgressBar(context);
        message = new TextView(context);
        message.setCompoundDrawablePadding(20);
        layout.addView(progressBar);
        layout.addView(message);
        setContentView(layout);
        // Touching outside cannot cancel the dialog, so a cancel comes only from back or from a
        // cancel call.
        setCanceledOnTouchOutside(false);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onBackCancelListener != null) {
                    onBackCancelListener.onBackCancel(dialog);
                }
            }
        });
    }

    public void setMessage(String text) {
        // Brings back the spinner and clears any icon that setComplete left, so the dialog can go
        // from done back to loading.
        progressBar.setVisibility(View.VISIBLE);
        message.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        message.setText(text);
    }

    /**
     * Shows the done text with its icon in place of the spinner.
     */
    public void setComplete(String text, Drawable icon) {
        // GONE rather than INVISIBLE, so the text and icon move into the spinner's place.
        progressBar.setVisibility(View.GONE);
        message.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        message.setText(text);
    }

    public CharSequence getMessage() {
        return message.getText();
    }

    public void setOnBackCancelListener(OnBackCancelListener listener) {
        onBackCancelListener = listener;
    }
}
