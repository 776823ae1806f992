/*
 * Draws a one-shot burst of star bitmaps that fly outward from a point and fade out.
 * startAni(true, x, y) fills mStarPositions with entries that share one start time, then triggers
 * a draw. onDraw places each star along its own direction and keeps calling invalidate while any
 * star is younger than allTime, so the animation drives itself frame by frame. startAni(false,
 * ...) clears the list and stops drawing. The bitmap is decoded once in init and reused for every
 * star.
 */
package com.zenritia.puzzle.lucky.free.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.utile.BitmapUtils;

import java.util.ArrayList;
import java.util.Random;

public class StarFlyView extends View {

    private Bitmap mStar;
    private Paint paint;
    /**
     * Stars added per startAni call; with 25 stars, the directions are 14.4 degrees apart.
     */
    private int mStarCount = 25;
    private ArrayList<PositionInfo> mStarPositions = new ArrayList<>();

    private boolean isStart;
    /**
     * Animation length in milliseconds; both travel and fade are scaled by it.
     */
    private int allTime = 600;

    public StarFlyView(Context context) {
        super(context);
        init();
    }

    public StarFlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarFlyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mStar = BitmapUtils.decodeSampledBitmapFromResources(getResources(),R.drawable.ic_result_star,35,35);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void startAni(boolean isStart,int x,int y) {

        this.isStart = isStart;
        if (!isStart) {
            mStarPositions.clear();
            return;
        }

        Random random = new Random();
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < mStarCount; i++) {
            PositionInfo positionInfo = new PositionInfo();
            PointF pointF = new PointF();
            // Offsets by half the bitmap so the star's center, not its top-left corner, sits on
            // (x, y).
            pointF.x = x - mStar.getWidth() / 2f;
            pointF.y = y - mStar.getHeight() / 2f;
            positionInfo.pointF = pointF;
            // Final travel distance in pixels, from 150 to 499 inclusive.
            positionInfo.distance = random.nextInt(350) + 150;
            positionInfo.startTime = currentTimeMillis;
            // The list is not cleared here, so a second call adds 25 more stars and the directions
            // are spread over the whole list.
            mStarPositions.add(positionInfo);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isStart) {
            return;
        }

        // Each star moves outward from its start point and fades out over allTime ms
        boolean isContinue = false;
        long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < mStarPositions.size(); i++) {

                long elapsed = currentTimeMillis - mStarPositions.get(i).startTime;
                if (elapsed < allTime) {

                    isContinue = true;
                    // Grows linearly with time: a star with distance 300 has moved 150 pixels at
                    // 300 ms.
                    float distance = 1f * mStarPositions.get(i).distance * elapsed / allTime;
                    // Index i picks an evenly spaced direction. Because y subtracts the cosine,
                    // angle 0 points straight up and angles increase clockwise.
                    double angle = Math.toRadians(360f * i / mStarPositions.size());

                    // The fade is linear: at 300 ms of 600, fadeAlpha is 127 and the alpha is 128.
                    int fadeAlpha = (int) (1f * 255 * elapsed / allTime);
                    paint.setAlpha(255 - fadeAlpha);
                    canvas.drawBitmap(mStar, mStarPositions.get(i).pointF.x + (float) (distance * Math.sin(angle)), mStarPositions.get(i).pointF.y - (float) (distance * Math.cos(angle)), paint);
                }
        }

        // Requests another frame only while at least one star is active; after that, the view
        // draws nothing until it is restarted.
        if (isContinue) {
            invalidate();
        }
    }
}
