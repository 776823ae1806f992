/*
 * Runs a jigsaw screen: it decodes the chosen picture from a resource id or a file path, hands it
 * to ImageCoverHelp to cut into mLevel × mLevel pieces, shuffles them and scatters them as
 * PiceseImage views over the lower part of the screen. Each piece reports its drop through
 * actionUp, and a drop on target counts toward the completion percentage until the last one stops
 * the timer and shows the result panel. A one-second Timer updates the elapsed time, while a
 * looping background track follows a checkbox saved in preferences and pauses and resumes with
 * onStop and onStart. A banner ad is added once the loading panel hides, and onDestroy releases
 * the timer, player, ad and EventBus registration before posting ShowMainInterAdEvent.
 */
package com.zenritia.puzzle.lucky.free.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zenritia.puzzle.lucky.free.MyApp;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.event.BitMapsPerparedEvent;
import com.zenritia.puzzle.lucky.free.event.ShowMainInterAdEvent;
import com.zenritia.puzzle.lucky.free.newpuzzle.ImageCoverHelp;
import com.zenritia.puzzle.lucky.free.newpuzzle.PicesImageInfo;
import com.zenritia.puzzle.lucky.free.newpuzzle.PiceseImage;
import com.zenritia.puzzle.lucky.free.newpuzzle.ReturnBitmapInfo;
import com.zenritia.puzzle.lucky.free.newpuzzle.TouchRelativeLayout;
import com.zenritia.puzzle.lucky.free.utile.AudioUtils;
import com.zenritia.puzzle.lucky.free.utile.BitmapUtils;
import com.zenritia.puzzle.lucky.free.utile.DateUtil;
import com.zenritia.puzzle.lucky.free.utile.DevicesUtil;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新拼图界面
 */
public class SanLuanPuzzleActivity extends AppCompatActivity implements View.OnTouchListener, PiceseImage.ActionUpListener {

    private static final String TAG ="AAAAAAAAAAAA" ;
    private TouchRelativeLayout mRootView;
    private ImageView mBackFullImage, mFullImage;
    private View mProgressContainer;
    private View mBackView;
    private CheckBox mBgmView;
    private TextView mDiffView;

    /**
     * 碎片数组
     */
    private ArrayList<PiceseImage> mPiceseList = new ArrayList<>();
    private ImageCoverHelp mImageHelp;
    public static final String ARG_IMAGE_ID = "lucky_table_type";
    public static final String ARG_IMAGE_PATH = "lucky_table_path";
    public static final String ARG_LEVEL = "levle";
    private int mImageResourceId;
    private String mImagePath;
    private TextView mWanchengView;
    private int mLevel;
    private TextView mTimeView;
    private View mSuccessContainer;
    private View mSuccessBackView;
    private TextView mSuccessContent;
    private int rightPieceCount;

    /**
     * Horizontal inset in px on each side of the dish; prepareBitMaps subtracts it twice from the
     * screen width and initialization applies it as the full image's margins, so the two must stay
     * in step.
     */
    private int margin = 16;
    /**
     * Elapsed seconds, changed only on the UI thread by the timer task; showSuccess reads it for
     * the result text.
     */
    long time = 0;
    /**
     * Difficulty label chosen in initView; it stays empty for levels outside 2 to 8.
     */
    String nandu = "";

    private Timer mTiemTimer;
    /**
     * Side of the square target area in px; both values are overwritten from the screen width in
     * prepareBitMaps before any piece is built.
     */
    private int mDishWidth = 300, mDishHeight = 300;

    /**
     * 拼图时候底部大的canvas画布的大小，影响每一块的大小
     */
    private int bitmapWidth = 600;

    private MediaPlayer mMediaPlayer;
    /**
     * Set only when onStop paused music that was playing, so onStart resumes exactly that case and
     * never music the user switched off.
     */
    private boolean mMusicPausedOnStop;

    /**
     * True means the user turned background music off; the checkbox shows this value directly, so
     * checked means silent.
     */
    private boolean mIsCloseBgm;

    /**
     * Packs the three extras that onCreate reads back; onCreate falls back to 0 for the image id
     * and 5 for the level when an extra is missing.
     */
    public static void jumpToSanLuanPuzzleActivity(Context context, int imageId, String imagePath, int level) {
        Intent intent = new Intent(context, SanLuanPuzzleActivity.class);
        intent.putExtra(ARG_IMAGE_ID, imageId);
        intent.putExtra(ARG_IMAGE_PATH, imagePath);
        intent.putExtra(ARG_LEVEL, level);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_san_luan_puzzle);
        // Bumps a shared static counter once per creation of this screen.
        MyApp.palyPintuTimes++;
        // A value of 0 means no resource was given, and prepareBitMaps then falls back to
        // mImagePath.
        mImageResourceId = getIntent().getIntExtra(ARG_IMAGE_ID, 0);
        mImagePath = getIntent().getStringExtra(ARG_IMAGE_PATH);
        // The level is the grid size: mLevel * mLevel pieces, each mDishWidth / mLevel px square.
        mLevel = getIntent().getIntExtra(ARG_LEVEL, 5);

        mBgmView = findViewById(R.id.bgmView);
        mIsCloseBgm = SpUtils.getBoolean(Constants.IS_CLOSE_BGM_GAME, false);
        // Restores the saved choice before the listener is attached, so restoring it neither
        // writes preferences nor touches the player.
        mBgmView.setChecked(mIsCloseBgm);

        mBgmView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mIsCloseBgm = isChecked;
                SpUtils.setBoolean(Constants.IS_CLOSE_BGM_GAME, mIsCloseBgm);
                // The checkbox means off, so its state is inverted: checked pauses the music and
                // unchecked starts it.
                playOrCloseBgm(!isChecked);
            }
        });

        // 注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initView must run first because prepareBitMaps and initialization use mRootView,
        // mFullImage, mProgressContainer and mAdContainer, which it looks up.
        initView();
        prepareBitMaps();
        /* 计时器 */
        if (mTiemTimer == null) {
            time = 0;
            mTiemTimer = new Timer();
            // The task first runs 1000 ms after scheduling and then every 1000 ms on the timer's
            // background thread, so each tick adds one second.
            mTiemTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    // time and the text view are touched only on the UI thread, so the counter and
                    // showSuccess never race; after 75 ticks time is 75.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mTimeView) {
                                time += 1;
                                mTimeView.setText("用时：" + DateUtil.formatHHMMSSTime(time));
                            }
                        }
                    });
                }
            }, 1000, 1000);
        }

        initMediaPlayer();
    }

    private void playOrCloseBgm(boolean needPlay) {
        if (needPlay) {
            if (!isFinishing()) {
                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            }
        } else {
            if (!isFinishing()) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
            }
        }
    }

    /**
     * Prepares the looping asset track asynchronously; playback starts in onPrepared only if the
     * screen is still open and music is not turned off. If the asset cannot be opened, the
     * exception is printed and the player never becomes prepared.
     */
    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        AssetFileDescriptor afd = null;
        try {
            afd = getAssets().openFd("beijing3.wav");
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());

            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {
                    if (!isFinishing() && mediaPlayer != null) {
                        if (!mediaPlayer.isPlaying() && !mIsCloseBgm) {
                            mediaPlayer.start();
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The descriptor is closed in every case once setDataSource has taken what it needs
            // from it.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private BannerView bannerView;
    private ViewGroup mAdContainer;

    /**
     * Called only from the delayed runnable in prepareBitMaps, after the loading panel is gone;
     * the banner view is kept in bannerView so onDestroy can destroy it.
     */
    private void addAd() {
        // 1. 创建广告视图的实例
        bannerView = new BannerView(this);

        // 2. 配置广告位ID
        bannerView.setAdId("d0b9x5tm70");

        // 3.设置广告尺寸
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);

        // 4.将广告视图添加到视图容器中
        mAdContainer.addView(bannerView);

        // 5.设置广告轮播周期为 60 秒
        bannerView.setBannerRefresh(60);

        // 6.构建 AdParam.Builder,设置请求参数
        AdParam adParam = new AdParam.Builder().build();

        // 7.加载横幅广告
        bannerView.loadAd(adParam);
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (6.4f * mAdContainer.getHeight()), mAdContainer.getHeight());
        return layoutParams;
    }


    private void initView() {
        mRootView = findViewById(R.id.rootView);

        mBackFullImage = findViewById(R.id.image2);
        mFullImage = findViewById(R.id.image);
        mProgressContainer = findViewById(R.id.progressContainer);
        mBackView = findViewById(R.id.ic_back_toolbar);
        mDiffView = findViewById(R.id.nadu);
        mTimeView = findViewById(R.id.time);
        mSuccessBackView = findViewById(R.id.success_back);
        mSuccessContainer = findViewById(R.id.result_container);
        mSuccessContent = findViewById(R.id.success_content);
        mWanchengView = findViewById(R.id.wanchengdu);
        mAdContainer = findViewById(R.id.banner_ad_container);

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Five labels for the sizes: 5 shares the label of 6, and 7 that of 8.
        switch (mLevel) {
            case 2:
                nandu = getString(R.string.nadu_1);
                break;
            case 3:
                nandu = getString(R.string.nadu_2);
                break;
            case 4:
                nandu = getString(R.string.nadu_3);
                break;
            case 5:
            case 6:
                nandu = getString(R.string.nadu_4);
                break;
            case 7:
            case 8:
                nandu = getString(R.string.nadu_5);
                break;
        }

        mDiffView.setText("难度：" + nandu);


        // The label is hidden on screen, but nandu is still shown in the result text by
        // showSuccess.
        mDiffView.setVisibility(View.GONE);
        mTimeView.setText("用时：00:00:00");
        mWanchengView.setText("完成 0%");

        mSuccessBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void prepareBitMaps() {
        //计算底图大小
        mDishWidth = DevicesUtil.getScreenWidth(this) - margin * 2;
        mDishHeight = DevicesUtil.getScreenWidth(this) - margin * 2;

        Bitmap originalBitmap = null;
        // The image is decoded with a 600 × 600 px target; the resource id wins over the path when
        // both are given.
        if (mImageResourceId != 0) {
            originalBitmap = BitmapUtils.decodeSampledBitmapFromResources(
                    getResources(), mImageResourceId, bitmapWidth, bitmapWidth);
        } else if (mImagePath != null) {
            try {
                originalBitmap = BitmapUtils.decodeSampledBitmapFromPath(mImagePath,
                        bitmapWidth, bitmapWidth, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        mImageHelp = new ImageCoverHelp();
        // Returns one entry per piece, each with its bitmap and PicesImageInfo; initialization
        // reads the first mLevel × mLevel entries, so the list must hold at least that many.
        ArrayList<ReturnBitmapInfo> returnBitmapInfos = mImageHelp.init(this, mLevel, originalBitmap, bitmapWidth, mDishWidth);
        // 打乱碎片顺序
        Collections.shuffle(returnBitmapInfos);
        initialization(returnBitmapInfos);

        // After 500 ms the loading panel is hidden and the ad is posted to the container's queue,
        // so it is added only after the container has been laid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (mProgressContainer != null) {
                    mProgressContainer.setVisibility(View.GONE);
                    mAdContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addAd();
                                }
                            });
                        }
                    });
                }
            }
        }, 500);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BitMapsPerparedEvent event) {
    }


    /**
     * Sizes the full and back images to the dish, then builds one draggable view per piece, scales
     * it to its own size and drops it at a random spot below the top quarter of the screen.
     */
    private void initialization(ArrayList<ReturnBitmapInfo> returnBitmapInfos) {
        ((RelativeLayout.LayoutParams) mFullImage.getLayoutParams()).setMargins(margin, 0, margin, 0);
        ((RelativeLayout.LayoutParams) mBackFullImage.getLayoutParams()).setMargins(12, 0, 12, 0);

        ((RelativeLayout.LayoutParams) mFullImage.getLayoutParams()).width = mDishWidth;
        ((RelativeLayout.LayoutParams) mFullImage.getLayoutParams()).height = mDishHeight;

        ((RelativeLayout.LayoutParams) mBackFullImage.getLayoutParams()).width = mDishWidth;
        ((RelativeLayout.LayoutParams) mBackFullImage.getLayoutParams()).height = mDishHeight;

        // Integer division sets the piece side, e.g. 1048 / 5 = 209 px; both sides use the width
        // because the dish is square.
        int pieceWidth = (mDishWidth / mLevel);
        int pieceHeight = (mDishWidth / mLevel);


        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(pieceWidth, pieceHeight);
        int margin = (int) (pieceWidth * 0.3f);
        imageParams.setMarginEnd(margin);

        for (int i = 0; i < mLevel * mLevel; i++) {
            PiceseImage pintuImage = new PiceseImage(this);
            Bitmap newBitmap = Bitmap.createScaledBitmap(returnBitmapInfos.get(i).bitmap,
                    returnBitmapInfos.get(i).picesImageInfo.bitmapWidth,
                    returnBitmapInfos.get(i).picesImageInfo.bitmapHeight, true);
            pintuImage.setImageBitmap(newBitmap);
            // Ratio from the 600 px working canvas to the dish, e.g. 1048 / 600 ≈ 1.75, used by
            // the piece to map its geometry onto the screen.
            pintuImage.setImageScale(mDishWidth * 1.0f / bitmapWidth);
            // x lies in [0, screenWidth - pieceWidth), e.g. [0, 871) for 1080 px and 209 px
            // pieces, so a piece never starts past the right edge.
            int x = new Random().nextInt(DevicesUtil.getScreenWidth(this) - pieceWidth);
            pintuImage.setX(x);
            // y starts at a quarter of the screen height plus a random offset below half of
            // (height - piece side), e.g. 480 + [0, 855) on a 1920 px screen.
            int y = DevicesUtil.getScreenHeight(this) / 4 + new Random().nextInt((DevicesUtil.getScreenHeight(this) - pieceWidth) / 2);
            pintuImage.setY(y);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Loose pieces float at elevation 5; actionUp lowers a piece placed on target to 2
                // so loose ones draw above placed ones.
                pintuImage.setElevation(5f);
            }
            mRootView.addView(pintuImage);
            ReturnBitmapInfo returnBitmapInfo = returnBitmapInfos.get(i);
            returnBitmapInfo.picesImageInfo.isChoose = true;
            pintuImage.setFullImage(mFullImage);
            pintuImage.setCurrentReturnInfo(returnBitmapInfo.picesImageInfo);

            // The overlay is applied only when the list has an entry at this piece's bitmapIndex;
            // setForeground needs API 23, so older devices show the piece without it.
            if (mImageHelp.getSmallBgRes() != null
                    && mImageHelp.getSmallBgRes().size() > returnBitmapInfo.picesImageInfo.bitmapIndex) {
                int bgResourceId = mImageHelp.getSmallBgRes().get(returnBitmapInfo.picesImageInfo.bitmapIndex);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pintuImage.setForeground(ContextCompat.getDrawable(this, bgResourceId));
                }
            }
            // Keeps every created piece in creation order.
            mPiceseList.add(pintuImage);
            pintuImage.setActionUpListener(this);
        }
    }

    private void createAPiece(View view, MotionEvent event) {

    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mMusicPausedOnStop = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Music that onStop paused plays again once the screen is shown again.
        if (mMusicPausedOnStop) {
            mMusicPausedOnStop = false;
            mMediaPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mTiemTimer != null) {
            mTiemTimer.cancel();
            mTiemTimer = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (bannerView != null) {
            // 销毁横幅广告实例
            bannerView.destroy();
        }
        // Clears the container whether or not an ad was ever added, since addAd may not have run
        // before the screen closed.
        mAdContainer.removeAllViews();
        // Posted after this screen unregisters, so only other subscribers receive it.
        EventBus.getDefault().post(new ShowMainInterAdEvent());

        System.gc();
    }

    /**
     * Called once per drop on target; it plays the move sound only when AudioUtils has a non-zero
     * sound id loaded.
     */
    public void onSuccessOnePiece() {
        if (AudioUtils.getInstance(SanLuanPuzzleActivity.this).mMoveID_1 != 0) {
            AudioUtils.getInstance(SanLuanPuzzleActivity.this).play(AudioUtils.getInstance(SanLuanPuzzleActivity.this).mMoveID_1);
        }

        rightPieceCount++;
        // When every piece is placed, the result panel appears 500 ms later, unless the screen is
        // finishing by then.
        if (rightPieceCount == (mLevel * mLevel)) {
            mWanchengView.setText("完成 100%");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    showSuccess();
                }
            }, 500);
        }

        if (mWanchengView != null) {
            // Integer percentage, e.g. 13 of 25 pieces gives 1300 / 25 = 52%; on the last piece
            // this also writes 100%.
            mWanchengView.setText("完成 " + (rightPieceCount * 100) / (mLevel * mLevel) + "%");
        }
    }

    private void showSuccess() {
        // Cancelling the timer freezes time, so the result shows the duration at completion.
        if (mTiemTimer != null) {
            mTiemTimer.cancel();
            mTiemTimer = null;
        }
        mSuccessContent.setText("难度：" + nandu + "\n\n" + "用时：" + DateUtil.formatHHMMSSTime(time));
        mSuccessContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Position of the ACTION_DOWN that starts a gesture; -1 means no anchor is set.
     */
    private int touchx = -1;
    private int touchy = -1;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchx = (int) motionEvent.getX();
                touchy = (int) motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:

                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();

                // A value of -1 means no anchor is set.
                if ((touchx >= 0 && touchy >= 0)) {
                    int xspace = Math.abs(x - touchx);
                    int yspace = Math.abs(y - touchy);
                    // Moves within 10 px on both axes count as jitter and are ignored.
                    if (xspace < 10 && yspace < 10) {
                        return false;
                    }
                    // Mostly horizontal moves are left to other handlers; only a mostly vertical
                    // move reaches createAPiece.
                    if (xspace > yspace) {
                        return false;
                    }
                    createAPiece(view, motionEvent);
                    // Clearing the anchor lets createAPiece run at most once per gesture, until
                    // the next ACTION_DOWN.
                    touchx = -1;
                    touchy = -1;
                }
                break;
        }
        return true;
    }


    @Override
    public void actionUp(View view, int id, boolean isOnTarget, int bitmapIndex, PicesImageInfo picesImageInfo) {
        if (isOnTarget) {
            onSuccessOnePiece();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setElevation(2f);
            }
        }
    }

    @Override
    public void actionDown(View view) {
        // Removing and re-adding the piece moves it to the end of the child list, so it draws
        // above other pieces of equal elevation while dragged.
        mRootView.removeView(view);
        mRootView.addView(view);
    }
}
