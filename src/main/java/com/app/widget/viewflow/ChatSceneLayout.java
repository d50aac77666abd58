package com.app.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.app.R;
import com.app.model.VideoInteractContent;
import com.app.model.response.AcceptInteractResponse;

/**
 * The chat scene's lines over the video: what is said at each second, what the user writes and
 * what the user does.
 */
public class ChatSceneLayout extends LinearLayout {
    /** What the user does in the scene; R.array.chat_scene_actions holds a line for each, in order. */
    public enum SceneAction {
        ACTION_OPEN_CAMERA, ACTION_ADD, ACTION_GIFT, ACTION_BYE
    }

    public ChatSceneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the content that the response holds for this second. */
    public void updateScene(AcceptInteractResponse response, int second) {
        if (response.getVideoInteractContent() != null) {
            for (VideoInteractContent content : response.getVideoInteractContent()) {
                addText(content.getContent());
            }
        }
    }

    public void addText(CharSequence text) {
        TextView line = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.chatscene_line, this, false);
        line.setText(text);
        addView(line);
    }

    /** Shows the action's line. */
    public void doAction(SceneAction action, AcceptInteractResponse response, int second) {
        addText(getResources().getStringArray(R.array.chat_scene_actions)[action.ordinal()]);
    }

    /** Shows the action's line and answers the delay in ms before the scene ends: goodbye ends it, others 0. */
    public void doActionWithCallback(SceneAction action, AcceptInteractResponse response, int second, Response.Listener<Long> listener) {
        doAction(action, response, second);
        listener.onResponse(action == SceneAction.ACTION_BYE ? 2000L : 0L);
    }
}
