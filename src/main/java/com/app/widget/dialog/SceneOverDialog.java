/*
 * A one-button dialog fragment telling that the chat scene is over. Its button hands control back
 * to the caller through a Volley string listener.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.android.volley.Response;
import com.app.R;

/**
 * Tells that the chat scene is over; its button calls the listener.
 */
public class SceneOverDialog extends DialogFragment {
    /**
     * Set by newInstance; the button in onCreateDialog calls it.
     */
    private Response.Listener<String> listener;

    /** The arguments of a dialog of this type (106: a chat scene). */
    public static Bundle createArgs(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        return args;
    }

    /**
     * args usually come from createArgs, which stores the type under the key type.
     */
    public static SceneOverDialog newInstance(Bundle args, Response.Listener<String> listener) {
        SceneOverDialog dialog = new SceneOverDialog();
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage(R.string.chat_scene_over)
                .setPositiveButton(R.string.chat_scene_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener serves only as a callback and is passed null, so it must
                        // not read the value.
                        listener.onResponse(null);
                    }
                }).create();
    }
}
