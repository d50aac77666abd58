package com.app.ui.adapter.viewholder;

import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.app.R;
import com.app.ui.activity.ChatSceneActivity;
import com.app.widget.viewflow.ChatSceneLayout.SceneAction;

/**
 * The chat scene's bottom bar: a tip, the text box and its send button (while writing is not
 * allowed, the way to the page that allows it), and the gift and goodbye buttons.
 */
public class ChatSceneBottomHolder {
    private final ChatSceneActivity activity;
    private View tip;
    private EditText input;
    private Button send;

    public ChatSceneBottomHolder(ChatSceneActivity activity) {
        this.activity = activity;
    }

    public void attach(ViewGroup parent) {
        LayoutInflater.from(activity).inflate(R.layout.chatscene_bottom, parent, true);
        tip = parent.findViewById(R.id.tv_tip);
        input = (EditText) parent.findViewById(R.id.et_msg);
        send = (Button) parent.findViewById(R.id.btn_send);
    }

    /** Sends the bar's actions to the listener; while writing is not allowed, send opens canWriteUrl. */
    public void bindAndCallBack(final String canWriteUrl, final Response.Listener<Object> listener) {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.canWriteMsg) {
                    listener.onResponse(SceneAction.ACTION_ADD);
                    input.setText("");
                } else {
                    activity.showWebViewActivity(canWriteUrl, activity.getString(R.string.chat_scene_pay));
                }
            }
        });
        View.OnClickListener action = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResponse(v.getId() == R.id.btn_gift ? SceneAction.ACTION_GIFT : SceneAction.ACTION_BYE);
            }
        };
        activity.findViewById(R.id.btn_gift).setOnClickListener(action);
        activity.findViewById(R.id.btn_bye).setOnClickListener(action);
    }

    public Editable getEditableText() {
        return input.getText();
    }

    /** Shows writing, or the way to the pay page, as the activity's canWriteMsg says. */
    public void updateView() {
        input.setEnabled(activity.canWriteMsg);
        send.setText(activity.canWriteMsg ? R.string.chat_scene_send : R.string.chat_scene_pay);
    }

    public void showTip() {
        tip.setVisibility(View.VISIBLE);
    }

    /** The bar holds nothing that outlives the screen. */
    public void onDestroy() {
    }
}
