/*
 * A one-button dialog fragment whose three texts travel in its arguments Bundle.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Asks the user to verify a phone number: a title, a message and the button's text.
 */
public class PhoneValidationDialogYuanFen extends DialogFragment {

    public static PhoneValidationDialogYuanFen newInstance(String title, String message, String button) {
        PhoneValidationDialogYuanFen dialog = new PhoneValidationDialogYuanFen();
        Bundle args = new Bundle();
        // The texts are kept in the arguments rather than in fields, so they are there again when
        // the system recreates the fragment.
        args.putStringArray("texts", new String[]{title, message, button});
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] texts = getArguments().getStringArray("texts");
        // The button has no listener, so a tap only dismisses the dialog.
        return new AlertDialog.Builder(getActivity()).setTitle(texts[0]).setMessage(texts[1])
                .setPositiveButton(texts[2], null).create();
    }
}
