/*
 * A puzzle piece view that the user drags across the screen and that snaps into place when dropped
 * close to its target. onTouch moves the view by the change in raw screen coordinates between
 * events. On release it calls snapToTarget, which compares the view's position with the target
 * from the PieceTarget, scaled and offset by the full image view. It then reports the result to
 * the PieceActionListener. beginDrag lets a parent start a drag without an ACTION_DOWN.
 */
package com.zenritia.find.subway.free.newpuzzle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class DraggablePieceView extends AppCompatImageView implements View.OnTouchListener {

    private int downX;
    private int downY;
    private View offsetView;
    private PieceActionListener actionListener;
    private PieceTarget returnInfo;

    /**
     * Cleared once the piece snaps; after that onTouch declines every event.
     */
    private boolean touchable = true;
    /**
     * -1 means the full image's origin has not been read yet; snapToTarget fills these in on the
     * first drop.
     */
    private int baseX  = -1;
    private int baseY = -1;
    private float scale = 1.0f;

    public DraggablePieceView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        shadowPaint = new Paint();
        shadowPaint.setShadowLayer(30.0f, 8.0f, 7.0f, Color.DKGRAY);
        setOnTouchListener(this);
    }

    Paint shadowPaint;
    int rawX, rawY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!touchable)
            return false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            setSelected(true);
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
            if (actionListener != null)
                actionListener.actionDown(this);
        } else if (action == MotionEvent.ACTION_MOVE) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();

            // 获取位移的距离
            float dX = rawX - downX;
            float dY = rawY - downY;
            // 在当前位置上加上位移
            setX(getX() + dX);
            setY(getY() + dY);
            // 记录到一个新的坐标
            downX = rawX;
            downY = rawY;

        } else if (action == MotionEvent.ACTION_UP) {
            setSelected(false);
            boolean atTarget = snapToTarget();
            if (actionListener != null)
                actionListener.onPieceDropped(this, getId(), atTarget, returnInfo == null ? -1 : returnInfo.slot, returnInfo);
            // Set only after the listener call, so the listener still sees the earlier placed
            // value.
            if (returnInfo != null)
                returnInfo.placed = true;

        }
        return true;
    }

    /**
     * 如果在目标区域内，吸附
     */
    private boolean snapToTarget() {
        // offsetView must be set through setFullImage before the first drop, because its position
        // is read here once and then reused.
        if (baseX < 0) {
            baseX = (int) offsetView.getX();
            baseY = (int) offsetView.getY();
        }
        if (returnInfo == null)
            return false;
        int x = (int) getX();
        int y = (int) getY();
        // Target in screen coordinates, for example baseX 40, targetX 100 and scale 0.5 give tx
        // 90.
        int tx = (int) (baseX + returnInfo.targetX * scale);
        int ty = (int) (baseY + returnInfo.targetY * scale);

        // Snap tolerance is 30 pixels per axis, so a piece at x 110 against tx 90 (difference 20)
        // snaps to 90.
        if (Math.abs(x - tx) < 30 && Math.abs(y - ty) < 30) {
            setX(tx);
            setY(ty);
            touchable = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                setForeground(null);
            return true;
        }
        return false;
    }

    /**
     * Primes the move origin without calling actionDown, so the next ACTION_MOVE moves the piece
     * relative to this point.
     */
    public void beginDrag(float rawX, float rawY) {
        setSelected(true);
        downX = (int) rawX;
        downY = (int) rawY;
    }

    public void setActionUpListener(PieceActionListener l) {
        actionListener = l;
    }

    public void setCurrentReturnInfo(PieceTarget returnInfo) {
        this.returnInfo = returnInfo;
    }

    public void setFullImage(View offsetView) {
        this.offsetView = offsetView;
    }

    public void setImageScale(float scale) {
        this.scale = scale;
    }

    public interface PieceActionListener {
        void actionDown(View v);
        void onPieceDropped(View v, int pieceId, boolean dropSuccess, int slot, PieceTarget returnInfo);
    }
}
