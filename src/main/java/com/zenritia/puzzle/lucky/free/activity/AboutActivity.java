/*
 * Shows an about screen whose version label is built from BuildConfig.VERSION_NAME, so it follows
 * the build with no code change; a back action and a static launcher are its only other entry
 * points.
 */
package com.zenritia.puzzle.lucky.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenritia.puzzle.lucky.free.BuildConfig;
import com.zenritia.puzzle.lucky.free.R;

public class AboutActivity extends Activity {
    private TextView mVersionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        mVersionName = findViewById(R.id.version_name);

        mVersionName.setText("版本号：" + BuildConfig.VERSION_NAME);
    }

    /**
     * Has the View-parameter signature of a click handler and simply performs the back action.
     */
    public void doClick(View view) {
        onBackPressed();
    }

    public static void jumpToAboutActivity(Context context) {
        Intent mIntent = new Intent(context,AboutActivity.class);
        context.startActivity(mIntent);
    }
}
