/*
 * Starts each activity from its intent, then gives it up to one second of main-looper time before
 * following any intent it started. Afterwards it walks every window's view tree for texts and
 * paints the windows into one screenshot in layer order.
 */
package com.zenritia.puzzle.lucky.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app inside Robolectric the way Android does: the manifest's application, then the
 * activity that the launcher intent resolves to, following the activities it starts. It prints the
 * foreground activity and every text on screen (dialogs included) and writes target/app-start.png.
 * Not part of the test run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The host's part: Robolectric has no media decoder, so it is told the sounds' length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Limiting the intent to this app's package means only its own launcher activity can
        // match. get(0) takes the first match and throws when there is none.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity activity = start(launcher);
        // There are five rounds of one second each. A round in which nothing was started keeps the
        // same activity, so a chain of more than five hops is cut short.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(next);
            }
        }
        System.out.println("Foreground activity: " + activity.getClass().getName());
        // WindowManagerGlobal's private mViews list holds the root view of every window, dialogs
        // included, which the activity itself does not give.
        List<View> roots = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View root : roots) {
            printTexts(root);
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's size, and createBitmap throws if the width or height is
        // zero.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.WHITE);
        // The activity's window at the bottom, the dialogs above it.
        List<View> layers = new ArrayList<>(roots);
        // The decor is moved to the head of the list, so it is drawn first and the dialogs are
        // painted over it.
        layers.remove(decor);
        layers.add(0, decor);
        for (View root : layers) {
            canvas.save();
            // Each window is centered on the decor. For example, a window 600 wide on a decor 1080
            // wide is shifted right by 240.
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // The relative path resolves against the working directory of the run.
        File out = new File("target/app-start.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screen: " + out.getAbsolutePath());
    }

    /**
     * The intent must name an explicit component, whose class must extend Activity.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printTexts(View view) {
        // Views that are invisible or gone are skipped, and so are all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are not printed. Every printed text gets the same two-space indent, whatever
        // its depth.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
