package com.zenritia.puzzle.lucky.free.fragment;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zenritia.puzzle.lucky.free.MyApp;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.activity.Constants;
import com.zenritia.puzzle.lucky.free.event.ShowMainInterAdEvent;
import com.zenritia.puzzle.lucky.free.model.Board;
import com.zenritia.puzzle.lucky.free.model.Game;
import com.zenritia.puzzle.lucky.free.model.ImageProcessingException;
import com.zenritia.puzzle.lucky.free.model.Move;
import com.zenritia.puzzle.lucky.free.model.MoveListener;
import com.zenritia.puzzle.lucky.free.model.Tile;
import com.zenritia.puzzle.lucky.free.utile.AudioUtils;
import com.zenritia.puzzle.lucky.free.utile.DateUtil;
import com.zenritia.puzzle.lucky.free.utile.DevicesUtil;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

import java.io.IOException;
import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MovePuzzleFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener, MoveListener, View.OnTouchListener {
    long time = 0;
    String nandu = "";
    int mStepCount = 0;
    public static final String ARG_LEVEL = "levle";
    public static final String ARG_IMAGE_ID = "lucky_table_type";
    public static final String ARG_IMAGE_PATH = "lucky_table_path";
    private static final String TAG = "MAIN";
    private int mLuckyTableType;
    private String mImagePath;
    private int mLevel;
    private View mBackView;
    private TextView mSuccessContent;
    private TextView mDiffView;
    private TextView mTimeView;
    private TextView mSteps;
    private ViewGroup mAdContainer;
    private ImageView mSmallView;

    private View mSuccessBackView;
    private View mSuccessContainer;

    /**
     * tableType is a drawable resource id, or 0 for none; tablePath is an image path; level is 3
     * to 5.
     */
    public static MovePuzzleFragment newInstance(int tableType, String tablePath, int level) {
        MovePuzzleFragment fragment = new MovePuzzleFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_ID, tableType);
        args.putString(ARG_IMAGE_PATH, tablePath);
        args.putInt(ARG_LEVEL, level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the type and level stay 0 and the path stays null.
        if (getArguments() != null) {
            mLuckyTableType = getArguments().getInt(ARG_IMAGE_ID);
            mImagePath = getArguments().getString(ARG_IMAGE_PATH);
            mLevel = getArguments().getInt(ARG_LEVEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_move_puzzle, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        MyApp.palyPintuTimes++;
        // The timer survives view recreation and is cancelled only in showSuccess and onDestroy.
        // time restarts at 0 only when a new timer is made here.
        if(mTiemTimer==null){
            time = 0;
            mTiemTimer = new Timer();
            // The first tick comes after 1 s, then one tick per second.
            mTiemTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(getActivity() != null && isAdded()) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(mTimeView!=null){
                                    // time is incremented on the UI thread, the same thread that
                                    // reads it in showSuccess.
                                    time++;
                                    mTimeView.setText("用时："+DateUtil.formatHHMMSSTime(time));
                                }
                            }
                        });
                    }
                }
            }, 1000, 1000);
        }
        initGame();
        initBoard();
        initImage();
        initMediaPlayer();

        // Adding the banner is deferred until the container has been posted to. If the fragment
        // has lost its activity by then, no ad is added.
        mAdContainer.post(new Runnable() {
            @Override
            public void run() {
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addAd();
                        }
                    });
                }
            }
        });


    }

    private BannerView bannerView;

    private void addAd() {
        bannerView = new BannerView(getContext());
        bannerView.setAdId("YOUR_BANNER_AD_ID");
        bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        mAdContainer.addView(bannerView);
        // The banner reloads every 60 seconds.
        bannerView.setBannerRefresh(60);
        AdParam adParam = new AdParam.Builder().build();
        bannerView.loadAd(adParam);
    }


    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        // Width is 6.4 times the container height; a 100 px tall container gives 640 x 100.
        return new FrameLayout.LayoutParams((int) (mAdContainer.getHeight() * 6.400f), mAdContainer.getHeight());
    }

    private void initImage() {
        // A resource id takes priority over a path; 0 means no resource. With neither, no image is
        // selected.
        if(mLuckyTableType != 0){
            changeBoardImage(mLuckyTableType);
            Glide.with(getContext()).load(mLuckyTableType).into(mSmallView);
        }else if(!TextUtils.isEmpty(mImagePath)){
            changeBoardImage(mImagePath);
            Glide.with(getContext()).load(mImagePath).into(mSmallView);
        }
    }

    private void initView(View root) {
        mBackView = root.findViewById(R.id.ic_back_toolbar);
        mDiffView = root.findViewById(R.id.nadu);
        mTimeView = root.findViewById(R.id.time);

        mSuccessBackView = root.findViewById(R.id.success_back);
        mSuccessContainer = root.findViewById(R.id.result_container);
        mSuccessContent = root.findViewById(R.id.success_content);
        mSteps = root.findViewById(R.id.bushu);
        mSmallView = root.findViewById(R.id.small_image);
        windowLayout = root.findViewById(R.id.window_layout);
        mAdContainer = root.findViewById(R.id.banner_ad_container);

        // The window is made square at the full screen width by changing its existing params
        // object in place.
        ViewGroup.LayoutParams layoutParams = windowLayout.getLayoutParams();
        layoutParams.width = DevicesUtil.getScreenWidth(getContext());
        layoutParams.height = layoutParams.width;

        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        // An unmatched level leaves nandu empty. The text is still used in the success panel, even
        // though this view is hidden.
        switch (mLevel) {
            case 3:
                nandu = getString(R.string.nadu_1);
                break;
            case 4:
                nandu = getString(R.string.nadu_3);
                break;
            case 5:
                nandu = getString(R.string.nadu_5);
                break;
        }
        mDiffView.setText("难度："+nandu);
        mDiffView.setVisibility(View.GONE);
        mTimeView.setText("00:00:00");
        refreshShow();

        mSuccessBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mBgmView = root.findViewById(R.id.bgmView);
        // The checkbox means music is off; the stored default false means music plays.
        mIsCloseBgm = SpUtils.getBoolean(Constants.IS_CLOSE_BGM_GAME, false);
        mBgmView.setChecked(mIsCloseBgm);
        mBgmView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsCloseBgm = isChecked;
                SpUtils.setBoolean(Constants.IS_CLOSE_BGM_GAME, mIsCloseBgm);
                // Checked means muted, so the flag is inverted here.
                playOrCloseBgm(!isChecked);
            }
        });
    }

    private CheckBox mBgmView;
    private boolean mIsCloseBgm;

    private void playOrCloseBgm(boolean play) {
        if(play){
            // The isPlaying checks keep start and pause from being repeated on a player already in
            // that state.
            if(getActivity()!=null && isAdded() && mMediaPlayer!=null && !mMediaPlayer.isPlaying()){
                mMediaPlayer.start();
            }
        }else {
            if(getActivity()!=null && isAdded() && mMediaPlayer!=null && mMediaPlayer.isPlaying()){
                mMediaPlayer.pause();
            }
        }
    }

    private void refreshShow() {
        mSteps.setText("步数：" + mStepCount);
    }

    // -------------------------------------------------
    //
    // Game initialization
    //
    // -------------------------------------------------

    /** Create a new game for the selected level. */
    protected void initGame() {
        // Levels 3, 4 and 5 map to EASY, MEDIUM and HARD. Any other value, including the 0 from
        // missing arguments, gives a custom game.
        if (mLevel == 3) {
            newGame(Game.Level.EASY);
        } else if (mLevel == 4) {
            newGame(Game.Level.MEDIUM);
        } else if (mLevel == 5) {
            newGame(Game.Level.HARD);
        } else {
            newGame(null);
        }
    }

    /**
     * Create a new game with the specified difficulty level.  Pass null for a custom game.
     * @param level pass one of the static Level members of {@link Game}
     */
    protected void newGame(final Game.Level level)
    {
        // A null level with an existing game keeps that game's difficulty. With no game yet,
        // Game's default constructor is used.
        if (level != null)
        {
            game = new Game(level);
        } else
        {
            if (game == null)
                game = new Game();
            else {
                Game.Level oldLevel = game.getDifficulty();
                game = new Game(oldLevel);
            }
        }
    }

    // -------------------------------------------------
    //
    // . . . board and cell creation
    //
    // -------------------------------------------------

    /** Create the numeric and the image tables, with one cell per tile of the board. */
    protected void initBoard()
    {
        // Every call builds fresh tables and cell arrays for the current game's board.
        numericBoardView = new TableLayout(this.getContext());

        imageBoardView = new TableLayout(this.getContext());

        // Update the cells whenever the model moves a tile.
        getBoardModel().addMoveListener(this);


        numericCells = new TextView[getBoardSize()][getBoardSize()];
        imageCells = new ImageView[getBoardSize()][getBoardSize()];


        // Create all cell objects with placeholder data, to be populated later in resizeContent().
        for (int currentRow = 0; currentRow < getBoardSize(); currentRow++)
        {
            final TableRow numericBoardRowView = new TableRow(this.getContext());
            final TableRow imageBoardRowView = new TableRow(this.getContext());

            for (int currentColumn = 0; currentColumn < getBoardSize(); currentColumn++)
            {
                final TextView numberTile = new TextView(this.getContext());
                final ImageView imageTile = new ImageView(this.getContext());
                // Add to an array for convenient random access in resizeContent().
                numericCells[currentRow][currentColumn] = numberTile;
                imageCells[currentRow][currentColumn] = imageTile;
                // Add to the table views.
                initNumericCell(numberTile);
                initImageCell(imageTile);
                numericBoardRowView.addView(numberTile);
                imageBoardRowView.addView(imageTile);
            }

            numericBoardView.addView(numericBoardRowView);
            imageBoardView.addView(imageBoardRowView);
        }

        // The countdown cell gets the same styling and listeners as a numeric cell.
        countDownCell = new TextView(this.getContext());
        initNumericCell(countDownCell);

    }

    private MediaPlayer mMediaPlayer;
    private boolean mMusicPausedOnStop;

    @Override
    public void onStop() {
        super.onStop();
        if (mMediaPlayer != null) {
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
        // The timer is nulled so that onViewCreated would create a new one.
        if(mTiemTimer!=null){
            mTiemTimer.cancel();
            mTiemTimer = null;
        }
        if(mMediaPlayer!=null){
            // The player is nulled after release so that playOrCloseBgm and onStop skip it.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if(bannerView!=null){
            bannerView.destroy();
        }
        // The event is posted every time this fragment is destroyed.
        EventBus.getDefault().post(new ShowMainInterAdEvent());
        mAdContainer.removeAllViews();
        System.gc();
    }

    private Timer mTiemTimer;
    private void showSuccess() {

        // Cancelling the timer first freezes time at the value shown in the panel.
        if(mTiemTimer!=null){
            mTiemTimer.cancel();
            mTiemTimer = null;
        }

        mSuccessContent.setText("难度："+nandu+"\n\n用时："+ DateUtil.formatHHMMSSTime(time)+"\n\n步数："+mStepCount);

        mSuccessContainer.setVisibility(View.VISIBLE);


    }


    // -------------------------------------------------
    //
    // Handle user action and game state changes
    //
    // -------------------------------------------------

    /** Handle the click of a cell, by forwarding it to the model. */
    @Override
    public void onClick(View cell) {
        final Object cellData = cell.getTag();
        // Only handle clicks on board tiles during gameplay, not during preview.
        if (null == previewTimer  &&  cellData instanceof Tile) {
            Tile tile = (Tile)cellData;
            final Board board = getBoardModel();
            final Move candidate = board.permittedMoveFor(tile);
            if (candidate != null) {
                // The sound is skipped while its id is still 0.
                if(AudioUtils.getInstance(getContext()).mMoveID_2 !=0){
                    AudioUtils.getInstance(getContext()).play(AudioUtils.getInstance(getContext()).mMoveID_2);
                }
                // The step counter only advances for permitted moves; rejected taps go to
                // wrongClick and do not count.
                mStepCount++;
                refreshShow();
                // board.move notifies tileMoved through the listener registered in initBoard,
                // which redraws both tables. isSolved is only checked after that.
                board.move(candidate);
                if (game.isSolved()){
                    congratulate();
                }
            }
            else {
                wrongClick();
            }
        }
    }

    /** User tapped on a tile, but it is not a valid move. */
    protected void wrongClick()
    {
        Log.e("aaaaa","wrong click");
    }

    /** Handle a long-click of a cell, by forwarding it to the UI controller. */
    @Override
    public boolean onLongClick(View cell) {
        final Object cellData = cell.getTag();
        if (null == previewTimer  &&  cellData instanceof Tile) {
            Tile tile = (Tile)cellData;
            // We only handle long clicks on the blank.
            if (tile.getNumber() != 0)
                return false;
            toggleBoardType();
            return true;
        } else {
            return false;
        }
    }

    /** Switch between the numeric and the image tableviews.  Then invalidate so the changes show on screen. */
    protected void toggleBoardType() {
        // Nothing is shown while the board is hidden, so there is nothing to toggle.
        if (windowLayout.getChildCount() == 0)
            return;

        if (windowLayout.getChildAt(0) == numericBoardView)
            showImageBoard();
        else
            showNumericBoard();
    }

    protected void showNumericBoard() {
        windowLayout.removeAllViews();
        windowLayout.addView(numericBoardView);
        windowLayout.invalidate();
    }

    // -------------------------------------------------
    //
    // Views that change during the game.
    //
    // -------------------------------------------------

    /** View that holds either numericBoardView or imageBoardView, allowing them to be swapped in and out. */
    private RelativeLayout windowLayout;
    /** Holds the tiles with numbers (integers). */
    private TableLayout numericBoardView;
    /** Holds tiles with parts of images. */
    private TableLayout imageBoardView;
    /** Cells of the numeric board, by row and column. */
    private TextView[][] numericCells;
    /** Cells of the image board, by row and column. */
    private ImageView[][] imageCells;

    /** The current game. */
    private Game game;

    /** @return The board of the current game. */
    protected Board getBoardModel() {
        return game.getBoard();
    }

    /** @return Number of blocks (tiles) horizontally and vertically. */
    public int getBoardSize()
    {
        return getBoardModel().getSize();
    }


    /**
     * Define how the tile and the empty cell for moving tiles will respond to user interaction.
     * @param cell New ImageView tile.
     */
    private void initImageCell(ImageView cell) {
        cell.setOnClickListener(this);
        cell.setOnLongClickListener(this);
        cell.setOnTouchListener(this);
    }

    /**
     * Set the text alignment, color and listeners of the TextView cell that holds a numbered tile.
     */
    private void initNumericCell(TextView cell) {
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(getResources().getColor(R.color.numeric_tile_text));
        cell.setOnClickListener(this);
        cell.setOnLongClickListener(this);
    }



    @Override
    public void tileMoved(Tile from, Tile to) {
        assignTile(numericCells[from.getRow()][from.getColumn()], from);
        assignTile(imageCells[from.getRow()][from.getColumn()], from);
        assignTile(numericCells[to.getRow()][to.getColumn()], to);
        assignTile(imageCells[to.getRow()][to.getColumn()], to);
    }

    // -------------------------------------------------
    //
    // . . . View data population
    //
    // -------------------------------------------------

    /** Timer for counting down during the preview stage of the game. */
    private CountDownTimer previewTimer;

    /** Cell that temporarily takes the place of the bottom right image cell during the preview. */
    private TextView countDownCell;


    /**
     * Run the preview stage of the game, then start the game and show the image board.
     * @see #onClick(View) - While a preview timer is set, cell clicks will be ignored.
     * @see #onLongClick(View) - While a preview timer is set, long-clicks will be ignored.
     */
    protected void showPreview() {
        // Don't allow redundant previews to happen whenever the user swaps between tableviews.
        if (null != previewTimer) {
            return;
        }
        game.preview();
        // Swap the bottom right image cell for the countdown cell, then put it back.
        final int lastRow = getBoardSize()-1;
        final int lastColumn = getBoardSize()-1;
        // parent.addView appends at the end of the row. Re-adding restores the original position
        // only because this is the last column.
        final View countdownSubstituteCell = imageCells[lastRow][lastColumn];
        final ViewGroup parent = (ViewGroup)countdownSubstituteCell.getParent();
        // The countdown cell is swapped in and back out within this same call, so the bottom-right
        // image cell is in place again before game.start().
        parent.removeView(countdownSubstituteCell);
        countDownCell.setTextColor(getResources().getColor(R.color.countdown_tile_text));
        parent.addView(countDownCell);
        hideBoard();
        parent.removeView(countDownCell);
        parent.addView(countdownSubstituteCell);

        game.start();
        showImageBoard();
        previewTimer = null;
        resizeContent(DevicesUtil.getScreenWidth(getActivity()),DevicesUtil.getScreenWidth(getActivity()));
    }

    /** Take the board off the screen without re-starting a game, cancelling the preview or destroying the tables. */
    protected void hideBoard()  {
        windowLayout.removeAllViews();
        windowLayout.invalidate();
    }

    /** Write a tile's content into a tile and choose a colored background.  */
    private void assignTile(TextView cell, Tile content) {
        final int tileNumber = content.getNumber();
        // The blank keeps a space and its own background color, so its cell still shows as an
        // empty square.
        cell.setText( (0 != tileNumber) ? Integer.toString(tileNumber) : " "); // keep the background, but remove the digit
        // The tag is the only link from a view back to its Tile for onClick and onLongClick.
        cell.setTag(content);
        cell.setBackgroundColor(getResources().getColor(tileNumber == 0 ? R.color.blank_tile : R.color.numeric_tile_background));
    }

    /** Write a tile's content into a tile.  (We can leave its background transparent.)  */
    private void assignTile(ImageView cell, Tile content) {
        cell.setImageDrawable(content.getDrawable());
        cell.setTag(content);
    }

    private void initMediaPlayer() {
        mMediaPlayer = new MediaPlayer();
        AssetFileDescriptor afd = null;
        try {
            afd = getActivity().getAssets().openFd("beijing3.wav");
            // Offset and length select the asset's bytes within the package file descriptor.
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),   afd.getLength());
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Playback starts once the player is prepared. It is skipped if music is muted
                    // or the fragment has been detached.
                    if(getActivity() != null && isAdded() && mp!=null && !mp.isPlaying() && !mIsCloseBgm){
                        mp.start();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The player keeps its own reference once setDataSource returns, so the descriptor is
            // closed here on every path.
            if(afd != null){
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /** Show the success panel after a short delay. */
    protected void congratulate()
    {

        // The panel appears 500 ms after the winning move. It is skipped if the fragment is gone
        // by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(getActivity() != null && isAdded()){
                    showSuccess();
                }
            }
        }, 500);

    }

    protected void showImageBoard() {

        windowLayout.removeAllViews();
        windowLayout.addView(imageBoardView);
        windowLayout.invalidate();
    }

    protected void restart(boolean newPermutation)
    {
        // Cancelling the preview first stops a pending countdown from acting on the old board.
        cancelPreviewTimer(); // stop waiting for the previous board's preview.
        hideBoard();
        mStepCount = 0;
        if(newPermutation){
            if (mLevel == 3) {
                newGame(Game.Level.EASY);
            } else if (mLevel == 4) {
                newGame(Game.Level.MEDIUM);
            } else if (mLevel == 5) {
                newGame(Game.Level.HARD);
            } else {
                newGame(null);
            }
        }else {
            // When the permutation is kept, the current game is restarted instead of being
            // replaced.
            game.start();
        }
        initBoard();
        if (game.isImageSelected()) {
            showImageBoard();
            if (!game.isStarted())
                showPreview();
            resizeContent(DevicesUtil.getScreenWidth(getActivity()),DevicesUtil.getScreenWidth(getActivity()));
        }
    }

    protected void cancelPreviewTimer() {
        if (previewTimer != null) {
            previewTimer.cancel();
            previewTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips everything when initView has not bound the views.
        if(windowLayout == null){
            return;
        }
        // The board is only shown once an image is selected. The preview runs only for a game that
        // has not started.
        if (game.isImageSelected()) {
            showImageBoard();
            if (!game.isStarted())
                showPreview();
            // The screen width is passed for both dimensions to match the square windowLayout set
            // in initView.
            resizeContent(DevicesUtil.getScreenWidth(getActivity()),DevicesUtil.getScreenWidth(getActivity()));
        }

    }

    /**
     * If the image cannot be sized, the selection is reset. isImageSelected() then returns false,
     * and onResume and restart skip showing the board.
     */
    private void changeBoardImage(final Serializable path) {
        game.setSelectedImage(path);
        try {
            game.updateImageSize(getActivity());
        } catch (ImageProcessingException e) {
            game.resetSelectedImage();  // drop the path that wouldn't work
            Log.e(this.getClass().getName(), e.getMessage(), e);
        }
    }



    // -------------------------------------------------
    //
    // . . . choreography of exterior view size
    //
    // -------------------------------------------------

    /**
     * Size the boards and their cells to fit within the specified width and height,
     * keeping the aspect ratio of the selected image.
     */
    protected void resizeContent(final int availableWidth, final int availableHeight) {
        if (game == null) {
            Log.e(TAG, "must be initialized with onCreate()");
            return;
        }

        float aspectWH = 1.0f;
        if (game.isImageSelected()) {
            aspectWH = game.getImageAspectRatio();
        }
        final int numTiles = getBoardSize();
        // Rounding the density up keeps the margin at least 1 px on low-density screens; density
        // 2.625 gives 3.
        final int margins = (int) Math.ceil(getResources().getDisplayMetrics().density);
        final int cellBorders = margins * 2;
        final int bordersTotal = cellBorders * numTiles;
        final int minBoardSize = bordersTotal + numTiles;
        // double-check before attempting numeric division
        if (availableWidth < minBoardSize || availableHeight < minBoardSize) {
            Log.e(TAG, "Screen size (" + availableWidth + " x " + availableHeight + ") too small for a board of " + numTiles + " rows");
            return;
        }
        // resize to freshly compute a board that fits the current window.
        final float widthHeightRatio = (float) (availableWidth - bordersTotal) / (availableHeight - bordersTotal);
        int boardWidth = availableWidth;
        int boardHeight = availableHeight;
        // A height-limited board whose width falls below minBoardSize is only logged and layout
        // continues. The width-limited case below throws instead.
        if (widthHeightRatio > aspectWH) /*constraint is the height*/ {
            boardWidth = (int) (aspectWH * boardHeight);
            if (boardWidth < minBoardSize) {
                Log.e(TAG, "Need a wider image to make a board: scaled to " + boardWidth + " pixels, need " + minBoardSize);
            }
        } else /*constraint is the width*/ {
            boardHeight = (int) (boardWidth / aspectWH);
            if (boardHeight < minBoardSize) {
                Log.e(TAG, "Need a taller image to make a board: scaled to " + boardHeight + " pixels, need " + minBoardSize);
                throw new UnsupportedOperationException("Need a taller image to make a board: scaled to " + boardHeight + " pixels, need " + minBoardSize);
            }
        }
        // Ensure we've got integers (not fractions) after we subtract tile dividers.
        boardHeight = boardHeight - (boardHeight % numTiles);
        boardWidth = boardWidth - (boardWidth % numTiles);

        // Both tables share this one params object. Only one of them is inside windowLayout at a
        // time.
        final RelativeLayout.LayoutParams dims = new RelativeLayout.LayoutParams(boardWidth, boardHeight);
        dims.addRule(RelativeLayout.CENTER_IN_PARENT); // inside its parent RelativeLayout, it'll be alone and thus centered.
        numericBoardView.setLayoutParams(dims);
        imageBoardView.setLayoutParams(dims);


        // Continuing the example, 1080/4 - 4 = 266 px per tile. Adding the 2 px margin on each
        // side gives 270, and 4 cells fill the 1080 board exactly.
        final int tileWidth = (boardWidth / numTiles) - cellBorders;
        final int tileHeight = (boardHeight / numTiles) - cellBorders;

        // ask the model to recalculate drawable scaling
        game.setTileSize(tileWidth, tileHeight);
        // If loading fails, the selection is dropped and the board is taken off screen before any
        // cell is sized.
        if (game.isImageSelected()) {
            try {
                game.loadImage(getActivity());
            } catch (ImageProcessingException e) {
                game.resetSelectedImage();  // drop the path that wouldn't work
                Log.e(getClass().getName(), e.getMessage(), e);
                hideBoard(); // in case a replay has a pending preview, take it off the screen.
                return;
            }
        }

        // scale the displayed rows to match the new board size
        final TableRow.LayoutParams baseUnit = new TableRow.LayoutParams(tileWidth, tileHeight);
        baseUnit.setMargins(margins, margins, margins, margins);
        // scale the text size of the displayed cells to fit their container of the new size.
        float idealHeightForWidth = (tileWidth * 4 / 3f);
        // Text is half of the smaller of tileHeight and 4/3 of tileWidth. For a 266 x 266 tile,
        // 4/3 x 266 = 354.7, so 266 is used and the text is 133 px.
        float textSize = 0.5f * ((idealHeightForWidth > (float) tileHeight)  ? (float) tileHeight : idealHeightForWidth);
        final Board boardModel = getBoardModel();
        for (int row = 0; row < numTiles; row++) {
            for (int column = 0; column < numTiles; column++) {
                final TextView numericSquare = numericCells[row][column];
                numericSquare.setLayoutParams(baseUnit); // scale the view itself
                numericSquare.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize); // scale the text

                final ImageView imageSquare = imageCells[row][column];
                imageSquare.setLayoutParams(baseUnit);

                final Tile content = boardModel.getTileAt(row, column);
                assignTile(numericSquare, content);
                assignTile(imageSquare, content);
            }
        }

        countDownCell.setLayoutParams(baseUnit); // scale the view itself
        countDownCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize); // scale the text
    }


    /** A finger lifted from a cell is handled as a click on that cell. */
    @Override
    public boolean onTouch(final View view, final MotionEvent event)
    {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            onClick(view);
        }
        return false;
    }


}
