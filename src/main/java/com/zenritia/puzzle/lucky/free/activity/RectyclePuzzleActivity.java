/*
 * Runs a square jigsaw game on one screen. An image from a resource id or a file path is decoded
 * near 600 px, stretched to 600×600, cut by ImageCoverHelp for the chosen level, shuffled and
 * shown in a horizontal tray. A mostly vertical drag on a tray piece creates a floating
 * PiceseImage in the root layout, which TouchRelativeLayout then moves. When that piece reports
 * actionUp it leaves the tray, and if it landed on target it adds to the progress count. Once
 * level × level pieces have landed, the timer stops and the result panel appears. A one-second
 * timer, a looping background track switched by a checkbox and a banner ad run alongside, and
 * onDestroy tears them down.
 */
package com.zenritia.puzzle.lucky.free.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritia.puzzle.lucky.free.MyApp;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.event.BitMapsPerparedEvent;
import com.zenritia.puzzle.lucky.free.event.ShowMainInterAdEvent;
import com.zenritia.puzzle.lucky.free.newpuzzle.ImageCoverHelp;
import com.zenritia.puzzle.lucky.free.newpuzzle.PicesImageInfo;
import com.zenritia.puzzle.lucky.free.newpuzzle.PiceseImage;
import com.zenritia.puzzle.lucky.free.newpuzzle.PieceShowAdapter;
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
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 矩形拼图功能：大图，小图，手指滑动
 */
public class RectyclePuzzleActivity extends AppCompatActivity implements View.OnTouchListener, PiceseImage.ActionUpListener {

    /**
     * Intent extra keys that onCreate reads and jumpToRecyclePuzzleActivity writes; a resource id
     * of 0 makes the screen fall back to the path.
     */
    public static final String ARG_IMAGE_ID = "image_res_id";
    public static final String NAN_DU = "nandu";
    public static final String ARG_IMAGE_PATH = "image_path";//选择的用户本地图片
    private int mImageResourceId;
    private String mImagePath;
    private TouchRelativeLayout mRootView;
    private ImageView mBackFullImage;
    private ImageView mFullImage;
    private PieceShowAdapter mAdapter;
    private ArrayList<PiceseImage> mPiceseList = new ArrayList<>();
    private ImageCoverHelp mImageHelp;
    private RecyclerView mRecycle;
    private int mPieceHeight;
    /**
     * Gap in pixels on each side of the board; the board is the screen width minus twice this,
     * e.g. 1080 − 32 = 1048.
     */
    private int margin = 16;
    /**
     * Board size in pixels, reset from the screen width in prepareBitMaps; width and height get
     * the same value, so the board is square.
     */
    private int mDishWidth = 300;
    private int mDishHeight = 300;
    /**
     * Pieces dropped on their target so far; compared with mLevel squared to detect the end of the
     * game.
     */
    private int rightPieceCount;
    private View mBackView;
    String nandu = "";
    private TextView mDiffView;
    private TextView mTimeView;
    /**
     * Elapsed seconds, incremented only on the UI thread by the runnable the timer posts.
     */
    private long time;
    private Timer mTiemTimer;
    private View mProgressContainer;
    private View mSuccessBackView;
    private View mSuccessContainer;
    private TextView mSuccessContent;
    private TextView mWanchengView;
    /**
     * Grid side count from the intent, 2 by default; the finish test and the progress text both
     * work with mLevel × mLevel pieces.
     */
    private int mLevel;
    /**
     * 华为广告SDK
     */
    private BannerView bannerView;
    private ViewGroup mAdContainer;
    private CheckBox mBgmView;
    private boolean mIsCloseBgm;//是否关闭背景音乐
    private MediaPlayer mMediaPlayer;
    /**
     * Set only when onStop paused music that was playing, so onStart resumes just that and leaves
     * music the player switched off silent.
     */
    private boolean mMusicPausedOnStop;
    /**
     * Side in pixels of the square source image the pieces are cut from; piece coordinates live in
     * this space and are scaled to the board by mDishWidth / bitmapWidth.
     */
    private int bitmapWidth = 600;//处理的图片宽度
    /**
     * Raised after back is pressed, so the BitMapsPerparedEvent handler knows the screen is
     * leaving.
     */
    private boolean mIsClickBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rectycle_puzzle);
        MyApp.palyPintuTimes ++;
        mRootView = findViewById(R.id.rootView);
        mBackFullImage = findViewById(R.id.image2);
        mFullImage = findViewById(R.id.image);
        mAdContainer = findViewById(R.id.banner_ad_container);
        mImageResourceId = getIntent().getIntExtra(ARG_IMAGE_ID, 0);
        mImagePath = getIntent().getStringExtra(ARG_IMAGE_PATH);
        mLevel = getIntent().getIntExtra(NAN_DU, 2);
        mBackView = findViewById(R.id.ic_back_toolbar);
        mDiffView = findViewById(R.id.nadu);
        mTimeView = findViewById(R.id.time);
        mProgressContainer = findViewById(R.id.progressContainer);
        mSuccessBackView = findViewById(R.id.success_back);
        mSuccessContainer = findViewById(R.id.result_container);
        mSuccessContent = findViewById(R.id.success_content);
        mWanchengView = findViewById(R.id.wanchengdu);
        mAdContainer = findViewById(R.id.banner_ad_container);
        mBgmView = findViewById(R.id.bgmView);
        // A checked box means music is off. The saved choice is applied before the listener is
        // attached, so this setChecked neither writes the value back nor touches the player.
        mIsCloseBgm = SpUtils.getBoolean(Constants.IS_CLOSE_BGM_GAME, false);
        mBgmView.setChecked(mIsCloseBgm);
        mBgmView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsCloseBgm = isChecked;
                SpUtils.setBoolean(Constants.IS_CLOSE_BGM_GAME, mIsCloseBgm);
                playOrCloseBgm(!mIsCloseBgm);
            }
        });
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Five names for the sizes: 5 shares the name of 6, and 7 that of 8.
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
        mDiffView.setVisibility(View.GONE);
        mTimeView.setText("用时：00:00:00");
        mWanchengView.setText("完成 0%");
        mSuccessBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Builds the board and the tray before the timer starts; it calls finish() if no image
        // could be decoded.
        prepareBitMaps();
        if (mTiemTimer == null) {
            time = 0;
            mTiemTimer = new Timer();
            // The TimerTask runs on the Timer's own thread, so both the count and the text change
            // are posted to the UI thread. The first tick comes after one second, then one every
            // second until showSuccess or onDestroy cancels the timer.
            mTiemTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(isFinishing()){
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mTimeView != null) {
                                time++;
                                mTimeView.setText("用时：" + DateUtil.formatHHMMSSTime(time));
                            }
                        }
                    });
                }
            }, 1000, 1000);
        }
        initMediaPlayer();
    }

    private void prepareBitMaps(){
        mDishWidth = DevicesUtil.getScreenWidth(this) - margin * 2;
        mDishHeight = DevicesUtil.getScreenWidth(this) - margin * 2;
        Bitmap rawBitmap = null;
        // A non-zero resource id wins over the path; with neither, or when decoding fails, the
        // screen closes.
        if (mImageResourceId != 0) {
            rawBitmap = BitmapUtils.decodeSampledBitmapFromResources(getResources(), mImageResourceId, bitmapWidth, bitmapWidth);
        } else if (mImagePath != null) {
            try {
                rawBitmap = BitmapUtils.decodeSampledBitmapFromPath(mImagePath, bitmapWidth, bitmapWidth, true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            rawBitmap = null;
        }
        if(rawBitmap == null){
            finish();
            return;
        }
        // Forces an exact 600×600 square so ImageCoverHelp gets the same source size at every
        // level; non-square images are stretched.
        Bitmap mScaledBitmap = Bitmap.createScaledBitmap(rawBitmap, bitmapWidth, bitmapWidth, true);
        mImageHelp = new ImageCoverHelp();
        ArrayList<ReturnBitmapInfo> returnBitmapInfos = mImageHelp.init(this, mLevel, mScaledBitmap, bitmapWidth, mDishWidth);
        // The pieces are shuffled here so the tray does not list them in the order init returned
        // them.
        Collections.shuffle(returnBitmapInfos);
        initialization(returnBitmapInfos);
        // After half a second the loading overlay is hidden, and the banner is added once the ad
        // container runs its queued post.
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

    /**
     * Runs on the main thread and acts only when back was pressed or the activity is finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BitMapsPerparedEvent event){
        if(mIsClickBack || isFinishing()){
            clearAllInfo();
        }
    }

    /**
     * Starts or pauses the looping track without resetting it, so playback resumes where it
     * stopped; does nothing while finishing or when no player exists.
     */
    private void playOrCloseBgm(boolean isOpen){
        if (isOpen) {
            if(isFinishing()){
                return;
            }
            if (mMediaPlayer != null) {
                if (!mMediaPlayer.isPlaying()) {
                    mMediaPlayer.start();
                }
            }
        } else {
            if(isFinishing()){
                return;
            }
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }
    }

    private void clearAllInfo(){
    }

    /**
     * Sizes both board images to the square dish; the front image gets 16 px side margins so it
     * sits where the dish was measured, and the back image gets 12 px.
     */
    private void initialization(ArrayList<ReturnBitmapInfo> infos) {
        ((RelativeLayout.LayoutParams) mFullImage.getLayoutParams()).setMargins(margin, 0, margin, 0);
        ((RelativeLayout.LayoutParams) mBackFullImage.getLayoutParams()).setMargins(12, 0, 12, 0);
        ((RelativeLayout.LayoutParams) mFullImage.getLayoutParams()).width = mDishWidth;
        ((RelativeLayout.LayoutParams) mFullImage.getLayoutParams()).height = mDishHeight;
        ((RelativeLayout.LayoutParams) mBackFullImage.getLayoutParams()).width = mDishWidth;
        ((RelativeLayout.LayoutParams) mBackFullImage.getLayoutParams()).height = mDishHeight;
        int cellSize = mDishWidth / mLevel;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cellSize, cellSize);
        layoutParams.setMarginEnd((int) (cellSize * 0.3f));
        initAdapter(infos);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses only a track that is playing and records that it did, so music the player turned
        // off stays off on return.
        if(mMediaPlayer != null){
            if(mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
                mMusicPausedOnStop = true;
            }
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
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Cancelling the timer stops ticks from posting to a destroyed screen; the player is
        // stopped, released and nulled, and the banner is destroyed.
        if(mAdapter != null){
            mAdapter.clearAdapter();
        }
        if(mTiemTimer != null){
            mTiemTimer.cancel();
            mTiemTimer = null;
        }
        if(mMediaPlayer != null){
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if(bannerView != null){
            bannerView.destroy();
        }
        mAdContainer.removeAllViews();
        // Tells other EventBus subscribers that the puzzle screen is closing.
        EventBus.getDefault().post(new ShowMainInterAdEvent());
        System.gc();
    }

    public void onSuccessOnePiece() {
        // Plays the move sound only when AudioUtils holds a non-zero id for it.
        if(AudioUtils.getInstance(this).mMoveID_1 != 0){
            AudioUtils.getInstance(this).play(AudioUtils.getInstance(this).mMoveID_1);
        }
        rightPieceCount++;
        // E.g. level 3 finishes at the ninth piece; the result panel shows half a second later,
        // and only if the screen is still alive.
        if (rightPieceCount == (mLevel * mLevel)) {
            mWanchengView.setText("完成 100%");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isFinishing()){
                        return;
                    }
                    showSuccess();
                }
            },500);
        }
        if(mWanchengView != null){
            // Integer percentage rounded down: with level 3 and 4 pieces placed, 400 / 9 gives
            // 44%.
            mWanchengView.setText("完成 " + (rightPieceCount * 100 / (mLevel * mLevel)) + "%");
        }
    }

    private void showSuccess() {
        // Cancelling first freezes time, so the summary shows the final count.
        if (mTiemTimer != null) {
            mTiemTimer.cancel();
            mTiemTimer = null;
        }
        mSuccessContent.setText("难度：" + nandu + "\n\n用时：" + DateUtil.formatHHMMSSTime(time));
        mSuccessContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Called once, from the delayed runnable in prepareBitMaps; the banner goes into the container
     * and refreshes every 60 seconds.
     */
    private void addAd() {
        bannerView = new BannerView(this);
        bannerView.setAdId("YOUR_BANNER_AD_ID");
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        mAdContainer.addView(bannerView);
        bannerView.setBannerRefresh(60);
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // The width is the container height times 1920/300, which is 6.4; a 100 px tall container
        // gives 640 px.
        float ratio = 1920f / 300f;
        int width = (int)(mAdContainer.getHeight() * ratio);
        return new FrameLayout.LayoutParams(width, mAdContainer.getHeight());
    }

    private void initMediaPlayer(){
        mMediaPlayer = new MediaPlayer();
        // 获取声音文件
        AssetFileDescriptor fileDescriptor = null;
        try {
            // The asset is read by offset and length from its descriptor. prepareAsync prepares in
            // the background, and the listener starts playback unless music is switched off or the
            // screen is finishing.
            fileDescriptor = this.getAssets().openFd("beijing3.wav");
            mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if(isFinishing()){
                        return;
                    }
                    if(mp != null && !mp.isPlaying() && !mIsCloseBgm){
                        mp.start();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // The descriptor is closed in finally, whether setup succeeded or threw.
            if(fileDescriptor != null){
                try {
                    fileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initAdapter(ArrayList<ReturnBitmapInfo> mReturnInfos) {
        // The tray height is half the space below the board less 250 px, e.g. (1920 − 0 − 1048 −
        // 250) × 0.5 = 311; it is computed only while still 0.
        if (mPieceHeight == 0) {
            mPieceHeight = (int) (
                    (DevicesUtil.getScreenHeight(this) - mFullImage.getY() - mDishHeight - 250) * 2 / 4f);
        }
        // Only the first piece's height decides whether to shrink. When it is taller than the
        // tray, every piece is scaled to the tray height and keeps its aspect ratio, e.g. 200×400
        // at tray 311 becomes 155×311.
        int height = mReturnInfos.get(0).picesImageInfo.bitmapHeight;
        if (mPieceHeight < height) {
            for (ReturnBitmapInfo info : mReturnInfos) {
                int width = mPieceHeight * info.picesImageInfo.bitmapWidth / info.picesImageInfo.bitmapHeight;
                info.bitmap = Bitmap.createScaledBitmap(info.bitmap, width, mPieceHeight, true);
            }
        }
        mRecycle = findViewById(R.id.recycleView);
        mAdapter = new PieceShowAdapter();
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycle.setLayoutManager(layoutManager);
        //设置adapter
        mRecycle.setAdapter(mAdapter);

        mAdapter.setData(mReturnInfos);
        mAdapter.notifyDataSetChanged();
        // The adapter passes touches on its items to onTouch, which is how pieces leave the tray.
        mAdapter.setOnTouchListener(this);
    }

    /**
     * Where the current gesture went down; -1 means no gesture is waiting to lift a piece.
     */
    private int touchx = -1;
    private int touchy = -1;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN records the start. MOVE lifts a piece only once the finger has moved 10 px or more
        // on some axis, and more vertically than horizontally.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://down 事件 记录按下的位置
                touchx = (int) event.getX();
                touchy = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                // touchx and touchy are reset to -1 once a piece is lifted, so the remaining MOVE
                // events of that gesture are consumed and do nothing until the next DOWN.
                if (touchx < 0 || touchy < 0) {
                    return true;
                }

                int dX = Math.abs(moveX - touchx);
                int dY = Math.abs(moveY - touchy);
                // Small or mostly horizontal moves return false and lift nothing, e.g. dX 30, dY
                // 8; dX 4, dY 25 lifts the piece.
                if (dX < 10 && dY < 10) {
                    return false;
                }
                if (dX > dY) {
                    return false;
                }
                createAPiece(v, event);
                touchx = -1;
                touchy = -1;
                break;
        }
        return true;
    }

    private void createAPiece(View v, MotionEvent event) {

        PiceseImage image = new PiceseImage(this);
        // The tray view's bitmap may have been shrunk in initAdapter, so it is scaled back to the
        // piece's full size taken from its PicesImageInfo tag.
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) v).getDrawable();
        PicesImageInfo picesImageInfo = (PicesImageInfo) v.getTag();
        Bitmap bitmap = Bitmap.createScaledBitmap(drawable.getBitmap(), picesImageInfo.bitmapWidth, picesImageInfo.bitmapHeight, true);
        image.setImageBitmap(bitmap);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Half the size difference shifts the full-size copy so its centre sits over the tray
        // view, and it is raised 60 px more; a 311 px tray piece restored to 400 px moves 44.5 px
        // up and left.
        float marginWidth = (picesImageInfo.bitmapWidth - drawable.getBitmap().getWidth()) / 2f;
        float marginHeight = (picesImageInfo.bitmapHeight - drawable.getBitmap().getHeight()) / 2f;

        image.setX(location[0] - marginWidth);
        image.setY(location[1] - marginHeight - 60f);

        mRootView.addView(image);
        // The tray slot is dimmed, not removed, while the piece is dragged; the root layout takes
        // over moving it.
        v.setAlpha(0.1f);
        mRootView.setCurrentMoveView(image);
        mRootView.setMovePiece(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            image.setElevation(5);
        }
        // Scale from source-image pixels to board pixels, e.g. 1048 / 600 ≈ 1.75.
        image.setImageScale(mDishWidth * 1f / bitmapWidth);
        picesImageInfo.isChoose = true;
        image.setFullImage(mFullImage);
        image.setCurrentReturnInfo(picesImageInfo);
        mPiceseList.add(image);
        image.setActionUpListener(this);

        // A per-piece overlay becomes the foreground when ImageCoverHelp has one for this index,
        // and only on API 23 and up, where View.setForeground exists.
        if (mImageHelp.getSmallBgRes() != null && mImageHelp.getSmallBgRes().size() > picesImageInfo.bitmapIndex) {
            int bgResourceId = mImageHelp.getSmallBgRes().get(picesImageInfo.bitmapIndex);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                image.setForeground(ContextCompat.getDrawable(this, bgResourceId));
            }
        }
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void actionUp(View child, int id, boolean isOnTarget, int bitmapIndex,
                         PicesImageInfo picesImageInfo) {
        // The info leaves the tray on every drop, on target or not; only a target hit counts
        // toward progress and lowers the elevation from 5 to 2.
        mAdapter.removeAnInfo(picesImageInfo);
        mAdapter.notifyDataSetChanged();
        if (isOnTarget) {
            onSuccessOnePiece();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                child.setElevation(2);
            }
        }
    }

    @Override
    public void actionDown(View child) {
        // Re-adding makes the piece the last child, so it draws above the other loose pieces while
        // it is touched.
        mRootView.removeView(child);
        mRootView.addView(child);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Raised after super, so by then the activity is already finishing.
        mIsClickBack = true;
    }

    /**
     * Starts the puzzle; pass 0 as id to use imagePath, and level as the grid side count.
     */
    public static void jumpToRecyclePuzzleActivity(Context context, int id, String imagePath, int level) {
        Intent intent = new Intent(context, RectyclePuzzleActivity.class);
        intent.putExtra(ARG_IMAGE_ID, id);
        intent.putExtra(ARG_IMAGE_PATH, imagePath);
        intent.putExtra(NAN_DU, level);
        context.startActivity(intent);
    }

}
