/*
 * Lets the player pick a difficulty level and one of two arrangement modes for a chosen image,
 * then hands all three to the matching puzzle screen and closes. The image arrives as a resource
 * id or a path in the launching intent. Every button goes through one onClick that plays a sound,
 * checks the tapped box, stores the new mCurrentLevel or mCurrentBaifang and then unchecks every
 * other button, so only the current choices stay checked.
 */
package com.zenritia.puzzle.lucky.free.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.utile.AudioUtils;

public class ChooseLevleActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Extra keys written by toChooseLevelActivity and read back in onCreate, so both sides must
     * use these same constants.
     */
    public static final String ARG_IMAGE_PATH = "image_path";
    public static final String ARG_IMAGE_ID = "image_id";
    private View mBackView;
    private ImageView mImageView;
    private CheckedTextView mLevelView_1;
    private CheckedTextView mLevelView_2;
    private CheckedTextView mLevelView_3;
    private CheckedTextView mLevelView_4;
    private CheckedTextView mLevelView_5;
    private CheckedTextView mLevelView_6;
    private View mStartBtn;
    private CheckedTextView mBaiFang_1;
    private CheckedTextView mBaiFang_2;

    /**
     * Level value passed on to the puzzle screen, not the button index: buttons level_1 to level_6
     * set 2 to 7, so the default 5 matches level_4.
     */
    private int mCurrentLevel = 5;

    private static final int BAIFANG_SANLUAN = 100;
    private static final int BAIFANG_PAILIE = 101;

    /**
     * Only BAIFANG_SANLUAN or BAIFANG_PAILIE is ever assigned here.
     */
    private int mCurrentBaifang = BAIFANG_SANLUAN;

    private String imagePath;
    private int imageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_levle);

        imagePath = getIntent().getStringExtra(ARG_IMAGE_PATH);
        // 0 is the default when no id was passed, and that value is what later makes the path be
        // used instead.
        imageId = getIntent().getIntExtra(ARG_IMAGE_ID,0);

        initView();

    }

    private void initView() {
        mBackView = findViewById(R.id.ic_back);

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mImageView = findViewById(R.id.show_image);
        mLevelView_1 = findViewById(R.id.level_1);
        mLevelView_2 = findViewById(R.id.level_2);
        mLevelView_3 = findViewById(R.id.level_3);
        mLevelView_4 = findViewById(R.id.level_4);
        mLevelView_5 = findViewById(R.id.level_5);
        mLevelView_6 = findViewById(R.id.level_6);
        mBaiFang_1 = findViewById(R.id.baifang1);
        mBaiFang_2 = findViewById(R.id.baifang2);
        mStartBtn = findViewById(R.id.startBtn);

        mLevelView_1.setOnClickListener(this);
        mLevelView_2.setOnClickListener(this);
        mLevelView_3.setOnClickListener(this);
        mLevelView_4.setOnClickListener(this);
        mLevelView_5.setOnClickListener(this);
        mLevelView_6.setOnClickListener(this);
        mStartBtn.setOnClickListener(this);

        mBaiFang_1.setOnClickListener(this);
        mBaiFang_2.setOnClickListener(this);

        // A non-zero resource id wins over the path; with neither, nothing is loaded into the
        // image view.
        if (imageId != 0) {
            Glide.with(this).load(imageId).into(mImageView);
        }else {
            if (imagePath != null) {
                Glide.with(this).load(imagePath).into(mImageView);
            }
        }
    }

    /**
     * Unchecks each level button whose value differs from mCurrentLevel, e.g. after tapping
     * level_3 (value 4) only mLevelView_3 keeps its check. Until the first click, the check marks
     * come only from the layout.
     */
    private void changeLevelBtnStyle() {
        if (mCurrentLevel != 2) {
            mLevelView_1.setChecked(false);
        }

        if (mCurrentLevel != 3) {
            mLevelView_2.setChecked(false);
        }

        if (mCurrentLevel != 4) {
            mLevelView_3.setChecked(false);
        }

        if (mCurrentLevel != 5) {
            mLevelView_4.setChecked(false);
        }

        if (mCurrentLevel != 6) {
            mLevelView_5.setChecked(false);
        }

        if (mCurrentLevel != 7) {
            mLevelView_6.setChecked(false);
        }
    }

    private void changeBaifangBtnStyle() {
        if (mCurrentBaifang != BAIFANG_SANLUAN) {
            mBaiFang_1.setChecked(false);
        }

        if (mCurrentBaifang != BAIFANG_PAILIE) {
            mBaiFang_2.setChecked(false);
        }
    }

    @Override
    public void onClick(View v) {
        // The click sound plays only when its id is non-zero.
        if (AudioUtils.getInstance(ChooseLevleActivity.this).mMoveID_3 != 0){
            AudioUtils.getInstance(ChooseLevleActivity.this).play(AudioUtils.getInstance(ChooseLevleActivity.this).mMoveID_3);
        }
        // Checking the tapped view first is what lets the style methods below leave exactly that
        // one checked; the start button is left as is unless it is a CheckedTextView.
        if (v instanceof CheckedTextView) {
            ((CheckedTextView) v).setChecked(true);
        }

       switch (v.getId()){
           case R.id.level_1:
               mCurrentLevel = 2;
               break;
           case R.id.level_2:
               mCurrentLevel = 3;
               break;
           case R.id.level_3:
               mCurrentLevel = 4;
               break;
           case R.id.level_4:
               mCurrentLevel = 5;
               break;
           case R.id.level_5:
               mCurrentLevel = 6;
               break;
           case R.id.level_6:
               mCurrentLevel = 7;
               break;
           case R.id.baifang1:
               mCurrentBaifang = BAIFANG_SANLUAN;
               break;
           case R.id.baifang2:
               mCurrentBaifang = BAIFANG_PAILIE;
               break;
           case R.id.startBtn:
               startToPuzzleActivity();
               break;
       }
        // Both style passes run on every click, the start click included, after the new choice has
        // been stored.
        changeLevelBtnStyle();
        changeBaifangBtnStyle();

    }

    //跳转到拼图

    private void startToPuzzleActivity() {
        // BAIFANG_SANLUAN goes to SanLuanPuzzleActivity and any other mode to
        // RectyclePuzzleActivity; both receive the same id, path and level.
        if (mCurrentBaifang == BAIFANG_SANLUAN) {
            SanLuanPuzzleActivity.jumpToSanLuanPuzzleActivity(this,imageId,imagePath,mCurrentLevel);
        }else {
            //跳转到排列拼图
            RectyclePuzzleActivity.jumpToRecyclePuzzleActivity(this,imageId,imagePath,mCurrentLevel);
        }

        // Finishing takes this chooser off the back stack, so going back from the puzzle does not
        // return here.
        finish();
    }

    /**
     * Pass an imageId of 0 to have the screen load imagePath instead.
     */
    public static void toChooseLevelActivity(Context context,int imageId,String imagePath) {
        Intent mIntent = new Intent(context,ChooseLevleActivity.class);
        mIntent.putExtra(ARG_IMAGE_ID,imageId);
        mIntent.putExtra(ARG_IMAGE_PATH,imagePath);
        context.startActivity(mIntent);
    }
}
