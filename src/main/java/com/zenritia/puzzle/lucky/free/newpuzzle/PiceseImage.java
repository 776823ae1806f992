/*
 * Draggable piece view that follows raw touch deltas. On release it checks whether it landed
 * within 30 pixels of its scaled target inside the full image, and if so it snaps there and locks
 * itself. A listener hears both the press and the release, and the release reports the on-target
 * result and the piece info. setFullImage must be called before the first release, because the
 * check reads the full image's position. setActionDown lets a parent seed the drag start when it
 * forwards events.
 */
package com.zenritia.puzzle.lucky.free.newpuzzle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class PiceseImage extends AppCompatImageView implements View.OnTouchListener{

    private PicesImageInfo mInfo;
    private ActionUpListener mListener;
    /**
     * Cleared once the piece snaps to its target; after that onTouch ignores every event.
     */
    private boolean  mCanMove =true;
    private int touchx;
    private int touchy;
    private int mHeight;
    private View mFullImage;
    /**
     * Full image's position, cached on the first release; -1 means not read yet.
     */
    private int mImageX =-1,mImageY =-1;
    private float mImageScale =1.0f;
    public PiceseImage(Context context) {
        super(context);
        initView();
    }

    public PiceseImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PiceseImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    Paint shadowPaint;
    private void initView() {
        shadowPaint = new Paint();
        shadowPaint.setShadowLayer(30f, 8f, 7f, Color.DKGRAY);
        this.setOnTouchListener(this);
    }

    /**
     * Seeds the last touch point in raw screen coordinates, so the next move measures its delta
     * from here instead of from a stale point.
     */
    public void setActionDown(float x, float y){
        this.setSelected(true);
        touchx = (int) x;
        touchy = (int) y;

    }
    int moveX;
    int moveY;
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(!mCanMove){
            return false;
        }
        int action = event.getAction();
        if(action==MotionEvent.ACTION_DOWN){
            this.setSelected(true);
            touchx = (int) event.getRawX();
            touchy = (int) event.getRawY();
            if(mListener!=null) {
                mListener.actionDown(this);
            }
        }else if(action== MotionEvent.ACTION_MOVE){
            moveX = (int) event.getRawX();
            moveY = (int) event.getRawY();
            // Moves by the change since the previous event, then stores the new point so the view
            // tracks the finger, e.g. raw x going from 200 to 215 shifts it 15 pixels.
            float disx = moveX - touchx;
            float disy = moveY - touchy;
            this.setX(this.getX()+ disx);
            this.setY(this.getY()+ disy);
            touchx = moveX;
            touchy= moveY;

        }else if(action == MotionEvent.ACTION_UP){
            this.setSelected(false);
            boolean judge = judge();
            if(mListener!=null) {
                mListener.actionUp(this,this.getId(),judge,mInfo == null ? -1 : mInfo.bitmapIndex,mInfo);
            }
            if(mInfo!=null) {
                // Marks the piece hidden whether or not it landed, after the listener has run.
                mInfo.isHide =true;
            }
            return true;
        }
        return true;
    }

    public void setImageScale(float imageScale) {
        this.mImageScale = imageScale;
    }

    /**
     * 判断是否放到了正确的位置，并相应的设置
     */
    private boolean judge() {
        if(mImageX <0) {
            mImageX = (int) mFullImage.getX();
            mImageY= (int) mFullImage.getY();
        }
        if(mInfo==null){
            return false;
        }
        int nowX= (int) this.getX();
        int nowY= (int) this.getY();
        // Target in view coordinates: info.x 100 at scale 0.5 with the image at x 40 gives 90; a
        // piece within 30 pixels of the target on both axes snaps there.
        int positionX= (int) (mInfo.x * mImageScale + mImageX);
        int positionY= (int) (mInfo.y * mImageScale + mImageY);
        if(Math.abs(nowX-positionX)<30&&Math.abs(nowY-positionY)<30){
            this.setX(positionX);
            this.setY(positionY);
            mCanMove=false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                this.setForeground(null);
            }
            return true;
        }else{
            return false;
        }
    }

    public void setFullImage(View fullImage) {
        this.mFullImage =fullImage;
    }

    public void setActionUpListener(ActionUpListener listener){
        this.mListener = listener;
    }

    public interface ActionUpListener{
        void actionUp(View view, int id,boolean isOnTarget,int bitmapIndex,PicesImageInfo picesImageInfo);
        void actionDown(View v);
    }

    public void setCurrentReturnInfo(PicesImageInfo picesImageInfo) {
        this.mInfo =picesImageInfo;
    }
}
