/*
 * Runs a sliding-tile puzzle screen. It reads an image source and a level from its arguments,
 * builds a Game of matching difficulty, and mirrors that Game's Board in two parallel grids of
 * views: numbered text tiles and image tiles, both sized and bound by layoutBoard. Taps, long
 * presses and touch-ups on tiles go to onClick, which asks the Board for a permitted Move, counts
 * the step and applies it; tileMoved then rebinds the two tiles involved. A java.util.Timer counts
 * elapsed seconds on the UI thread until a solving move shows the result panel, while background
 * music, its stored mute setting and a banner ad follow the fragment's lifecycle.
 */
package com.zenritia.find.subway.free.fragment;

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

import com.zenritia.find.subway.free.model2.ItemMarker;
import com.zenritia.puzzle.lucky.free.model.Board;
import com.zenritia.puzzle.lucky.free.model.Game;
import com.zenritia.puzzle.lucky.free.model.ImageProcessingException;
import com.zenritia.puzzle.lucky.free.model.Move;
import com.zenritia.puzzle.lucky.free.model.MoveListener;
import com.zenritia.puzzle.lucky.free.model.Tile;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;
import com.zenritia.puzzle.lucky.free.utile.DevicesUtil;
import com.zenritia.puzzle.lucky.free.utile.AudioUtils;
import com.zenritia.puzzle.lucky.free.utile.DateUtil;
import com.zenritia.puzzle.lucky.free.R;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click, long-click and touch listener for every tile view and as the Board's
 * MoveListener, so all tile input and board updates pass through the methods below.
 */
public class PuzzleGameFragment extends Fragment
        implements View.OnClickListener, View.OnLongClickListener, MoveListener, View.OnTouchListener {

    /**
     * True means muted. It mirrors the checkbox and the stored "bgm_game" preference, and
     * onPrepared starts playback only while it is false.
     */
    private boolean bgmMuted;
    private CheckBox bgmCheckBox;
    private MediaPlayer bgmPlayer;
    /**
     * Set only when onStop paused a player that was actually playing, so onStart resumes music the
     * user had on and leaves muted music silent.
     */
    private boolean bgmPausedOnStop;
    String difficultyName = "";
    /**
     * Incremented once per applied move in onClick and shown in stepText and in the result text.
     */
    int stepCount = 0;
    /**
     * Reset to 0 only when a new Timer is created in onViewCreated, then formatted by DateUtil for
     * both the live label and the result.
     */
    long elapsedSeconds = 0L; //累计秒数
    private TextView difficultyText;
    private TextView timeText;
    private TextView stepText;
    private ImageView smallImage;
    private Timer timer;
    private View backButton;
    private View resultContainer;
    private View successBack;
    private TextView successContent;
    /**
     * Non-zero values are passed to Glide as a resource to load; 0 means no resource, and
     * tablePath is tried instead.
     */
    private int tableType;
    private String tablePath;//表格图片uri
    private int level;//难度等级  3 简单  4 中等  5 困难

    /**
     * The keys, including "levle", must match the ones read back in onCreate.
     */
    public static PuzzleGameFragment newInstance(int tableType,String tablePath,int level) {
        PuzzleGameFragment fragment=new PuzzleGameFragment();
        Bundle args=new Bundle();
        args.putInt("lucky_table_type",tableType);
        args.putString("lucky_table_path",tablePath);
        args.putInt("levle",level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults (type 0, null path, level 0), which
        // leads to createGame(null) and no selected image.
        if(getArguments()!=null){
            tableType=getArguments().getInt("lucky_table_type");
            tablePath=getArguments().getString("lucky_table_path");
            level=getArguments().getInt("levle");
        }
    }

    /**
     * While non-null, onClick and onLongClick ignore every tile and startGameWithPreview returns
     * at once.
     */
    private CountDownTimer countdownTimer;
    private RelativeLayout boardContainer;

    private TableLayout textBoard;
    private TextView countdownText;
    /**
     * Indexed [row][col] in the same coordinates as Board.getTileAt, so tileMoved can find a
     * tile's view from its row and column.
     */
    private TextView[][] textTiles;
    private TableLayout imageBoard;
    private ImageView[][] imageTiles;

    /**
     * Holds the board, difficulty and selected image; replaced by createGame, and most methods
     * below assume it is already set.
     */
    private Game game;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_move_puzzle, container, false);
    }

    /**
     * Tears down in dependency order: the tick stops updating the clock, the player is released,
     * an ItemMarker event goes to EventBus subscribers, and the banner is detached and destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        if(bgmPlayer!=null){
            bgmPlayer.stop();
            bgmPlayer.release();
            bgmPlayer=null;
        }
        EventBus.getDefault().post(new ItemMarker());
        adContainer.removeAllViews();
        if(bannerView!=null){
            bannerView.destroy();
            bannerView=null;
        }
        System.gc();
    }

    @Override
    public void onStop() {
        // Pauses only a playing player and remembers that it did, so onStart can tell a paused
        // track from a muted or unprepared one.
        super.onStop();
        if(bgmPlayer != null) {
            if(bgmPlayer.isPlaying()) {
                bgmPlayer.pause();
                bgmPausedOnStop = true;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Music that onStop paused plays again once the screen is shown again.
        if(bgmPausedOnStop) {
            bgmPausedOnStop = false;
            bgmPlayer.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null container means onViewCreated has not run, so there are no views or game to show
        // yet.
        if (boardContainer == null) {
            return;
        }
        // With no usable image nothing is added to the container, so the screen shows no board at
        // all.
        if (game.isImageSelected()) {
            showImageBoard();
            if (!game.isStarted()) {
                startGameWithPreview();
            }
            // Both arguments are the screen width because initViews makes the board container a
            // square of that side.
            layoutBoard(DevicesUtil.getScreenWidth(getActivity()), DevicesUtil.getScreenWidth(getActivity()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The Timer survives view recreation while the fragment lives, so the count continues;
        // only onDestroy and showResult cancel and null it.
        if(timer==null){
            elapsedSeconds=0;
            timer=new Timer();
            TimerTask task=new TimerTask() {
                @Override
                public void run() {
                    // Ticks once a second after a one-second delay. Seconds are counted only while
                    // getActivity() is non-null and isAdded() holds, and the count is changed on
                    // the UI thread only.
                    if(getActivity()!=null&&isAdded()){
                        getActivity().runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                if(timeText!=null){
                                    elapsedSeconds++;
                                    timeText.setText("用时："+DateUtil.formatHHMMSSTime(elapsedSeconds));
                                }
                            }
                        });
                    }
                }
            };
            // The first tick runs after 1000 ms and then every 1000 ms on the Timer's background
            // thread, hence the hop to the UI thread inside the task.
            timer.schedule(task,1000,1000);
        }
        // Order matters: the game must exist before createBoardViews reads its board, and
        // loadSelectedImage stores the image on that same game.
        initGameLevel();
        createBoardViews();
        loadSelectedImage();
        startBgm();
        // Posting to the container queues loadBanner on the UI thread behind the current layout
        // work, so the container's width and height are measured when it reads them.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                if(getActivity()!=null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadBanner();
                        }
                    });
                }
            }
        });
    }
    private ViewGroup adContainer;
    private UnifiedBannerView bannerView;
    /**
     * Sizes the banner at 6.4 times the container height, capped at the container width. For a 100
     * px tall container, the width is 640 px, or the full 600 px when the container is only 600
     * wide. The listener only logs receipt and no-ad errors.
     */
    private void loadBanner() {
        bannerView = new UnifiedBannerView(getActivity(), "YOUR_BANNER_POS_ID", new UnifiedBannerADListener() {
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

            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", "adError"+error.getErrorMsg());
            }
        });
        int height=adContainer.getHeight();
        int bannerWidth=(int)(height*6.4f);
        FrameLayout.LayoutParams layoutParams=null;
        if(bannerWidth>adContainer.getWidth()){
            layoutParams=new FrameLayout.LayoutParams(adContainer.getWidth(),adContainer.getHeight());
        }else{
            layoutParams=new FrameLayout.LayoutParams(bannerWidth,adContainer.getHeight());
        }
        adContainer.addView(bannerView, layoutParams);
        bannerView.loadAD();
    }

    /**
     * Plays a looping asset track: the descriptor's offset and length select the asset's bytes,
     * preparation is asynchronous, and onPrepared starts playback only if the fragment is still
     * attached and not muted. On IOException the player stays unprepared and silent.
     */
    private void startBgm(){
        bgmPlayer=new MediaPlayer();
        AssetFileDescriptor bgmFd=null;
        try {
            bgmFd = getActivity().getAssets().openFd("beijing3.wav");
            bgmPlayer.setDataSource(bgmFd.getFileDescriptor(), bgmFd.getStartOffset(), bgmFd.getLength());
            bgmPlayer.setLooping(true);
            bgmPlayer.prepareAsync();
            bgmPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if(getActivity()==null){
                        return;
                    }
                    if(!isAdded()){
                        return;
                    }
                    if(mp!=null){
                        if(mp.isPlaying()){

                        }else{
                            if(!bgmMuted){
                                mp.start();
                            }
                        }
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(null!=bgmFd){
                try {
                    bgmFd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A non-zero tableType takes priority over tablePath. With neither one set, no image is
     * selected and onResume never shows the board.
     */
    private void loadSelectedImage() {
        if (tableType != 0) {
            applySelectedImage(tableType);
            // The same source is shown in smallImage as a reference picture of the finished
            // puzzle.
            Glide.with(getContext()).load(tableType).into(smallImage);
        } else if (!TextUtils.isEmpty(tablePath)) {
           applySelectedImage(tablePath);
            Glide.with(getContext()).load(tablePath).into(smallImage);
        }
    }

    /**
     * Stores the image and measures it for the current activity; if processing fails, the
     * selection is reset and the error logged, so later calls see no image.
     */
    private void applySelectedImage(Serializable selectedImage) {
        game.setSelectedImage(selectedImage);
        try {
            game.updateImageSize(getActivity());
        } catch (ImageProcessingException error) {
            game.resetSelectedImage();
            Log.e(PuzzleGameFragment.class.getName(), error.getMessage(), error);
        }
    }

    /**
     * Fails with a NullPointerException if called before createGame has set game.
     */
    protected Board getBoard() {
        return game.getBoard();
    }

    /**
     * Tiles per side, used for both dimensions of every grid here.
     */
    public int getBoardSize() {
        return getBoard().getSize();
    }

    /**
     * Empties the container; layoutBoard uses this when an image fails to load, and
     * startGameWithPreview uses it while swapping tiles.
     */
    protected void clearBoardViews() {
        boardContainer.removeAllViews();
        boardContainer.invalidate();
    }

    /**
     * Builds two TableLayouts with the same rows and columns of empty views. The text tiles get
     * click and long-click handlers, and the image tiles also get the touch handler. Sizing and
     * binding to tiles happen later in layoutBoard. Registering as move listener is what routes
     * board changes to tileMoved.
     */
    protected void createBoardViews() {
        textBoard = new TableLayout(getContext());
        imageBoard = new TableLayout(getContext());
        getBoard().addMoveListener(this);
        int boardSize = getBoardSize();
        textTiles = new TextView[boardSize][boardSize];
        imageTiles = new ImageView[boardSize][boardSize];
        for (int row = 0; row < boardSize; row++) {
            TableRow textRow = new TableRow(getContext());
            TableRow imageRow = new TableRow(getContext());
            for (int col = 0; col < boardSize; col += 1) {
                TextView textView = new TextView(getContext());
                ImageView imageView = new ImageView(getContext());
                textTiles[row][col] = textView;
                imageTiles[row][col] = imageView;
                styleTextTile(textView);
                setTileListeners(imageView);
                textRow.addView(textView);
                imageRow.addView(imageView);
            }
            textBoard.addView(textRow);
            imageBoard.addView(imageRow);
        }
        // Styled like a tile so it can take the blank tile's place in startGameWithPreview; it
        // carries no Tile tag, so taps on it are ignored.
        countdownText = new TextView(getContext());
        styleTextTile(countdownText);
    }

    /**
     * Maps level 3, 4 and 5 to EASY, MEDIUM and HARD; any other value, including the default 0,
     * goes to createGame(null).
     */
    protected void initGameLevel() {
        if(level==3){
            createGame(Game.Level.EASY);
        }else if(level==4){
            createGame(Game.Level.MEDIUM);
        }else if(level==5){
            createGame(Game.Level.HARD);
        }else{
            createGame(null);
        }
    }

    /**
     * An explicit level always builds a new game at that level. A null level builds a default Game
     * the first time and otherwise a new game at the previous game's difficulty.
     */
    protected void createGame(Game.Level level) {
        if (level != null) {
            game = new Game(level);
        } else if (game == null) {
            game = new Game();
        } else {
            game = new Game(game.getDifficulty());
        }
    }

    private void initViews(View parentView) {
        backButton=parentView.findViewById(R.id.ic_back_toolbar);
        difficultyText=parentView.findViewById(R.id.nadu);
        timeText=parentView.findViewById(R.id.time);
        successBack=parentView.findViewById(R.id.success_back);
        resultContainer=parentView.findViewById(R.id.result_container);
        successContent=parentView.findViewById(R.id.success_content);
        stepText=parentView.findViewById(R.id.bushu);
        smallImage=parentView.findViewById(R.id.small_image);
        boardContainer=parentView.findViewById(R.id.window_layout);
        adContainer=parentView.findViewById(R.id.banner_ad_container);
        // The board area is made a square whose side is the screen width, matching the width and
        // height passed to layoutBoard.
        boardContainer.getLayoutParams().width= DevicesUtil.getScreenWidth(getContext());
        boardContainer.getLayoutParams().height= DevicesUtil.getScreenWidth(getContext());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Only levels 3, 4 and 5 set a name; other levels leave difficultyName empty, and it
        // appears as such in the result text.
        if(level==3){
            difficultyName = getString(R.string.nadu_1);
        }else if(level==4){
            difficultyName = getString(R.string.nadu_3);
        }else if(level==5){
            difficultyName = getString(R.string.nadu_5);
        }
        difficultyText.setText("难度："+difficultyName);

        difficultyText.setVisibility(View.GONE);

        timeText.setText("00:00:00");
        stepText.setText("步数："+String.valueOf(stepCount));
        successBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        bgmCheckBox=parentView.findViewById(R.id.bgmView);
        bgmMuted= SpUtils.getBoolean("bgm_game",false);
        // The stored state is applied before the change listener is attached, so restoring it does
        // not write the preference again or touch the player.
        bgmCheckBox.setChecked(bgmMuted);
        bgmCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means muted: the flag and preference are updated, then playback is
                // paused or resumed with the opposite value.
                bgmMuted=isChecked;
                SpUtils.setBoolean("bgm_game",bgmMuted);
                setBgmPlaying(!isChecked);
            }
        });
    }

    /**
     * Does nothing when getActivity() is null or isAdded() is false, so a toggle made at those
     * times changes only the stored preference.
     */
    private void setBgmPlaying(boolean playing){
        if(playing){
            if(getActivity()==null){
                return;
            }
            if(!isAdded()){
                return;
            }
            if(bgmPlayer!=null){
                // Starting is skipped when the player is already playing, and pausing is skipped
                // when it is not.
                if(!bgmPlayer.isPlaying()){
                    bgmPlayer.start();
                }
            }
        }else{
            if(getActivity()==null){
                return;
            }
            if(!isAdded()){
                return;
            }
            if(bgmPlayer!=null){
                if(bgmPlayer.isPlaying()){
                    bgmPlayer.pause();
                }
            }
        }
    }

    /**
     * Sizes both boards to fit width by height at the image's aspect ratio, reserving 2*scale
     * pixels per tile on each axis for margins. For 1080x1080, density 2.75 (scale 3), 4 tiles and
     * aspect 1.5, the ratio 1.0 is not above 1.5, so the board is 1080x720. Tiles are then
     * 1080/4-6 = 264 by 720/4-6 = 174, and the text size is min(264*4/3, 174)*0.5 = 87 px.
     */
    protected void layoutBoard(int width, int height) {
        if (game == null) {
            Log.e("MAIN", "must be initialized with onCreate()");
            return;
        }
        TableRow.LayoutParams tileParams;
        int boardSize = getBoardSize(); // tiles per side
        float targetAspectRatio;
        if (game.isImageSelected()) {
            targetAspectRatio = game.getImageAspectRatio();
        } else {
            targetAspectRatio = 1;
        }
        // Reserve room for the spacing between tiles
        int scale = (int) Math.ceil(getResources().getDisplayMetrics().density); // for high res screens
        // Each tile has a margin of scale on both sides, so each axis loses 2*scale per tile,
        // which is the amount reserved here.
        int spacingWidth = scale * 2 * boardSize;
        int spacingHeight = scale * 2 * boardSize; // Same spacing horizontally and vertically
        int minimumWidth = boardSize + spacingWidth; // minimum 1px per tile
        int minimumHeight = boardSize + spacingHeight;
        if (width < minimumWidth || height < minimumHeight) {
            Log.e("MAIN", "Screen size (" + width + " x " + height + ") too small for a board of " + boardSize + " rows");
            return;
        }
        int boardWidth;
        int boardHeight;
        int actualWidth = width - spacingWidth;
        int actualHeight = height - spacingHeight;
        float originalAspectRatio = actualWidth / (float) actualHeight;
        // A container wider than the image keeps full height and narrows the width. At aspect 0.75
        // the example gives 1080x810, trimmed to 808 below, so the width divides by 4.
        if (originalAspectRatio > targetAspectRatio) {
            boardHeight = height;
            boardWidth = (int) (targetAspectRatio * height);
            if (boardWidth < minimumWidth) {
                Log.e("MAIN", "Need a wider image to make a board: scaled to " + boardWidth + " pixels, need " + minimumWidth);
            }
        } else {
            boardWidth = width;
            boardHeight = (int) (width / targetAspectRatio);
            // In this branch a board shorter than the minimum is logged and then reported as an
            // UnsupportedOperationException.
            if (boardHeight < minimumHeight) {
                Log.e("MAIN", "Need a taller image to make a board: scaled to " + boardHeight + " pixels, need " + minimumHeight);
                throw new UnsupportedOperationException("Need a taller image to make a board: scaled to " + boardHeight + " pixels, need " + minimumHeight);
            }
        }
        // Make the board dimensions a multiple of the number of tiles per side
        boardHeight -= boardHeight % boardSize;
        boardWidth -= boardWidth % boardSize;
        RelativeLayout.LayoutParams boardParams = new RelativeLayout.LayoutParams(boardWidth, boardHeight);
        boardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textBoard.setLayoutParams(boardParams);
        imageBoard.setLayoutParams(boardParams);
        int tileWidth = boardWidth / boardSize - scale * 2;
        int tileHeight = boardHeight / boardSize - scale * 2;
        // The tile size is set before loadImage runs, so the image is processed for the current
        // tile dimensions.
        game.setTileSize(tileWidth, tileHeight);
        if (game.isImageSelected()) {
            try {
                game.loadImage(getActivity());
            } catch (ImageProcessingException error) {
                // On failure the selection is reset and the container emptied, and the method
                // returns with the tile views left unbound.
                game.resetSelectedImage();
                Log.e(PuzzleGameFragment.class.getName(), error.getMessage(), error);
                clearBoardViews();
                return;
            }
        }
        tileParams = new TableRow.LayoutParams(tileWidth, tileHeight);
        tileParams.setMargins(scale, scale, scale, scale);
        // The label size is the smaller of the tile height and 4/3 of the tile width, then halved,
        // so numbers stay inside both narrow and short tiles.
        float textToTileRatio = 4f / 3f;
        float textLabelSize;
        if ((tileWidth * textToTileRatio) > tileHeight) {
            textLabelSize = tileHeight;
        } else {
            textLabelSize = (tileWidth * textToTileRatio);
        }
        textLabelSize *= 0.5f;
        Board board = getBoard();
        for (int row = 0; row < boardSize; row += 1) {
            for (int col = 0; col < boardSize; col += 1) {
                TextView textView = textTiles[row][col];
                textView.setLayoutParams(tileParams);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textLabelSize);
                ImageView imageView = imageTiles[row][col];
                imageView.setLayoutParams(tileParams);
                // Each view is bound to the tile at its grid position, and the Tile is set as its
                // tag for the input handlers to read.
                Tile tile = board.getTileAt(row, col);
                bindTextTile(textView, tile);
                bindImageTile(imageView, tile);
            }
        }
        // The countdown label gets the same size and text size as a tile so it can stand in for
        // one in the grid.
        countdownText.setLayoutParams(tileParams);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textLabelSize);
    }

    /**
     * The container holds only one board at a time, which toggleBoardView relies on when it checks
     * child 0.
     */
    protected void showImageBoard() {
        boardContainer.removeAllViews();
        boardContainer.addView(imageBoard);
        boardContainer.invalidate();
    }

    protected void showTextBoard() {
        boardContainer.removeAllViews();
        boardContainer.addView(textBoard);
        boardContainer.invalidate();
    }

    /**
     * Shows a preview of the board, then starts the game.
     */
    protected void startGameWithPreview() {
        // A non-null countdownTimer makes this method return without previewing or starting.
        if (countdownTimer != null) {
            return;
        }
        game.preview();
        int row = getBoardSize() - 1;
        int col = row;
        View blankTile = imageTiles[row][col];
        ViewGroup tileParent = (ViewGroup) blankTile.getParent();
        // The blank cell is the last in its row, so appending the label and later re-appending the
        // tile puts each back in that same last position.
        tileParent.removeView(blankTile);
        countdownText.setTextColor(getResources().getColor(R.color.countdown_tile_text));
        tileParent.addView(countdownText);
        clearBoardViews();
        tileParent.removeView(countdownText);
        tileParent.addView(blankTile);
        // The game is started before the image board is shown and laid out again, so layoutBoard
        // binds the started board's tiles.
        game.start();
        showImageBoard();
        countdownTimer = null;
        layoutBoard(DevicesUtil.getScreenWidth(getActivity()), DevicesUtil.getScreenWidth(getActivity()));
    }

    /**
     * Does nothing when no board is showing; otherwise it swaps between the numbered and image
     * boards.
     */
    protected void toggleBoardView() {
        if (boardContainer.getChildCount() == 0) {
            return;
        }
        if (boardContainer.getChildAt(0) == textBoard) {
            showImageBoard();
        } else {
            showTextBoard();
        }
    }

    /**
     * A tap on a tile that cannot move is only logged.
     */
    protected void onWrongClick() {
        Log.e("aaaaa","wrong click");
    }

    /**
     * Also used for countdownText, which gets the same listeners but has no Tile tag.
     */
    private void styleTextTile(TextView textView) {
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.numeric_tile_text));
        textView.setOnClickListener(this);
        textView.setOnLongClickListener(this);
    }

    private void setTileListeners(ImageView imageView) {
        imageView.setOnClickListener(this);
        imageView.setOnLongClickListener(this);
        imageView.setOnTouchListener(this);
    }

    /**
     * Number 0 marks the blank tile, shown as a single space on the blank colour; other tiles show
     * their number.
     */
    private void bindTextTile(TextView textView, Tile tile) {
        int number = tile.getNumber();
        String text;
        int background;
        if(number == 0){
            text = " " ;
            background = R.color.blank_tile;
        } else {
            text = Integer.toString(number);
            background = R.color.numeric_tile_background;
        }
        textView.setText(text);
        textView.setTag(tile);
        textView.setBackgroundColor(getResources().getColor(background));
    }

    private void bindImageTile(ImageView imageView, Tile tile) {
        imageView.setImageDrawable(tile.getDrawable());
        imageView.setTag(tile);
    }

    /**
     * Views without a Tile tag are ignored. For a movable tile, the move sound plays when its id
     * is non-zero, the step count and label update, and the move is applied. A solved game then
     * schedules the result panel.
     */
    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (countdownTimer != null || !(tag instanceof Tile)) {
            return;
        }
        Board board = getBoard();
        Move move = board.permittedMoveFor((Tile) tag);
        if (move == null) {
            onWrongClick();
        } else {
            if(AudioUtils.getInstance(getContext()).mMoveID_2!=0){
                AudioUtils.getInstance(getContext()).play(AudioUtils.getInstance(getContext()).mMoveID_2);
            }
            stepCount=stepCount+1;
            stepText.setText("步数："+String.valueOf(stepCount));
            // The fragment is registered as the board's move listener in createBoardViews, and
            // tileMoved rebinds the affected views.
            board.move(move);
            if (game.isSolved()) {
                showResultDelayed();
            }
        }
    }

    /**
     * A long press on the blank tile switches between the numbered and image boards and returns
     * true to consume the press; any other tile returns false.
     */
    @Override
    public boolean onLongClick(View view) {
        Object tag = view.getTag();
        if (countdownTimer != null || !(tag instanceof Tile)) {
            return false;
        }
        Tile tile = (Tile) tag;
        if (tile.getNumber() == 0) {
            toggleBoardView();
            return true;
        }
        return false;
    }

    /**
     * Returning false lets the event continue to the view's own click and long-click handling.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Support drags and moving multiple tiles by
            // treating mouse-up anywhere as if it was a click on the tile
            onClick(view);
        }
        return false;
    }

    /**
     * Rebinds the views at each tile's current row and column on both boards, so the two stay
     * consistent when toggled.
     */
    @Override
    public void tileMoved(Tile first, Tile second) {
         Tile[] movedTiles = new Tile[]{first, second};
        for (Tile tile : movedTiles) {
            TextView textView = textTiles[tile.getRow()][tile.getColumn()];
            bindTextTile(textView, tile);
            ImageView imageView = imageTiles[tile.getRow()][tile.getColumn()];
            bindImageTile(imageView, tile);
        }
    }

    /**
     * The Handler is created on the calling thread, the UI thread when called from onClick, so the
     * runnable runs there.
     */
    protected void showResultDelayed(){
        Handler handler=new Handler();
        Runnable runnable=new Runnable() {
            @Override
            public void run() {
                if(getActivity()==null){
                    return;
                }
                if(!isAdded()){
                    return;
                }
                showResult();
            }
        };
        // The result appears 500 ms after the solving move. It is dropped if getActivity() is null
        // or isAdded() is false by then.
        handler.postDelayed(runnable,500);
    }

    /**
     * Cancelling the timer first freezes elapsedSeconds before it is formatted. The result shows
     * difficulty, time and steps on separate lines divided by blank lines.
     */
    private void showResult() {
        // 停止计时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // 显示结果文本
        String content = "难度：" + difficultyName +
                "\n\n用时：" + DateUtil.formatHHMMSSTime(elapsedSeconds) +
                "\n\n步数：" + stepCount;
        successContent.setText(content);
        resultContainer.setVisibility(View.VISIBLE);
    }
}
