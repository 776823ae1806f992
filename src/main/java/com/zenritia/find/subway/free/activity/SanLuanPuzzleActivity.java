/*
 * Runs one jigsaw round: it decodes an image from a resource id or a file path, has PuzzleSplitter
 * cut it into level by level pieces, then shuffles them and scatters them as draggable views over
 * the middle of the screen. Each matched drop raises a completion counter, and when every piece is
 * placed a result panel shows the difficulty and the elapsed time. onCreate must read the intent
 * extras before initViews and startGame, because both use level. A Timer ticks the time text once
 * a second until showResult or onDestroy cancels it. Looping background music follows a persisted
 * mute flag that the checkbox, onStop and onStart all consult.
 */
package com.zenritia.find.subway.free.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import com.zenritia.find.subway.free.model2.ItemBase;
import com.zenritia.find.subway.free.model2.ItemMarker;
import com.zenritia.find.subway.free.newpuzzle.DraggablePieceView;
import com.zenritia.find.subway.free.newpuzzle.PieceItem;
import com.zenritia.find.subway.free.newpuzzle.PieceTarget;
import com.zenritia.find.subway.free.newpuzzle.PuzzleSplitter;
import com.zenritia.find.subway.free.newpuzzle.TouchRelativeLayout;
import com.zenritia.puzzle.lucky.free.utile.BitmapUtils;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;
import com.zenritia.puzzle.lucky.free.utile.DevicesUtil;
import com.zenritia.puzzle.lucky.free.utile.AudioUtils;
import com.zenritia.puzzle.lucky.free.utile.DateUtil;
import com.zenritia.puzzle.lucky.free.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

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
 * Draggable pieces call back into actionDown and onPieceDropped, so the activity itself keeps
 * z-order and completion state for every piece view.
 */
public class SanLuanPuzzleActivity extends AppCompatActivity implements View.OnTouchListener, DraggablePieceView.PieceActionListener {


    private TouchRelativeLayout boardLayout;
    private Timer timer;
    private ArrayList<DraggablePieceView> pieceViews = new ArrayList<>();
    private PuzzleSplitter puzzleGenerator;
    /**
     * Pixel margin removed from each side of the screen width to get the board side; also applied
     * as the preview image's left and right margin.
     */
    private int margin = 16;
    private ImageView targetImage;
    private ImageView previewImage;
    /**
     * Both board sizes are replaced in startGame with screen width minus twice the margin, so the
     * board is always square.
     */
    private int imageWidth = 300;
    private int imageHeight = 300;
    private int tableType;
    private String tablePath;
    private View progressContainer;
    private TextView difficultyText;
    private TextView timeText;
    private View backButton;
    private TextView completionText;
    private TextView successContent;
    private View successBack;
    private View resultContainer;
    long elapsedSeconds = 0;
    String difficultyLabel = "";
    private int level;
    private MediaPlayer mediaPlayer;
    private boolean musicPausedOnStop;
    private CheckBox bgmCheckBox;
    private boolean bgmMuted;
    /**
     * Side length in pixels that the source image is decoded to (600); imageWidth divided by this
     * is the scale handed to each piece, e.g. a 1080 px screen gives 1048 / 600 ≈ 1.75.
     */
    private int bitmapSize = 30 * 20;
    /**
     * The extra keys here must match the ones onCreate reads, including "levle" as spelled. Only
     * lev values of 2, 3, 4, 6 or 8 get a difficulty label.
     */
    public static void start(Context context, int contentType, String content, int lev) {
        Intent intent = new Intent(context, SanLuanPuzzleActivity.class);
        intent.putExtra("lucky_table_type", contentType);
        intent.putExtra("lucky_table_path", content);
        intent.putExtra("levle", lev);
        context.startActivity(intent);
    }

    // 轮播图广告
    private ViewGroup bannerContainer;
    private UnifiedBannerView bannerView;
    private void loadBannerAd(){
        // The banner width is derived from the container height, so nothing loads before the
        // container has been laid out with a nonzero height.
        if (bannerContainer.getHeight() == 0){
            return;
        }
        bannerView = new UnifiedBannerView(this, "YOUR_BANNER_POSITION_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // With no ad to show, the container is collapsed so it takes no space.
                bannerContainer.setVisibility(View.GONE);
                Log.i("AD_DEMO", "adError" + adError.getErrorMsg());
            }
            @Override
            public void onADReceive() {

                Log.i("AD_DEMO", "ONBannerReceive");
            }
            @Override
            public void onADExposure() {}
            @Override
            public void onADClosed() {}
            @Override
            public void onADLeftApplication() {
            }
            @Override
            public void onADClicked() {
            }
        });
        // The view is added with the computed size before loading starts, so the ad fills that
        // rectangle.
        bannerContainer.addView(bannerView, createBannerLayoutParams());
        bannerView.loadAD();
    }

    /**
     * 代码创建banner ad的矩形区域
     */
    private FrameLayout.LayoutParams createBannerLayoutParams() {
        int width;
        int height;
            // Width is 6.4 times the height, capped at the container width; e.g. height 100 gives
            // 640, and a 500 px wide container caps it to 500.
            width = (int) (bannerContainer.getHeight() * 6.4f);
            if (width > bannerContainer.getWidth()) {
                width = bannerContainer.getWidth();
            }
        height = bannerContainer.getHeight();
        return new FrameLayout.LayoutParams(width, height);
    }

    private void startBackgroundMusic() {
        mediaPlayer = new MediaPlayer();
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            // The descriptor only needs to live through setDataSource, which is why the finally
            // block closes it right after.
            assetFileDescriptor = getAssets().openFd("beijing3.wav");
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            // 设置循环播放
            mediaPlayer.setLooping(true);
            // 准备并开始播放
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts when preparation completes only if the activity is still
                    // alive, the player is not already playing, and the user has not muted music.
                    if (isFinishing()||mp == null || mp.isPlaying() || bgmMuted){
                        return;
                    }
                    mp.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (assetFileDescriptor != null) {
                try {
                    assetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void initViews() {
        boardLayout = findViewById(R.id.rootView);
        targetImage = findViewById(R.id.image2);
        previewImage = findViewById(R.id.image);
        progressContainer = findViewById(R.id.progressContainer);
        backButton = findViewById(R.id.ic_back_toolbar);
        difficultyText = findViewById(R.id.nadu);
        timeText = findViewById(R.id.time);
        successBack = findViewById(R.id.success_back);
        resultContainer = findViewById(R.id.result_container);
        successContent = findViewById(R.id.success_content);
        completionText = findViewById(R.id.wanchengdu);
        bannerContainer = findViewById(R.id.banner_ad_container);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Any level outside these five cases leaves difficultyLabel empty, including the default
        // of 5 that onCreate uses when the extra is missing.
        switch (level) {
            case 2:
                difficultyLabel = getString(R.string.nadu_1);
                break;
            case 3:
                difficultyLabel = getString(R.string.nadu_2);
                break;
            case 4:
                difficultyLabel = getString(R.string.nadu_3);
                break;
            case 6:
                difficultyLabel = getString(R.string.nadu_4);
                break;
            case 8:
                difficultyLabel = getString(R.string.nadu_5);
                break;
        }
        difficultyText.setText("难度：" + difficultyLabel);
        // The difficulty line is filled in but kept hidden; the label still appears in the result
        // text built by showResult.
        difficultyText.setVisibility(View.GONE);
        timeText.setText("用时：00:00:00");
        completionText.setText("完成 0%");
        successBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void createPieces(ArrayList<PieceItem> piecesLayout) {
        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewImage.getLayoutParams();
        previewParams.setMargins(margin, 0, margin, 0);

        RelativeLayout.LayoutParams previewParams2 = (RelativeLayout.LayoutParams) targetImage.getLayoutParams();
        previewParams2.setMargins(12, 0, 12, 0);
        ((RelativeLayout.LayoutParams) previewImage.getLayoutParams()).width = imageWidth;
        ((RelativeLayout.LayoutParams) previewImage.getLayoutParams()).height = imageHeight;
        ((RelativeLayout.LayoutParams) targetImage.getLayoutParams()).width = imageWidth;
        ((RelativeLayout.LayoutParams) targetImage.getLayoutParams()).height = imageHeight;
        // 创建拼图块
        int pieceWidth = imageWidth / level;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pieceWidth, pieceWidth);
        layoutParams.setMarginEnd((int) (pieceWidth * 0.3f));
        for (int i = 0; i < level * level; i++) {
            DraggablePieceView imageView = new DraggablePieceView(SanLuanPuzzleActivity.this);
            // Each piece bitmap is scaled to target.width by target.height before display.
            imageView.setImageBitmap(Bitmap.createScaledBitmap(piecesLayout.get(i).bitmap, piecesLayout.get(i).target.width, piecesLayout.get(i).target.height, true));
          // The scale lets each piece map positions between the 600 px decoded image and the
          // on-screen board.
          imageView. setImageScale(imageWidth*1.0f/bitmapSize);
            // 随机位置
            int maxX = DevicesUtil.getScreenWidth(SanLuanPuzzleActivity.this) - pieceWidth;
            int maxY = (DevicesUtil.getScreenHeight(SanLuanPuzzleActivity.this) - pieceWidth)/2;
            int x = new Random().nextInt(maxX);
            // y starts a quarter of the way down the screen; e.g. a 2160 px tall screen with 262
            // px pieces gives y in [540, 1489).
            int y =new Random().nextInt(maxY) + DevicesUtil.getScreenHeight(SanLuanPuzzleActivity.this) / 4;
            imageView.setX(x);
            imageView.setY(y);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Loose pieces sit at elevation 5, above the board; placed pieces are lowered to 2
                // in onPieceDropped.
                imageView.setElevation(5f);
            }
            // 添加到根布局
            boardLayout.addView(imageView);
            PieceItem pieceItem = piecesLayout.get(i);
            pieceItem.target.dimmed = true;
            imageView.setFullImage(previewImage);
            // The piece gets its own target and the preview image, which are what it uses to judge
            // a drop as matched.
            imageView.setCurrentReturnInfo(pieceItem.target);
            // An overlay drawable is applied only when the splitter supplies one for this slot,
            // and only on API 23 and up, where setForeground exists on View.
            if (puzzleGenerator.getDrawableIds() != null && puzzleGenerator.getDrawableIds().size() > pieceItem.target.slot) {
                int resId = puzzleGenerator.getDrawableIds().get(pieceItem.target.slot);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageView.setForeground(ContextCompat.getDrawable(this, resId));
                }
            }
            pieceViews.add(imageView);
            imageView.setActionUpListener(this);
        }
    }

    private void toggleMusic(boolean music) {
        // true resumes and false pauses; each branch does nothing while finishing, before the
        // player exists, or when the player is already in the requested state.
        if (music) {
            // 音乐开启
            if (isFinishing()||mediaPlayer == null || mediaPlayer.isPlaying()){
                return;
            }else {
                mediaPlayer.start();
            }
        } else {
            // 音乐关闭
            if (isFinishing()||mediaPlayer == null || !mediaPlayer.isPlaying()){
                return;
            }else {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_san_luan_puzzle);
        tableType = getIntent().getIntExtra("lucky_table_type", 0);
        tablePath = getIntent().getStringExtra("lucky_table_path");
        level = getIntent().getIntExtra("levle", 5);
        bgmCheckBox = findViewById(R.id.bgmView);
        // The stored flag means muted, so a checked box means music off, and the listener passes
        // the inverse to toggleMusic.
        bgmMuted = SpUtils.getBoolean("bgm_game", false);
        bgmCheckBox.setChecked(bgmMuted);
        bgmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bgmMuted = isChecked;
                SpUtils.setBoolean("bgm_game",bgmMuted);
                toggleMusic(!isChecked);
            }
        });
        // The guard avoids double registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initViews must run before startGame, because createPieces resizes views that initViews
        // looks up.
        initViews();
        startGame();
        if (timer == null) {
            elapsedSeconds = 0;
            timer = new Timer();
            // The first tick comes after one second and then every second. The TimerTask runs on
            // the timer thread, so the counter and text change on the UI thread, and only one
            // thread ever writes elapsedSeconds.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (isFinishing()){
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (timeText != null) {
                                elapsedSeconds++;
                                timeText.setText("用时：" + DateUtil.formatHHMMSSTime(elapsedSeconds));
                            }
                        }
                    });

                }
            }, 1000, 1000);
        }
        // The player is created after the board is built; its onPrepared check keeps it silent
        // when muted.
        startBackgroundMusic();
    }

    /**
     * 开始拼图，加载图片，创建拼图，打乱拼图
     */
    private void startGame() {
        // Both sides use the screen width, which keeps the board square whatever the screen
        // height.
        imageWidth = DevicesUtil.getScreenWidth(SanLuanPuzzleActivity.this) - margin * 2;
        imageHeight = DevicesUtil.getScreenWidth(SanLuanPuzzleActivity.this) - margin * 2;
      Bitmap bitmap = null;
        // A nonzero resource id wins over the path. If neither yields an image, bitmap stays null
        // and is passed to the splitter as is.
        if (tableType != 0) {
             bitmap = BitmapUtils.decodeSampledBitmapFromResources(getResources(), tableType, bitmapSize, bitmapSize);
        } else if(tablePath != null){
            try {
                bitmap = BitmapUtils.decodeSampledBitmapFromPath(tablePath, bitmapSize, bitmapSize,true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        puzzleGenerator = new PuzzleSplitter();
        ArrayList<PieceItem> piecesLayout = puzzleGenerator.splitBitmap(this, level,bitmap,bitmapSize, imageWidth);
        // Shuffling here, not in the splitter, is what randomizes which piece lands where and how
        // pieces overlap.
        Collections.shuffle(piecesLayout);

        createPieces(piecesLayout);
        // After half a second the loading overlay is hidden, then the banner load is posted so it
        // runs after the next layout pass, when the container has a height.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()){
                    return;
                }
                if (progressContainer != null) {
                    progressContainer.setVisibility(View.GONE);
                    bannerContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadBannerAd();
                                }
                            });

                        }
                    });

                }
            }
        }, 500);

    }

    @Override
    public void actionDown(View view) {
        //拉到最上方
        boardLayout.removeView(view);
        boardLayout.addView(view);
    }

    /**
     * Counts matched drops; the round ends when it reaches level squared.
     */
    int completedCount;

    @Override
    public void onPieceDropped(View view, final int pieceId, boolean matched, int slot, PieceTarget returnInfo) {
        // Only matched drops count, and the lowered elevation keeps loose pieces drawn above
        // placed ones.
        if (matched) {
            onPieceCompleted();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setElevation(2f);
            }
        }
    }

    private void showResult() {
        // Cancelling the timer freezes elapsedSeconds, so the time shown matches the moment the
        // round ended.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        successContent.setText("难度：" + difficultyLabel + "\n\n用时：" + DateUtil.formatHHMMSSTime(elapsedSeconds));
        resultContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 每拼一个块，完成度相应的增加并更新显示
     */
    public void onPieceCompleted() {
        // The move sound plays only once its sound id is nonzero.
        if (AudioUtils.getInstance(this).mMoveID_1 != 0) {
            AudioUtils.getInstance(this).play(AudioUtils.getInstance(this).mMoveID_1);
        }
        completedCount++;
        // At the final piece the result panel is delayed 500 ms so the last placement is visible
        // first; the isFinishing check skips it if the screen is already closing.
        if (completedCount == level *level) {  //游戏结束
            completionText.setText("完成 100%");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    showResult();
                }
            }, 500);
        }
        if (completionText != null) {
            // Integer division floors the percentage; e.g. level 3 with 5 pieces placed gives 500
            // / 9 = 55%, and the full count gives exactly 100%.
            completionText.setText("完成 " + (completedCount * 100) / (level *level) + "%");

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        bannerContainer.removeAllViews();
        if(bannerView!=null){
            bannerView.destroy();
            bannerView = null;
        }
        // An ItemMarker event is posted as the activity goes away so other subscribers can react
        // to the round closing.
        EventBus.getDefault().post(new ItemMarker());
        System.gc();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag records that music was playing at stop, so onStart resumes only what onStop
        // itself paused and leaves a muted player alone.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            musicPausedOnStop = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Music that onStop paused plays again once the screen is shown again.
        if (musicPausedOnStop) {
            musicPausedOnStop = false;
            mediaPlayer.start();
        }
    }

    /**
     * -1 means no gesture start is recorded; ACTION_DOWN sets it and a handled swipe clears it.
     */
    private int touchDownX = -1;
    private int touchDownY = -1;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();

                // 在此先判断滑动的方向
                if (touchDownX >= 0 && touchDownY >= 0) {
                    int offsetX = Math.abs(moveX - touchDownX);
                    int offsetY = Math.abs(moveY - touchDownY);
                    //忽略掉小距离滑动，不做处理
                    if (offsetX < 10 && offsetY < 10) {
                        return false;
                    }

                    // 当X轴滑动小预Y轴时，视为Y轴滑动，反之..
                    if (offsetX > offsetY) {
                        return false;
                    }

                    onSwipe(view, event);

                    // 记得还原触点
                    touchDownX = -1;
                    touchDownY = -1;
                }
                break;
            }
        }
        return true;
    }

    private void onSwipe(View view, MotionEvent event) {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemBase event) {
    }
}
