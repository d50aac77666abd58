/*
 * Builds a list dialog whose title and rows depend on payType, then maps the tapped row to one of
 * five listener methods. The constructor stores the counts and the listener in final fields that
 * onCreateDialog reads.
 */
package com.app.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * The paid greeting's choices. payType -1: the offer has ended, only the plain greeting is left;
 * 0: one price for greetings, with the tokens left; 1: paid apart, with the free greetings left.
 */
public class NiceGirlDialog extends DialogFragment {
    private static final String[] CHOICES = {"免费打招呼", "使用道具打招呼", "免密支付开通", "支付宝代扣开通", "普通打招呼"};
    private final int payType;
    private final int tokenNum;
    private final int helloNumber;
    private final OnNiceGirlClickListener listener;

    public interface OnNiceGirlClickListener {
        void onClickOk1();

        void onClickOk2();

        void onClickOk3();

        void onClickOk4();

        void onClickOk5();
    }

    public NiceGirlDialog(int payType, int tokenNum, int helloNumber, OnNiceGirlClickListener listener) {
        this.payType = payType;
        this.tokenNum = tokenNum;
        this.helloNumber = helloNumber;
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any payType other than -1 or 0 falls to the free-greeting title. For example, payType 0
        // with tokenNum 3 shows the token title with 3.
        String title = payType == -1 ? "活动已结束" : payType == 0 ? "剩余令牌" + tokenNum + "个" : "剩余免费招呼" + helloNumber + "次";
        // With payType -1 the list has only one row, the fifth choice, so its tap arrives as which
        // 0.
        return new AlertDialog.Builder(getActivity()).setTitle(title)
                .setItems(payType == -1 ? new String[]{CHOICES[4]} : CHOICES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Turns the tap into a choice index. With payType -1 the lone row (which
                        // 0) becomes 4, so it calls onClickOk5 instead of onClickOk1. Otherwise,
                        // which 0 to 3 call onClickOk1 to onClickOk4, and 4 lands in default.
                        switch (payType == -1 ? 4 : which) {
                            case 0:
                                listener.onClickOk1();
                                break;
                            case 1:
                                listener.onClickOk2();
                                break;
                            case 2:
                                listener.onClickOk3();
                                break;
                            case 3:
                                listener.onClickOk4();
                                break;
                            default:
                                listener.onClickOk5();
                        }
                    }
                }).create();
    }
}
