package com.app.ui.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.R;
import com.app.model.response.AcceptInteractResponse;

/**
 * The chat scene's top tip: that she waits for a reply after she spoke, or that the video buffers.
 */
public class ChatSceneTipHolder {
    private final Context context;
    private TextView tip;

    public ChatSceneTipHolder(Context context) {
        this.context = context;
    }

    public void attach(ViewGroup parent) {
        tip = (TextView) LayoutInflater.from(context).inflate(R.layout.chatscene_tip, parent, false);
        parent.addView(tip);
    }

    /** Shows the reply tip while the response holds content for the current second. */
    public void bindHolder(AcceptInteractResponse response) {
        tip.setText(R.string.chat_scene_reply);
        tip.setVisibility(response.getVideoInteractContent() == null ? View.GONE : View.VISIBLE);
    }

    public void bufferTip(boolean buffering) {
        tip.setText(R.string.chat_scene_buffering);
        tip.setVisibility(buffering ? View.VISIBLE : View.GONE);
    }
}
