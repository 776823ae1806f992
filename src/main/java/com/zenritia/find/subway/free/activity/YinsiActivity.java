/*
 * Displays a privacy page from the app's bundled assets in a WebView, with a progress bar covering
 * the first second.
 */
package com.zenritia.find.subway.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zenritia.puzzle.lucky.free.R;

public class YinsiActivity extends Activity {
    private WebView webView;
    private ProgressBar progressBar;

    public static void startYinsi(Context context) {
        Intent intent = new Intent(context, YinsiActivity.class);
        context.startActivity(intent);
    }

    public void doClick(View view) {
        onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinsi);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress);
        // After a fixed 1000 ms the progress bar is hidden and the WebView shown, whether or not
        // the page has finished loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
            }
        }, 1000);
        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadUrl("file:///android_asset/web/privacy_pintu_3.html");
    }
}
