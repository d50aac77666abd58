/*
 * A dialog fragment that shows texts as its title, message and OK label. Both buttons go through
 * one click handler, which calls the listener's OK or cancel method.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A confirmation: title, message and the OK button's text, with a cancel button.
 */
public class CommonDiaLog extends DialogFragment {
    private String[] texts;
    private OnDialogClickListener listener;

    public interface OnDialogClickListener {
        void onClickOk();

        void onClickCancal();
    }

    /**
     * texts needs at least three entries, in this order: title, message and OK label.
     */
    public static CommonDiaLog create(int type, String[] texts, OnDialogClickListener listener) {
        CommonDiaLog dialog = new CommonDiaLog();
        dialog.texts = texts;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button counts as OK; the negative button, the only other one,
                // reaches onClickCancal.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // The listener must be set before the dialog is shown.
                    listener.onClickOk();
                } else {
                    listener.onClickCancal();
                }
            }
        };
        return new AlertDialog.Builder(getActivity()).setTitle(texts[0]).setMessage(texts[1])
                .setPositiveButton(texts[2], click).setNegativeButton("取消", click).create();
    }
}
