package com.zenritia.puzzle.lucky.free.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.zenritia.puzzle.lucky.free.event.JudgeViewEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Draggable image tile. Releasing it posts its index and drop position on the default EventBus.
 */
public class DragImageView extends AppCompatImageView {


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

                // The action is not masked, so multi-touch pointer actions match no case and are
                // ignored.
                int action = motionEvent.getAction();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        moveX = motionEvent.getX();
                        moveY = motionEvent.getY();
                        view.setBackgroundColor(Color.parseColor("#5533eeee"));
                        break;

                    case MotionEvent.ACTION_MOVE:
                        setTranslationX(getTranslationX() + (motionEvent.getX() - moveX));
                        setTranslationY(getTranslationY() + (motionEvent.getY() - moveY));
                        break;

                    case MotionEvent.ACTION_UP:
                        // The drop position is the view's x and y plus the finger's travel since
                        // the down event.
                        EventBus.getDefault().post(new JudgeViewEvent(mIndex,getX() + (motionEvent.getX() - moveX), getY() + (motionEvent.getY() - moveY)));
                        view.setBackground(null);
                        break;
                }

                // Consuming the down event is what keeps move and up events arriving.
                return true;
            }
        });
    }

    /**
     * The touch point from the down event, in the view's own coordinates.
     */
    float moveX;
    float moveY;

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }


    public int getIndex() {
        return mIndex;
    }
}
