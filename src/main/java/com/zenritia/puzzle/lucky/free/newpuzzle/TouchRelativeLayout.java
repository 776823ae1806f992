/*
 * Layout that forwards touches to a PiceseImage instead of its children once that piece is set and
 * moving mode is on, so a drag started elsewhere can continue on the piece. The first forwarded
 * event seeds the piece's start point. A release ends the mode and is passed on to the piece.
 */
package com.zenritia.puzzle.lucky.free.newpuzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchRelativeLayout extends RelativeLayout {

    private boolean mIsMovePiece;
    private PiceseImage mCurrentView;
    private boolean mIsSetLocation;

    public TouchRelativeLayout(Context context) {
        super(context);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(mCurrentView ==null){
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        // An up event is sent to the piece here, and with the mode now cleared it also goes
        // through normal dispatch below.
        if(mIsMovePiece &&action== MotionEvent.ACTION_UP){
            mIsMovePiece =false;
            mIsSetLocation=false;
            this. mCurrentView.onTouch(mCurrentView,ev);
        }
        if(!mIsMovePiece){
            return super.dispatchTouchEvent(ev);
        }else{
            if(!mIsSetLocation){
                mCurrentView.setActionDown(ev.getRawX(),ev.getRawY());
                mIsSetLocation =true;
            }
            return this. mCurrentView.onTouch(mCurrentView,ev);
        }
    }


    public void setMovePiece(boolean flag){
        this.mIsMovePiece = flag;
    }

    public void setCurrentMoveView(PiceseImage view){
        this. mCurrentView =view;
    }
}
