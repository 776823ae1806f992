package com.zenritia.puzzle.lucky.free.activity;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.zenritia.puzzle.lucky.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity2Test {

    @Test
    public void firstLaunchShowsConsentDialog() {
        Robolectric.buildActivity(SplashActivity2.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(R.id.desIv);
        assertTrue(text.getText().toString().contains("欢迎使用益智拼图APP"));
    }
}
