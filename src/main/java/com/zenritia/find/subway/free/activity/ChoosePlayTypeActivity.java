/*
 * Home screen offering two play types, each opening MainActivity with code 100 or 101, plus a
 * settings button that opens the settings page hosted by CommonActivity. onCreate sizes the two
 * preview images, loads click sounds through AudioUtils, starts looping background music from an
 * asset, and shows a notice sheet once, guarded by a stored flag. The music player is shared
 * across lifecycle callbacks: onStop pauses it, onResume restarts it once it has been prepared,
 * and onDestroy stops and releases it. The static counter requestShowMainInterAdTimes is reset to
 * zero both on create and on destroy.
 */
package com.zenritia.find.subway.free.activity;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;
import com.zenritia.puzzle.lucky.free.utile.DevicesUtil;
import com.zenritia.puzzle.lucky.free.utile.AudioUtils;
import com.zenritia.puzzle.lucky.free.R;

import java.io.IOException;

public class ChoosePlayTypeActivity extends FragmentActivity implements View.OnClickListener {

    private View playType1,playType2,image1,image2;
    /**
     * Static, so its value lives for the whole process rather than one activity instance; this
     * class only ever writes zero to it.
     */
    public static int requestShowMainInterAdTimes = 0;
    private View settingsButton;
    private MediaPlayer bgMusicPlayer;
    /**
     * Set only inside the prepared callback, so onResume never calls start on a player that is
     * still preparing.
     */
    private boolean musicPrepared;

    /**
     * The asset is read through a file descriptor plus offset and length, because it lives inside
     * the package rather than as a standalone file. Preparation is asynchronous so onCreate does
     * not block; playback actually begins in the prepared listener.
     */
    private void playBackgroundMusic() {
        bgMusicPlayer = new MediaPlayer();
        AssetFileDescriptor afd = null;
        try {
            afd = getAssets().openFd("beijing.ogg");
            bgMusicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            bgMusicPlayer.setLooping(true);
            bgMusicPlayer.prepareAsync();
            bgMusicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override public void onPrepared(MediaPlayer mp) {
                    // Preparation can finish after the user has already left, so a finishing
                    // activity must not start playback.
                    if (isFinishing() || mp == null) {
                        return;
                    }
                    // Sets the flag together with the first start, which is what later lets
                    // onResume resume playback after onStop.
                    if (!mp.isPlaying()) {
                        musicPrepared = true;
                        mp.start();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not setup succeeded, so the descriptor opened from the assets is
            // closed on both paths.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initViews(){
        playType1 = findViewById(R.id.play_type_1);
        playType2 = findViewById(R.id.play_type_2);
        image1 = findViewById(R.id.image_1);
        image2 = findViewById(R.id.image_2);

        // Each preview becomes a square a quarter of the screen width; for example, a width of
        // 1080 px gives 270 x 270. These values are set before the first layout pass, so no
        // request for a new layout is needed.
        image1.getLayoutParams().height = DevicesUtil.getScreenWidth(ChoosePlayTypeActivity.this)/4;
        image1.getLayoutParams().width = DevicesUtil.getScreenWidth(ChoosePlayTypeActivity.this)/4;

        image2.getLayoutParams().height = DevicesUtil.getScreenWidth(ChoosePlayTypeActivity.this)/4;
        image2.getLayoutParams().width = DevicesUtil.getScreenWidth(ChoosePlayTypeActivity.this)/4;
        playType2.setOnClickListener(this);
        playType1.setOnClickListener(this);

        settingsButton = findViewById(R.id.setView);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonActivity.startSettings(ChoosePlayTypeActivity.this);
            }
        });
    }

    @Override
    protected void onResumeFragments() {

        super.onResumeFragments();
    }

    @Override
    public void onClick(View v) {
        // Plays the click sound only when its id is non-zero, meaning the sound was loaded in
        // onCreate.
        if(AudioUtils.getInstance(ChoosePlayTypeActivity.this).mMoveID_2 != 0){
            AudioUtils.getInstance(ChoosePlayTypeActivity.this).play(
                    AudioUtils.getInstance(ChoosePlayTypeActivity.this).mMoveID_2);
        }
        switch (v.getId()){
            case R.id.play_type_1:
                MainActivity.start(ChoosePlayTypeActivity.this,100);
                break;
            case R.id.play_type_2:
                MainActivity.start(ChoosePlayTypeActivity.this,101);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_play_type);
        initViews();
        // A failure to load the sounds is only logged, so the screen still opens; the zero-id
        // checks in the click handlers then skip playback.
        try {
            AudioUtils.getInstance(ChoosePlayTypeActivity.this).loadMusic();
        }catch (Exception e){
            e.printStackTrace();
        }

        playBackgroundMusic();

        requestShowMainInterAdTimes = 0;
        // The flag is written right after show, so the notice appears only on the first launch
        // even if the user never taps the button.
        if(!SpUtils.getBoolean("isuserwei",false)) {
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_wei_notice,null);
            view.findViewById(R.id.know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.setContentView(view);
            dialog.show();
            SpUtils.setBoolean("isuserwei", true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player's resources; setting the field to null afterwards makes
        // the null checks elsewhere skip the released player.
        if (bgMusicPlayer != null) {
            bgMusicPlayer.stop();
            bgMusicPlayer.release();
            bgMusicPlayer = null;
        }
        requestShowMainInterAdTimes = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes music paused by onStop, but only after the prepared callback has fired, because
        // starting an unprepared MediaPlayer is an illegal state.
        if (!bgMusicPlayer.isPlaying() && musicPrepared) {
            bgMusicPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Uses pause rather than stop, because a paused player can be started again in onResume
        // without being prepared a second time.
        if (bgMusicPlayer != null) {
            bgMusicPlayer.pause();
        }
    }
}
