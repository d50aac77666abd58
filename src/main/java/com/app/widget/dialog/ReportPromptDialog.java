/*
 * A dialog fragment with a fixed message and one button that has no listener, so tapping it only
 * dismisses the dialog.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Tells the user that their report was received.
 */
public class ReportPromptDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setMessage("举报成功，我们会尽快核实处理").setPositiveButton("知道了", null).create();
    }
}
