/*
 * Shows a single TextView, built in code with no layout file, that asks the user to record their
 * voice.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.app.ui.YYBaseActivity;

/**
 * The voice-recording screen.
 */
public class TranscribeVoiceActivity extends YYBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("录制你的声音");
        setContentView(view);
    }
}
