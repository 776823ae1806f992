package com.zenritia.puzzle.lucky.free.activity;

import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.newpuzzle.PiceseImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** Fingers on a jigsaw screen's window, its pieces and board, and a photo as the album hands it over. */
final class Jigsaw {

    static final int PHOTO_SIZE = 900;

    static void touch(Activity activity, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags the piece from its centre (down, two moves, up) so that its corner lands at (x, y). */
    static void drag(Activity activity, View piece, int x, int y) {
        int fromX = (int) piece.getX() + piece.getWidth() / 2;
        int fromY = (int) piece.getY() + piece.getHeight() / 2;
        int dx = x - (int) piece.getX();
        int dy = y - (int) piece.getY();
        touch(activity, MotionEvent.ACTION_DOWN, fromX, fromY);
        touch(activity, MotionEvent.ACTION_MOVE, fromX + dx / 2, fromY + dy / 2);
        touch(activity, MotionEvent.ACTION_MOVE, fromX + dx, fromY + dy);
        touch(activity, MotionEvent.ACTION_UP, fromX + dx, fromY + dy);
    }

    /** Fails unless the screen's clock was cancelled, so that its thread has ended: such a timer takes no more work. */
    static void assertCancelled(Timer timer) {
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<PiceseImage> pieces(Activity activity) {
        ViewGroup root = activity.findViewById(R.id.rootView);
        List<PiceseImage> pieces = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof PiceseImage) {
                pieces.add((PiceseImage) root.getChildAt(i));
            }
        }
        return pieces;
    }

    /** Where the piece cut at (x, y) of the 600 px picture belongs on the board. */
    static int[] place(Activity activity, int x, int y) {
        View board = activity.findViewById(R.id.image);
        float scale = board.getWidth() * 1f / 600;
        return new int[]{(int) (x * scale + (int) board.getX()), (int) (y * scale + (int) board.getY())};
    }

    /** A PNG whose red grows with x and green with y, so each pixel tells where it lies. */
    static String photo() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(PHOTO_SIZE, PHOTO_SIZE, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < PHOTO_SIZE; y++) {
            for (int x = 0; x < PHOTO_SIZE; x++) {
                bitmap.setPixel(x, y, Color.rgb(x * 255 / (PHOTO_SIZE - 1), y * 255 / (PHOTO_SIZE - 1), 128));
            }
        }
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The grid cell (row * level + column) of photo() that a colour comes from. */
    static int cellOf(int color, int level) {
        int column = (int) (Color.red(color) * (PHOTO_SIZE - 1) / 255f / (PHOTO_SIZE / (float) level));
        int row = (int) (Color.green(color) * (PHOTO_SIZE - 1) / 255f / (PHOTO_SIZE / (float) level));
        return row * level + column;
    }
}
