/*
 * Layout that can take over touch handling for one DraggablePieceView. After setCurrentMoveView
 * and setMovePiece(true), dispatchTouchEvent sends every event straight to that piece's onTouch
 * instead of the children. The first such event calls beginDrag, which stands in for the missing
 * ACTION_DOWN. ACTION_UP ends the mode.
 */
package com.zenritia.find.subway.free.newpuzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class TouchRelativeLayout extends RelativeLayout {
    private DraggablePieceView currentMoveView;
    private boolean movingPiece;
    private boolean moveStarted;

    public TouchRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (currentMoveView == null)
            return super.dispatchTouchEvent(event);
        int action = event.getAction();
        // The flags are cleared before the piece handles the release, so it snaps and reports the
        // drop. Because movingPiece is now false, the same ACTION_UP then also goes through normal
        // dispatch below.
        if (movingPiece && action == MotionEvent.ACTION_UP) {
            movingPiece = false;
            moveStarted = false;
            currentMoveView.onTouch(currentMoveView, event);
        }

        if (!movingPiece) {
            // 如果当前已经有选中的拼图移动，则 DraggablePieceView 会负责消费事件
            // 否则，事件仍然走默认的事件派发流程
            return super.dispatchTouchEvent(event);
        }

        // Without this, the piece's move origin would be stale and the first ACTION_MOVE would
        // jump.
        if (!moveStarted) {
            // 没有触发 ACTION_DOWN 不能触发 ACTION_MOVE 和 ACTION_UP
            // 所以在这里触发 ACTION_DOWN 事件
            currentMoveView.beginDrag(event.getRawX(), event.getRawY());
            moveStarted = true;
        }
        return currentMoveView.onTouch(currentMoveView, event);
    }

    public void setCurrentMoveView(DraggablePieceView moveView) {
        currentMoveView = moveView;
    }

    public void setMovePiece(boolean isMovePiece) {
        movingPiece = isMovePiece;
    }
}
