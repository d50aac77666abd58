/*
 * Builds a vertical layout in code: a text row for each of the title, txt1 and txt2 extras in that
 * order, then a WebView filling the rest, into which the url extra is loaded.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.ui.YYBaseActivity;

/**
 * A web page with its title, and the two texts of a pay popup when it is opened as one.
 */
public class WebViewActivity extends YYBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (String key : new String[]{"title", "txt1", "txt2"}) {
            String text = getIntent().getStringExtra(key);
            // Empty or missing extras add no row, so a page opened by showWebViewActivity shows at
            // most its title above the page.
            if (!TextUtils.isEmpty(text)) {
                TextView view = new TextView(this);
                view.setText(text);
                layout.addView(view);
            }
        }
        WebView webView = new WebView(this);
        // The match_parent height lets the WebView take the space left below the text rows.
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
