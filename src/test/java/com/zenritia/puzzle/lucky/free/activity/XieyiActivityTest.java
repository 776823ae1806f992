/*
 * Robolectric tests of the page that shows either the user agreement or the privacy policy, chosen
 * by its TYPE extra. The page is reached from the consent dialog's agreement button, falls back to
 * the agreement when no type is given, and finishes when its first toolbar child is clicked.
 */
package com.zenritia.puzzle.lucky.free.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenritia.puzzle.lucky.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class XieyiActivityTest {

    @Test
    public void agreementButtonOfConsentDialogShowsAgreementAndBackCloses() {
        SplashActivity2 splash = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.look_fuwu).performClick();
        XieyiActivity page = Robolectric.buildActivity(XieyiActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertShows(page, "用户服务协议", R.string.yonghuxieyi);
        // The back control is taken as the first child of the layout's root, so reordering the
        // layout breaks this test.
        ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void noTypeShowsAgreementAnyOtherTypePrivacy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XieyiActivity.class);
        assertShows(Robolectric.buildActivity(XieyiActivity.class, intent).setup().get(), "用户服务协议", R.string.yonghuxieyi);
        // The same intent is reused with the privacy type; any type other than the agreement's
        // shows the privacy text.
        intent.putExtra(XieyiActivity.TYPE, XieyiActivity.TYPE_YINSI);
        assertShows(Robolectric.buildActivity(XieyiActivity.class, intent).setup().get(), "隐私政策", R.string.yinsizhengce);
    }

    private static void assertShows(XieyiActivity page, String title, int text) {
        assertEquals(title, ((TextView) page.findViewById(R.id.tv_titleall_morenews)).getText().toString());
        // Compares with the string resource itself, so editing the text does not break the test.
        assertEquals(page.getString(text), ((TextView) page.findViewById(R.id.contentTv)).getText().toString());
    }
}
