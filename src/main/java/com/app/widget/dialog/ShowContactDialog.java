/*
 * Shows a greeting's result: an ImageView built in code and filled by Glide from imageUrl, above
 * the contact message, with a button that only dismisses.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * After a greeting: the member's avatar and the contact message sent with it.
 */
public class ShowContactDialog extends DialogFragment {
    private String imageUrl;
    private String contactMsg;

    public static ShowContactDialog create(String imageUrl, String contactMsg) {
        ShowContactDialog dialog = new ShowContactDialog();
        dialog.imageUrl = imageUrl;
        dialog.contactMsg = contactMsg;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        // Glide loads the picture in the background and sets it on the view when it is ready, so
        // the dialog can appear with an empty image first.
        Glide.with(getActivity()).load(imageUrl).into(image);
        return new AlertDialog.Builder(getActivity()).setView(image).setMessage(contactMsg).setPositiveButton("知道了", null).create();
    }
}
