/*
 * A confirm dialog fragment, with all its texts from string resources. The positive button
 * finishes the host activity; the negative one only dismisses the dialog.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.app.R;

/**
 * Asks whether to leave the chat scene; yes leaves it.
 */
public class SceneExitDialog extends DialogFragment {

    public static SceneExitDialog newInstance() {
        return new SceneExitDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(R.string.chat_scene_exit)
                .setPositiveButton(R.string.chat_scene_leave, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getActivity is the host at the moment of the tap, so the dialog must be
                        // shown from the screen that should close.
                        getActivity().finish();
                    }
                }).setNegativeButton(R.string.chat_scene_stay, null).create();
    }
}
