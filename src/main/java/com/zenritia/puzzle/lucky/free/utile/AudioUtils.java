/*
 * Plays sound effects through one shared SoundPool held by a lazily created singleton. Callers get
 * the instance with getInstance and call loadMusic once to store four sound IDs, then pass one of
 * those IDs to play. stop releases the pool and nulls it, so the next getInstance call builds a
 * fresh instance whose sounds must be loaded again.
 */
package com.zenritia.puzzle.lucky.free.utile;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.zenritia.puzzle.lucky.free.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioUtils {

    private Context context;
    private SoundPool pool;// 声明SoundPool
    private static final int MAX_STREAM = 11;
    public int mMoveID_1;
    public int mMoveID_2;
    public int mMoveID_3;
    public int mMoveID_4;

    private ExecutorService service = Executors.newCachedThreadPool();

    private AudioManager audioManager;

    private static AudioUtils instance;

    private AudioUtils(Context context, int maxStreams) {
        this.context = context;
        // 构建SoundPool对象
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // API 21 and later build the pool with media-usage audio attributes; older releases
            // use the legacy constructor on the music stream.
            pool = new SoundPool.Builder().setMaxStreams(maxStreams)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setUsage(AudioAttributes.USAGE_MEDIA).build())
                    .build();
        }else {
            pool = new SoundPool(maxStreams,AudioManager.STREAM_MUSIC,1);
        }

        audioManager=(AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        // 上下文不能为null
    }

    public static AudioUtils getInstance(Context context){
        return getInstance(context, MAX_STREAM);
    }

    public static AudioUtils getInstance(Context context, int maxStreams){
        // A non-null pool marks a live instance, so one released by stop is replaced rather than
        // reused; the second check inside the lock keeps two threads from both building one.
        if (instance != null && instance.pool !=null){
            return instance;
        }

        synchronized (AudioUtils.class){
            if (instance == null || instance.pool == null) {
                instance = new AudioUtils(context, maxStreams);
            }
        }
        return instance;
    }

    public void loadMusic() throws Exception {
        if (pool == null){
            throw new Exception("请初始化SoundPool");
        }

        // Each load returns its sound ID at once while decoding continues in the background, so a
        // play right after loading may be silent.
        mMoveID_1 = pool.load(context, R.raw.peng1, 1);
        mMoveID_2 = pool.load(context, R.raw.peng2, 1);
        mMoveID_3 = pool.load(context, R.raw.peng3, 1);
        mMoveID_4 = pool.load(context, R.raw.peng4, 1);

    }


    public void play(final int soundID) {

        float volume=1;
        if (audioManager!=null){
            float audioMaxVolumn=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            float volumnCurrent=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Example: level 5 of a maximum 15 gives about 0.33 for both channels.
            volume=volumnCurrent/audioMaxVolumn;
        }
        // A muted stream (level 0) falls back to full volume.
        if(volume<=0) {
            volume=1;
        }
        // Priority 1, no looping and normal playback rate.
        pool.play(soundID,volume, volume,1,0,1);

    }
    public void stop(){
        context = null;
        if (pool != null) {
            pool.release();
            pool = null;
        }
        if (service != null && !service.isShutdown()){
            service.shutdown();
        }
    }
}
