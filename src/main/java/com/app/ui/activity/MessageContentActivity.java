/*
 * Chat screen opened through openActivity with a UserBase and a from tag. It shows one line, built
 * in code, naming the member and whether this is a text message or a private message.
 */
package com.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.model.UserBase;
import com.app.ui.YYBaseActivity;

/**
 * The private chat with a member (extra userBase); operation memberSpaceActivity_sendSms starts a
 * text message.
 */
public class MessageContentActivity extends YYBaseActivity {
    public static void openActivity(Activity activity, UserBase userBase, String from) {
        activity.startActivity(new Intent(activity, MessageContentActivity.class).putExtra("userBase", userBase).putExtra("from", from));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserBase userBase = (UserBase) getIntent().getSerializableExtra("userBase");
        TextView view = new TextView(this);
        // Only an operation extra equal to memberSpaceActivity_sendSms picks the text message
        // wording; any other value, including a missing extra, picks the private message wording.
        view.setText("与" + userBase.getNickName() + ("memberSpaceActivity_sendSms".equals(getIntent().getStringExtra("operation")) ? "发短信" : "私信"));
        setContentView(view);
    }
}
