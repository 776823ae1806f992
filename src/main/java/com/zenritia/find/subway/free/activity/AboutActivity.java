/*
 * Shows a static about screen whose version label is a fixed prefix followed by the hard-coded
 * number 2.4; the only interaction is doClick, which leaves the screen.
 */
package com.zenritia.find.subway.free.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenritia.puzzle.lucky.free.R;

public class AboutActivity extends Activity {

    private TextView versionText;

    public static void start(Context context){
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    /**
     * Public with a single View parameter so a view can route its click here; it reuses the
     * standard back behaviour, which finishes this screen just like the back key.
     */
    public void doClick(View view){
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        versionText = findViewById(R.id.version_name);
        versionText.setText("版本号："+2.4);
    }

}
