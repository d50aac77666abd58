package com.app.ui.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.R;

/**
 * The chat scene's top bar: the close button and an info line.
 */
public class ChatSceneInfoHolder {
    private final Context context;
    private View view;

    public ChatSceneInfoHolder(Context context) {
        this.context = context;
    }

    public void attach(ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(R.layout.chatscene_info, parent, false);
        parent.addView(view);
    }

    /** Hides the info line; the close button stays. */
    public void hide() {
        view.findViewById(R.id.tv_info).setVisibility(View.GONE);
    }

    public View getClose() {
        return view.findViewById(R.id.tv_close);
    }
}
