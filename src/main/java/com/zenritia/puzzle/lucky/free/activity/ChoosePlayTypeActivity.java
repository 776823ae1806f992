/*
 * Start screen where the player picks one of two play types, each opening MainActivity with
 * PLAY_TYPE_1 or PLAY_TYPE_2. On creation it loads sound effects through AudioUtils, starts
 * looping background music from an asset with an asynchronously prepared MediaPlayer, resets
 * sRequestShowMainInterAdTimes and may show a one-time notice sheet. mMusicLoaded links the
 * prepare callback to onResume and onStop, which start or pause the player only after preparation
 * has finished; onDestroy releases it.
 */
package com.zenritia.puzzle.lucky.free.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.utile.AudioUtils;
import com.zenritia.puzzle.lucky.free.utile.DevicesUtil;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;

import java.io.IOException;

public class ChoosePlayTypeActivity extends FragmentActivity implements View.OnClickListener {

    private View mPlayType1View;
    private View mPlayType2View;

    public static final int PLAY_TYPE_1 = 100;
    public static final int PLAY_TYPE_2 = 101;

    /**
     * Public static counter; this screen only ever writes 0 to it, in onCreate and again in
     * onDestroy.
     */
    public static int sRequestShowMainInterAdTimes = 0;

    private View mImage1;
    private View mImage2;

    private View mSetView;

    private MediaPlayer mMediaPlayer;

    private boolean mMusicLoaded;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_play_type);


        initView();
        // Failures while loading sound effects are printed and ignored, so the screen still opens
        // without them.
        try {
            AudioUtils.getInstance(this).loadMusic();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initMediaPlayer();
        sRequestShowMainInterAdTimes = 0;

        boolean isuserwei = SpUtils.getBoolean(Constants.IS_USER_WEI, false);
        if (!isuserwei) {
            // show wei dialog
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_wei_notice, null);
            view.findViewById(R.id.know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  dialog.cancel();
                }
            });
            dialog.setContentView(view);
            dialog.show();
            // Saved right after the sheet is shown rather than in the button handler, so the
            // notice appears once however the sheet is dismissed.
            SpUtils.setBoolean(Constants.IS_USER_WEI, true);
        }
    }

    private void initMediaPlayer() {

        mMediaPlayer = new MediaPlayer();
        AssetFileDescriptor afd = null;
        // 使用setDataSource的方式播放
        try {//读取assets目录下的音频文件，实例化AssetFileDescriptor
            // If this throws, the player stays without a data source and mMusicLoaded stays false,
            // so onResume and onStop never start or pause it.
            afd = getAssets().openFd("beijing.ogg");
            //取得音频文件的长度、起始位置
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // 设置声音循环
            mMediaPlayer.setLooping(true);
            // 准备音频
            mMediaPlayer.prepareAsync();
            // 准备完成后开始播放
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Skips starting music when the activity is already finishing by the time
                    // preparation completes.
                    if (isFinishing() || mp == null) {
                        return;
                    }
                    if (!mp.isPlaying()) {
                        // onResume and onStop check this flag so that start() and pause() are
                        // never called on a player that is not yet prepared. Prepared behind
                        // another screen, the music waits for onResume.
                        mMusicLoaded = true;
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            mp.start();
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            //关闭AssetFileDescriptor
            if (afd != null) {
                // The asset descriptor is closed whether or not setup threw; a failed close is
                // only printed.
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mMediaPlayer != null && mMusicLoaded) {
            mMediaPlayer.pause();
        }

    }

    private void initView() {

        mPlayType1View = findViewById(R.id.play_type_1);
        mPlayType2View = findViewById(R.id.play_type_2);
        mImage1 = findViewById(R.id.image_1);
        mImage2 = findViewById(R.id.image_2);

        // Both images become squares whose side is a quarter of the screen height, e.g. 2000 px
        // gives 500 by 500; the width is taken from the height too.
        mImage1.getLayoutParams().height = DevicesUtil.getScreenHeight(this) / 4;
        mImage1.getLayoutParams().width = DevicesUtil.getScreenHeight(this) / 4;

        mImage2.getLayoutParams().height = DevicesUtil.getScreenHeight(this) / 4;
        mImage2.getLayoutParams().width = DevicesUtil.getScreenHeight(this) / 4;

        mPlayType2View.setOnClickListener(this);
        mPlayType1View.setOnClickListener(this);

        mSetView = findViewById(R.id.setView);

        mSetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonActivity.toSetFragment(ChoosePlayTypeActivity.this);
            }
        });
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the music on return to this screen, but only once preparation has finished.
        if (!mMediaPlayer.isPlaying() && mMusicLoaded) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void onClick(View v) {
        // The click sound plays only when its id is non-zero, before navigating.
        if (AudioUtils.getInstance(ChoosePlayTypeActivity.this).mMoveID_2 != 0){
            AudioUtils.getInstance(ChoosePlayTypeActivity.this).play(AudioUtils.getInstance(ChoosePlayTypeActivity.this).mMoveID_2);
        }
        switch (v.getId()){
            case R.id.play_type_1:
                MainActivity.toMianActivity(this, PLAY_TYPE_1);
                break;
            case R.id.play_type_2:
               MainActivity.toMianActivity(this, PLAY_TYPE_2);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the native player and clears the reference.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        sRequestShowMainInterAdTimes = 0;
    }
}
