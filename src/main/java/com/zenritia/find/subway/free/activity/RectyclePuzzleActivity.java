/*
 * Runs a picture jigsaw game. It decodes an image from a resource id or a file path, scales it to
 * a square bitmap, has PuzzleSplitter cut it into level by level pieces, shuffles them and shows
 * them in a horizontal tray list under a square board. A vertical drag on a tray item creates a
 * full-size DraggablePieceView on the root layout. When that piece is released, its callback
 * removes the tray entry and, on a match, adds to the completion count. The last match stops the
 * seconds timer and shows the result panel. Alongside the game it plays a looping background track
 * controlled by a persisted mute checkbox, loads a banner once the loading overlay is hidden, and
 * releases timer, player, banner and tray bitmaps in onDestroy before posting an ItemMarker event.
 */
package com.zenritia.find.subway.free.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritia.find.subway.free.model2.ItemBase;
import com.zenritia.find.subway.free.model2.ItemMarker;
import com.zenritia.find.subway.free.newpuzzle.DraggablePieceView;
import com.zenritia.find.subway.free.newpuzzle.PieceAdapter;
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
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the touch listener for every tray item and as the release listener for every dragged
 * piece it creates.
 */
public class RectyclePuzzleActivity extends AppCompatActivity
        implements View.OnTouchListener, DraggablePieceView.PieceActionListener {
    /**
     * Intent extra keys: launch writes all three and onCreate reads them back.
     */
    private static final String KEY_IMAGE_RES_ID = "image_res_id";
    private static final String KEY_IMAGE_PATH = "image_path";
    private static final String KEY_LEVEL = "nandu";
    private UnifiedBannerView bannerView;
    private CheckBox bgmCheckBox;
    private ViewGroup bannerContainer;
    String difficultyText = "";
    private RecyclerView recyclerView;
    private TextView levelText;
    private TextView timeText;
    private TextView progressText;

    private ImageView imageView;
    private ImageView secondImageView;
    private TouchRelativeLayout rootLayout;
    private ArrayList<DraggablePieceView> pieces = new ArrayList<DraggablePieceView>();
    /**
     * Pieces per side, so a game has level * level pieces; onCreate maps 2, 3, 4, 6 and 8 to a
     * difficulty label and defaults to 2 when the extra is absent.
     */
    private int level;
    private int imageResId;
    private String imagePath;
    /**
     * Zero until setupPieceList first computes it, after which the computed tray height is reused.
     */
    private int trayHeight;
    private PuzzleSplitter generator;
    private int margin = 16;
    private int boardWidth = 300;
    private int boardHeight = 300;
    /**
     * Side of the square source bitmap; a dragged piece is drawn at boardWidth / bitmapSize of
     * that scale.
     */
    private int bitmapSize = 600;
    /**
     * A value of -1 means no pending press; both are reset once a drag starts, so one gesture
     * creates at most one piece.
     */
    private int touchStartX = -1;
    private int touchStartY = -1;
    /**
     * Seconds counted by the timer; it is only changed on the UI thread.
     */
    private long elapsedTime;
    private Timer timer;
    private boolean backPressed;
    private PieceAdapter pieceAdapter;
    private int matchedCount;
    private View progressContainer;
    private View backButton;


    private View successBackView;
    private TextView resultContent;
    private View resultContainer;
    private MediaPlayer player;
    /**
     * Set only when onStop actually paused playing music, so onStart resumes only what onStop
     * paused.
     */
    private boolean musicPausedOnStop;
    private boolean bgmMuted;

    private void loadBannerAd() {
        // The banner size is derived from the container height, so an unmeasured container would
        // give a zero-height banner; the load is skipped instead.
        if (bannerContainer.getHeight()==0){
            return;
        }
        bannerView = new UnifiedBannerView(this, "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // When no ad is delivered, the empty container is hidden so it takes no space.
                bannerContainer.setVisibility(View.GONE);
                Log.i("AD_DEMO", "adError"+adError.getErrorMsg());
            }

            @Override
            public void onADReceive() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {

            }
        });
        bannerContainer.addView(bannerView, createBannerLayoutParams());

        /* 发起广告请求，收到广告数据后会展示数据    */
        bannerView.loadAD();
    }


    private FrameLayout.LayoutParams createBannerLayoutParams() {
        // Width is 6.4 times the height, capped at the container width: a 100 px tall, 1080 px
        // wide container gives 640, while a 500 px wide one gives 500.
        int adWidth = (int)(bannerContainer.getHeight() * 6.4f);
        int width = adWidth>bannerContainer.getWidth()?bannerContainer.getWidth():adWidth;

        return new FrameLayout.LayoutParams(width, bannerContainer.getHeight());
    }

    private void startDraggingPiece(View targetView, MotionEvent event) {
        DraggablePieceView draggablePieceView = new DraggablePieceView(this);
        BitmapDrawable trayDrawable = ((BitmapDrawable)((ImageView)targetView).getDrawable());
        // The tray item's tag carries the full-size piece dimensions and its slot index.
        PieceTarget returnInfo = (PieceTarget) targetView.getTag();
        draggablePieceView.setImageBitmap(
                Bitmap.createScaledBitmap(trayDrawable.getBitmap(), returnInfo.width, returnInfo.height, true));
        int[] locations = new int[2];
        targetView.getLocationOnScreen(locations);
        // PieceTarget.width and height are the full-size piece size. For example, a 60 px tray
        // bitmap scaled to 90 gives deltaX 15, so the enlarged piece stays centred over its tray cell.
        float deltaX = (float) (returnInfo.width - trayDrawable.getBitmap().getWidth()) / 2;
        float deltaY = (float) (returnInfo.height - trayDrawable.getBitmap().getHeight()) / 2;
        draggablePieceView.setX(locations[0] - deltaX);
        // Screen coordinates are used directly as the new view's position, with an extra 60 px
        // upward offset so the piece sits above the touched cell.
        draggablePieceView.setY(locations[1] - deltaY - 60);
        rootLayout.addView(draggablePieceView);
        // The tray cell is faded and its target marked dimmed; the notifyDataSetChanged at the end
        // rebinds the list so the adapter can show that state.
        targetView.setAlpha(0.1f);
        // Handing the new view to the root layout lets the layout move it with the rest of the
        // gesture, even though the press began on the tray item.
        rootLayout.setCurrentMoveView(draggablePieceView);
        rootLayout.setMovePiece(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            draggablePieceView.setElevation(5);
        }
        // With a 1048 px board and a 600 px bitmap the piece is scaled by about 1.75, matching the
        // board's display size.
        draggablePieceView.setImageScale((float)boardWidth / bitmapSize);
        returnInfo.dimmed = true;
        draggablePieceView.setFullImage(imageView);
        // onPieceDropped later receives a PieceTarget, which it removes from the adapter.
        draggablePieceView.setCurrentReturnInfo(returnInfo);
        pieces.add(draggablePieceView);
        draggablePieceView.setActionUpListener(this);
        // The overlay drawable is applied only when the splitter has an entry for this slot, and
        // only on API 23 and up, where View.setForeground exists.
        if (generator.getDrawableIds() != null && generator.getDrawableIds().size() > returnInfo.slot) {
            int resId = generator.getDrawableIds().get(returnInfo.slot);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                draggablePieceView.setForeground(ContextCompat.getDrawable(this, resId));
            }

        }
        pieceAdapter.notifyDataSetChanged();

    }

    private void setupPieceList(ArrayList<PieceItem> pieces) {
        // shrink the tray pieces when they are taller than the space left below the board
        if (trayHeight == 0) trayHeight = (int) ((DevicesUtil.getScreenHeight(this) - imageView.getY() - boardHeight - 250)*2f/4);
        // Only the first piece's height decides whether to shrink, so the list must hold at least
        // one piece. For example, a 2000 px screen with the board at y 200 and 1048 px tall gives
        // (2000 - 200 - 1048 - 250) * 2 / 4 = 251.
        int itemHeight = pieces.get(0).target.height;
        if (trayHeight < itemHeight) {
            // Scaling keeps the aspect ratio with integer math: a 180 x 300 piece and a tray
            // height of 251 become 150 x 251.
            for (PieceItem item : pieces)
                item.bitmap = Bitmap.createScaledBitmap(item.bitmap,
                        item.target.width * trayHeight / item.target.height, trayHeight, true);
        }
        recyclerView = findViewById(R.id.recycleView);
        pieceAdapter = new PieceAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(pieceAdapter);
        pieceAdapter.setItems(pieces);
        pieceAdapter.notifyDataSetChanged();
        // Makes onTouch receive touches on tray items, which is where drags begin.
        pieceAdapter.setTouchListener(this);
    }

    private void startBackgroundMusic() {
        player = new MediaPlayer();
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            // The track is read from app assets and prepared asynchronously; playback begins in
            // the prepared callback rather than here.
            assetFileDescriptor = this.getAssets().openFd("beijing3.wav");
            player.setDataSource(assetFileDescriptor.getFileDescriptor(),
                    assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            player.setLooping(true);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts only if the activity is still alive and the music is not
                    // muted. bgmMuted is true when the checkbox is checked.
                    if (!isFinishing() && mp != null && !mp.isPlaying()) {
                        if (!bgmMuted) {
                            mp.start();
                        }
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            // The descriptor is closed in every case, including when openFd or setDataSource
            // threw.
            if (assetFileDescriptor != null) {
                try {
                    assetFileDescriptor.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sizes both board image views to the square board and then builds the tray.
     */
    private void layoutBoard(ArrayList<PieceItem> pieces) {

        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).setMargins(margin, 0, margin, 0);
        ((RelativeLayout.LayoutParams) secondImageView.getLayoutParams()).setMargins(12, 0, 12, 0);
        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).width = boardWidth;
        ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).height = boardHeight;
        ((RelativeLayout.LayoutParams) secondImageView.getLayoutParams()).width = boardWidth;
        ((RelativeLayout.LayoutParams) secondImageView.getLayoutParams()).height = boardHeight;
        int width = boardWidth;
        width =width/ level;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        layoutParams.setMarginEnd((int) (width * 0.3f));
        setupPieceList(pieces);
    }

    /**
     * Callers pass a nonzero resource id or an image path; startNewGame tries the resource id
     * first.
     */
    public static void launch(Context context, int imageResId, String imagePath, int level) {
        Intent intent = new Intent(context, RectyclePuzzleActivity.class);
        intent.putExtra(KEY_IMAGE_RES_ID, imageResId);
        intent.putExtra(KEY_IMAGE_PATH, imagePath);
        intent.putExtra(KEY_LEVEL, level);
        context.startActivity(intent);
    }

    /**
     * The isPlaying checks make repeated calls harmless: start runs only when paused, and pause
     * only when playing.
     */
    private void setMusicPlaying(boolean playing) {
        if (playing) {
            if (!isFinishing() && player != null && !player.isPlaying()) {
                player.start();
            }
        } else {
            if (!isFinishing() && player != null && player.isPlaying()) {
                player.pause();
            }
        }
    }

    private void startNewGame() {
        // The board is square, and both sides come from the screen width: a 1080 px wide screen
        // with a 16 px margin gives 1048 x 1048.
        boardWidth = DevicesUtil.getScreenWidth(this) - margin * 2;
        boardHeight = DevicesUtil.getScreenWidth(this) - margin * 2;
        Bitmap srcBitmap = null;

        if (imageResId != 0) {
            srcBitmap =
                    BitmapUtils.decodeSampledBitmapFromResources(getResources(), imageResId, bitmapSize, bitmapSize);
        } else if (imagePath != null) {
            try {
                srcBitmap = BitmapUtils.decodeSampledBitmapFromPath(imagePath, bitmapSize, bitmapSize,
                        true);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // If neither source decodes, the activity closes before any pieces exist.
        if (srcBitmap == null) {
            finish();
            return;
        }
        // Sampled decoding can return a size other than the requested one, so the bitmap is forced
        // to exactly bitmapSize square before splitting.
        srcBitmap = Bitmap.createScaledBitmap(srcBitmap, bitmapSize, bitmapSize, true);
        generator = new PuzzleSplitter();
        ArrayList<PieceItem> pieceItems = generator.splitBitmap(this, level, srcBitmap, bitmapSize, boardWidth);
        // Shuffling randomises the tray order; each piece's target data travels with it.
        Collections.shuffle(pieceItems);
        layoutBoard(pieceItems);
        // After half a second the loading overlay is hidden and the banner load is posted to the
        // container's queue, so it runs after the container has been measured.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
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

    private void resetGame() {
    }

    /**
     * Cancelling the timer first freezes the time shown in the result text.
     */
    private void showResult() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        String result = "难度：" + difficultyText + "\n\n" + "用时：" + DateUtil.formatHHMMSSTime(elapsedTime);
        resultContent.setText(result);
        resultContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void actionDown(View view) {
        // Removing and re-adding the view puts it last in the root layout, so it is drawn above
        // the other pieces.
        rootLayout.removeView(view);
        rootLayout.addView(view);
    }

    @Override
    public void onPieceDropped(View view, int pieceId, boolean matched, int slot,
            PieceTarget returnInfo) {
        // The tray entry is removed whether or not the piece matched.
        pieceAdapter.removeItem(returnInfo);
        pieceAdapter.notifyDataSetChanged();
        if (matched) {
            onPieceMatched();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A matched piece drops from the drag elevation of 5 to 2.
                view.setElevation(2);
            }
        }
    }

    public void onPieceMatched() {
        // The sound plays only when its id is nonzero.
        if (AudioUtils.getInstance(this).mMoveID_1 != 0)
            AudioUtils.getInstance(this).play(AudioUtils.getInstance(this).mMoveID_1);
        matchedCount++;

        // Completion is reached when every piece has matched, for example 9 pieces at level 3; the
        // result panel appears 500 ms later if the activity is still open.
        if (matchedCount == level * level) {
            progressText.setText("完成 100%");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        showResult();
                    }
                }
            }, 500);
        }
        if (progressText != null) {
            // Integer division truncates: 5 of 9 pieces shows 5 * 100 / 9 = 55%, and the final
            // match gives exactly 100%.
            progressText.setText("完成 " + (matchedCount * 100 / (level * level)) + "%");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set after the default handling and is later checked in onEvent.
        backPressed = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rectycle_puzzle);
        rootLayout = findViewById(R.id.rootView);
        secondImageView = findViewById(R.id.image2);
        imageView = findViewById(R.id.image);
        bannerContainer = findViewById(R.id.banner_ad_container);
        imageResId = getIntent().getIntExtra(KEY_IMAGE_RES_ID, 0);
        imagePath = getIntent().getStringExtra(KEY_IMAGE_PATH);
        level = getIntent().getIntExtra(KEY_LEVEL, 2);

        backButton = findViewById(R.id.ic_back_toolbar);
        levelText = findViewById(R.id.nadu);
        timeText = findViewById(R.id.time);
        progressContainer = findViewById(R.id.progressContainer);
        successBackView = findViewById(R.id.success_back);
        resultContainer = findViewById(R.id.result_container);
        resultContent = findViewById(R.id.success_content);
        progressText = findViewById(R.id.wanchengdu);
        bannerContainer = findViewById(R.id.banner_ad_container);
        bgmCheckBox = findViewById(R.id.bgmView);
        // a checked box means the background music is muted
        bgmMuted = SpUtils.getBoolean("bgm_game", false);
        bgmCheckBox.setChecked(bgmMuted);
        bgmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bgmMuted = isChecked;
                SpUtils.setBoolean("bgm_game", bgmMuted);
                setMusicPlaying(!isChecked);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Any level outside these five values leaves difficultyText empty.
        switch (level) {
            case 8:
                difficultyText = getString(R.string.nadu_5);
                break;
            case 6:
                difficultyText = getString(R.string.nadu_4);
                break;
            case 4:
                difficultyText = getString(R.string.nadu_3);
                break;
            case 3:
                difficultyText = getString(R.string.nadu_2);
                break;
            case 2:
                difficultyText = getString(R.string.nadu_1);
                break;
        }

        levelText.setText("难度：" + difficultyText);
        levelText.setVisibility(View.GONE);
        timeText.setText("用时：" + "00:00:00");
        progressText.setText("完成 0%");

        successBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The check avoids registering twice; registration lets onEvent receive ItemBase events on
        // the main thread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        startNewGame();
        if (timer == null) {
            elapsedTime = 0;
            timer = new Timer();
            // First tick after one second, then every second; each tick hops to the UI thread to
            // update the count and the label.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (timeText != null) {
                                    elapsedTime = elapsedTime + 1;
                                    timeText.setText("用时：" + DateUtil.formatHHMMSSTime(elapsedTime));
                                }
                            }
                        });
                    }
                }
            }, 1000, 1000);
        }
        // Music starts after the game is built; whether it sounds depends on bgmMuted when
        // preparation finishes.
        startBackgroundMusic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering comes before the ItemMarker post at the end, so this activity does not
        // receive its own event.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (pieceAdapter != null) {
            // The adapter releases its tray bitmaps.
            pieceAdapter.recycleBitmaps();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        // The banner view is detached from its container before it is destroyed.
        bannerContainer.removeAllViews();
        if(bannerView!=null){
            bannerView.destroy();
            bannerView=null;
        }
        EventBus.getDefault().post(new ItemMarker());
        System.gc();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemBase marker) {
        // The event only resets the game once the user has pressed back or the activity is
        // finishing.
        if (backPressed || isFinishing()) {
            resetGame();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The flag is set only when music was actually playing, so a muted or unprepared player
        // stays silent on return.
        if (player != null && player.isPlaying()) {
            player.pause();
            musicPausedOnStop = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Music that onStop paused plays again once the screen is shown again.
        if (musicPausedOnStop) {
            musicPausedOnStop = false;
            player.start();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // ACTION_DOWN records the start point and returns true. For example, a press at (100, 50)
        // moved to (104, 80) gives dx 4 and dy 30: that is past the 10 px threshold and mostly
        // vertical, so a drag starts.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int) event.getX();
                touchStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (touchStartX >= 0 && touchStartY >= 0) {
                    int deltaX = Math.abs(x - touchStartX);
                    int deltaY = Math.abs(y - touchStartY);
                    // small moves and horizontal swipes are left to the list
                    if (deltaX < 10 && deltaY < 10)
                        return false;
                    if (deltaX > deltaY) {
                        return false;
                    }
                    // The drag is started only once per gesture; the reset below blocks later move
                    // events from creating more pieces.
                    startDraggingPiece(view, event);
                    touchStartX = -1;
                    touchStartY = -1;

                }
                break;
            default:
                break;
        }
        return true;
    }

}
