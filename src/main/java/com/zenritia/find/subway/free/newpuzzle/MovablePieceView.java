/*
 * A puzzle piece image that the user drags with a finger and that snaps into its slot when
 * released close enough to it. Pressing records the screen position and notifies the listener,
 * each move shifts the view by the finger's delta, and release tries a snap and reports the
 * result. The target comes from the attached ReturnInfo, scaled by the image scale and offset by
 * the full image view's position, so setFullImage must be called before the first release.
 */
package com.zenritia.find.subway.free.newpuzzle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.View;

public class MovablePieceView extends AppCompatImageView implements View.OnTouchListener {


    int rawX;
    int rawY;
    Paint shadowPaint;
    private boolean movable = true;
    private int originX = -1, originY = -1;
    private float scale = 1;
    private int downX;
    private int downY;
    private ReturnInfo returnInfo;
    private PieceActionListener actionListener;
    private View originView;


    public MovablePieceView(Context context) {
        super(context);
        initView();
    }


    private void initView() {

        shadowPaint = new Paint();
        shadowPaint.setShadowLayer(30, 8, 7, Color.DKGRAY);
        setOnTouchListener(this);

    }


    /**
     * Reads the full image's position once, on the first call, then snaps if the piece lies within
     * 30 px of its scaled target on both axes; returns false when no ReturnInfo is set.
     */
    private boolean snapToTarget() {
        //第一次进入无法获取originView 得重新计算x，y的值
        if (originX < 0) {
            originX = (int) originView.getX();
            originY = (int) originView.getY();
        }

        if (returnInfo == null) return false;
        int thisViewX = (int) getX();
        int thisViewY = (int) getY();
        // Example: targetX 100, scale 0.5 and originX 20 give placedX 70; a piece at x 85 is 15 px
        // away and snaps.
        int placedX = (int) (returnInfo.targetX * scale + originX);
        int placedY = (int) (returnInfo.targetY * scale + originY);
        if (Math.abs(thisViewX - placedX) < 30 && Math.abs(thisViewY - placedY) < 30) {
            setX(placedX);
            setY(placedY);
            // A placed piece ignores further touches because onTouch returns false while movable
            // is false.
            movable = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setForeground(null);
            }

            return true;

        } else {


            return false;
        }
    }

    /**
     * Lets a drag begun elsewhere continue here; x and y must be raw screen coordinates, since
     * ACTION_MOVE subtracts them from getRawX and getRawY.
     */
    public void startDrag(float x, float y) {
        setSelected(true);

        downX = (int) x;
        downY = (int) y;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!movable) return false;
        //当触摸的时候
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {

            setSelected(true);

            downX = (int) event.getRawX();
            downY = (int) event.getRawY();

            if (actionListener != null) {
                actionListener.actionDown(this);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {//移动
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();

            // Screen coordinates are used rather than view-local ones, which would shift as the
            // view itself moves.
            int offsetX = rawX - downX;
            int offsetY = rawY - downY;

            float imageX = getX();
            float imageY = getY();
            //修改控件位置
            setX(imageX + offsetX);
            setY(imageY + offsetY);

            //down的位置是上一次移动的位置
            downX = rawX;
            downY = rawY;
        } else if (action == MotionEvent.ACTION_UP) {//离开
            setSelected(false);
            // Snapping runs before the listener is called, so the listener sees the final position
            // and whether the piece was placed.
            boolean placed = snapToTarget();
            if (actionListener != null) {
                actionListener.onActionUp(this, getId(), placed, returnInfo == null ? -1 : returnInfo.slot, returnInfo);
            }
            if (returnInfo != null) returnInfo.placed = true;
        }
        return true;
    }

    public void setActionUpListener(PieceActionListener l) {
        this.actionListener = l;
    }

    public void setCurrentReturnInfo(ReturnInfo info) {
        this.returnInfo = info;
    }

    public void setFullImage(View originView) {
        this.originView = originView;
    }

    public void setImageScale(float scale) {
        this.scale = scale;
    }


    public interface PieceActionListener {
        void onActionUp(View view, int id, boolean placed, int slot, ReturnInfo info);

        void actionDown(View view);
    }

}
