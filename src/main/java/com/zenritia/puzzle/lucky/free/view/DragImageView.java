/*
 * A draggable image piece that follows the finger and, on release, posts a JudgeViewEvent carrying
 * its index and drop position to the default EventBus. All three constructors install the same
 * touch listener. The listener consumes every event it receives, so down, move and up reach it in
 * order. The down point is stored in downX/downY and reused by the move and up steps. setIndex
 * must be called before a drag for the event to identify the piece.
 */
package com.zenritia.puzzle.lucky.free.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenritia.puzzle.lucky.free.event.JudgeViewEvent;

import org.greenrobot.eventbus.EventBus;

public class DragImageView extends AppCompatImageView {


    /**
     * Identifies this piece in the posted event; it stays 0 until setIndex is called.
     */
    private int mIndex;

    public DragImageView(Context context) {
        super(context);
        init(context);
    }

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                int action = motionEvent.getAction();
                switch (action) {

                    // Event coordinates are relative to the view, and the view moves with its
                    // translation. For example, after a down at x=40, a move reported at x=55 adds
                    // 15 to the translation, which brings the finger back to about x=40 inside the
                    // view.
                    case MotionEvent.ACTION_DOWN:
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        view.setBackgroundColor(Color.parseColor("#5533eeee"));
                        break;

                    case MotionEvent.ACTION_MOVE:
                        setTranslationX(getTranslationX() + (motionEvent.getX() - downX));
                        setTranslationY(getTranslationY() + (motionEvent.getY() - downY));
                        break;

                    case MotionEvent.ACTION_UP:
                        // getX() already includes the translation, so adding the last offset gives
                        // the dropped left/top position in the parent's coordinates.
                        EventBus.getDefault().post(new JudgeViewEvent(mIndex,getX() + (motionEvent.getX() - downX), getY() + (motionEvent.getY() - downY)));
                        view.setBackground(null);
                        break;
                }

                // Returning true consumes the event, so the view's own onTouchEvent does not run.
                return true;
            }
        });
    }

    /**
     * Touch point from ACTION_DOWN in view coordinates, shared by the later move and up steps.
     */
    float downX;
    float downY;

    public void setIndex(int index) {
        this.mIndex = index;
    }


    public int getIndex() {
        return mIndex;
    }
}
