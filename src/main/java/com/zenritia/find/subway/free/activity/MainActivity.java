/*
 * Builds the level grid and routes a picked picture on to the next screen. start() puts a type
 * into the intent, and onCreate reads it before initViews, so the one value picks both the adapter
 * list and the activity opened after a gallery pick. Tapping the album tile goes through
 * onAlbumItemClick to openPictureSelector, and the cropped picture comes back in onActivityResult
 * under the same PictureConfig.CHOOSE_REQUEST code. EventBus ItemMarker events raise a counter
 * shared with ChoosePlayTypeActivity that decides when an interstitial ad shows. The EventBus
 * registration and the AdManager are set up in onCreate and released in onDestroy.
 */
package com.zenritia.find.subway.free.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenritia.find.subway.free.ad.AdManager;
import com.zenritia.find.subway.free.adapter.MainAdapter;
import com.zenritia.find.subway.free.model2.ItemMarker;
import com.zenritia.find.subway.free.model2.LevelItem;
import com.zenritia.puzzle.lucky.free.utile.GlideEngine;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;
import com.zenritia.puzzle.lucky.free.utile.DateUtil;
import com.zenritia.puzzle.lucky.free.R;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen listing picture levels in a two-column grid. playType picks the list and the screen a
 * chosen picture goes to, and the usage time limit is rechecked on every resume.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, MainAdapter.OnItemActionListener {

    private RecyclerView recyclerView;
    private MainAdapter adapter;
    private View back;
    /**
     * Keeps 100 unless onCreate finds a "play_type" extra, and 100 is also the default there, so a
     * missing extra behaves like 100.
     */
    private int playType = 100;
    private AdManager adManager;
    /**
     * Used when playType is anything other than 100. The first entry, with type 1, is the album
     * tile, and every later entry has type 2 and a bundled drawable; 56 entries in all.
     */
    private ArrayList<LevelItem> photos = new ArrayList<LevelItem>() {{
        add(new LevelItem("相册", R.drawable.ic_xiangce, 1));
        add(new LevelItem(null, R.drawable.tu0, 2));
        add(new LevelItem(null, R.drawable.tu54, 2));
        add(new LevelItem(null, R.drawable.tu28, 2));
        add(new LevelItem(null, R.drawable.tu23, 2));
        add(new LevelItem(null, R.drawable.tu34, 2));
        add(new LevelItem(null, R.drawable.tu35, 2));
        add(new LevelItem(null, R.drawable.tu36, 2));
        add(new LevelItem(null, R.drawable.tu37, 2));
        add(new LevelItem(null, R.drawable.tu38, 2));
        add(new LevelItem(null, R.drawable.tu39, 2));
        add(new LevelItem(null, R.drawable.tu40, 2));
        add(new LevelItem(null, R.drawable.tu41, 2));
        add(new LevelItem(null, R.drawable.tu42, 2));
        add(new LevelItem(null, R.drawable.tu43, 2));
        add(new LevelItem(null, R.drawable.tu44, 2));
        add(new LevelItem(null, R.drawable.tu45, 2));
        add(new LevelItem(null, R.drawable.tu46, 2));
        add(new LevelItem(null, R.drawable.tu47, 2));
        add(new LevelItem(null, R.drawable.tu48, 2));
        add(new LevelItem(null, R.drawable.tu49, 2));
        add(new LevelItem(null, R.drawable.tu50, 2));
        add(new LevelItem(null, R.drawable.tu51, 2));
        add(new LevelItem(null, R.drawable.tu52, 2));
        add(new LevelItem(null, R.drawable.tu53, 2));
        add(new LevelItem(null, R.drawable.tu24, 2));
        add(new LevelItem(null, R.drawable.tu25, 2));
        add(new LevelItem(null, R.drawable.tu26, 2));
        add(new LevelItem(null, R.drawable.tu27, 2));
        add(new LevelItem(null, R.drawable.tu1, 2));
        add(new LevelItem(null, R.drawable.tu2, 2));
        add(new LevelItem(null, R.drawable.tu3, 2));
        add(new LevelItem(null, R.drawable.tu4, 2));
        add(new LevelItem(null, R.drawable.tu5, 2));
        add(new LevelItem(null, R.drawable.tu6, 2));
        add(new LevelItem(null, R.drawable.tu7, 2));
        add(new LevelItem(null, R.drawable.tu8, 2));
        add(new LevelItem(null, R.drawable.tu9, 2));
        add(new LevelItem(null, R.drawable.tu10, 2));
        add(new LevelItem(null, R.drawable.tu11, 2));
        add(new LevelItem(null, R.drawable.tu12, 2));
        add(new LevelItem(null, R.drawable.tu13, 2));
        add(new LevelItem(null, R.drawable.tu14, 2));
        add(new LevelItem(null, R.drawable.tu15, 2));
        add(new LevelItem(null, R.drawable.tu16, 2));
        add(new LevelItem(null, R.drawable.tu17, 2));
        add(new LevelItem(null, R.drawable.tu18, 2));
        add(new LevelItem(null, R.drawable.tu19, 2));
        add(new LevelItem(null, R.drawable.tu20, 2));
        add(new LevelItem(null, R.drawable.tu21, 2));
        add(new LevelItem(null, R.drawable.tu22, 2));
        add(new LevelItem(null, R.drawable.tu29, 2));
        add(new LevelItem(null, R.drawable.tu30, 2));
        add(new LevelItem(null, R.drawable.tu31, 2));
        add(new LevelItem(null, R.drawable.tu32, 2));
        add(new LevelItem(null, R.drawable.tu33, 2));


    }};

    /**
     * Used for playType 100. It has the same album tile first, but it leaves out tu0 and tu54 and
     * orders the rest differently, so it holds 54 entries.
     */
    private ArrayList<LevelItem> ckphotos = new ArrayList<LevelItem>() {{
        add(new LevelItem("相册", R.drawable.ic_xiangce, 1));
        add(new LevelItem(null, R.drawable.tu34, 2));
        add(new LevelItem(null, R.drawable.tu35, 2));
        add(new LevelItem(null, R.drawable.tu36, 2));
        add(new LevelItem(null, R.drawable.tu37, 2));
        add(new LevelItem(null, R.drawable.tu38, 2));
        add(new LevelItem(null, R.drawable.tu39, 2));
        add(new LevelItem(null, R.drawable.tu40, 2));
        add(new LevelItem(null, R.drawable.tu41, 2));
        add(new LevelItem(null, R.drawable.tu42, 2));
        add(new LevelItem(null, R.drawable.tu43, 2));
        add(new LevelItem(null, R.drawable.tu44, 2));
        add(new LevelItem(null, R.drawable.tu45, 2));
        add(new LevelItem(null, R.drawable.tu46, 2));
        add(new LevelItem(null, R.drawable.tu47, 2));
        add(new LevelItem(null, R.drawable.tu48, 2));
        add(new LevelItem(null, R.drawable.tu49, 2));
        add(new LevelItem(null, R.drawable.tu50, 2));
        add(new LevelItem(null, R.drawable.tu51, 2));
        add(new LevelItem(null, R.drawable.tu52, 2));
        add(new LevelItem(null, R.drawable.tu53, 2));
        add(new LevelItem(null, R.drawable.tu23, 2));
        add(new LevelItem(null, R.drawable.tu28, 2));
        add(new LevelItem(null, R.drawable.tu24, 2));
        add(new LevelItem(null, R.drawable.tu25, 2));
        add(new LevelItem(null, R.drawable.tu26, 2));
        add(new LevelItem(null, R.drawable.tu27, 2));
        add(new LevelItem(null, R.drawable.tu1, 2));
        add(new LevelItem(null, R.drawable.tu2, 2));
        add(new LevelItem(null, R.drawable.tu3, 2));
        add(new LevelItem(null, R.drawable.tu4, 2));
        add(new LevelItem(null, R.drawable.tu5, 2));
        add(new LevelItem(null, R.drawable.tu6, 2));
        add(new LevelItem(null, R.drawable.tu7, 2));
        add(new LevelItem(null, R.drawable.tu8, 2));
        add(new LevelItem(null, R.drawable.tu9, 2));
        add(new LevelItem(null, R.drawable.tu10, 2));
        add(new LevelItem(null, R.drawable.tu11, 2));
        add(new LevelItem(null, R.drawable.tu12, 2));
        add(new LevelItem(null, R.drawable.tu13, 2));
        add(new LevelItem(null, R.drawable.tu14, 2));
        add(new LevelItem(null, R.drawable.tu15, 2));
        add(new LevelItem(null, R.drawable.tu16, 2));
        add(new LevelItem(null, R.drawable.tu17, 2));
        add(new LevelItem(null, R.drawable.tu18, 2));
        add(new LevelItem(null, R.drawable.tu19, 2));
        add(new LevelItem(null, R.drawable.tu20, 2));
        add(new LevelItem(null, R.drawable.tu21, 2));
        add(new LevelItem(null, R.drawable.tu22, 2));
        add(new LevelItem(null, R.drawable.tu29, 2));
        add(new LevelItem(null, R.drawable.tu30, 2));
        add(new LevelItem(null, R.drawable.tu31, 2));
        add(new LevelItem(null, R.drawable.tu32, 2));
        add(new LevelItem(null, R.drawable.tu33, 2));


    }};

    /**
     * Limit in milliseconds for judgeTimeForWei: 3600000 ms is 60 minutes.
     */
    private long xianTime = 3600000L;


    /**
     * The only caller passes false, so no camera button is shown. The picker allows exactly one
     * image (min and max 1), shows 4 thumbnail columns, opens a 1:1 crop with a grid and frame,
     * and compresses the result before returning.
     */
    private void openPictureSelector(boolean camera) {
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
        pictureSelectionModel.imageEngine(GlideEngine.createGlideEngine());
        pictureSelectionModel.theme(R.style.picture_WeChat_style);
        pictureSelectionModel.maxSelectNum(1);
        pictureSelectionModel.minSelectNum(1);
        pictureSelectionModel.imageSpanCount(4);
        pictureSelectionModel.selectionMode(PictureConfig.SINGLE);
        pictureSelectionModel.previewImage(false);
        pictureSelectionModel.isCamera(camera);/*是否显示拍照按钮*/
        pictureSelectionModel.isZoomAnim(true);
        pictureSelectionModel.enableCrop(true);
        pictureSelectionModel.compress(true);
        pictureSelectionModel.synOrAsy(true);
        pictureSelectionModel.glideOverride(160, 160);
        pictureSelectionModel.withAspectRatio(1, 1);
        pictureSelectionModel.hideBottomControls(true);
        pictureSelectionModel.freeStyleCropEnabled(true);
        pictureSelectionModel.circleDimmedLayer(true);
        pictureSelectionModel.showCropFrame(true);
        pictureSelectionModel.showCropGrid(true);
        pictureSelectionModel.minimumCompressSize(100);
        // This request code must match the one onActivityResult checks, or the picked image is
        // dropped.
        pictureSelectionModel.forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void initViews() {
        recyclerView = findViewById(R.id.main_recycle);
        back = findViewById(R.id.main_back);
        // Two columns, so the album tile sits at the top left and level pictures fill the grid row
        // by row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets playType as well as the list, so the two must come from the same value.
        adapter = new MainAdapter(playType);
        // Must run after playType is read from the intent, or the extra would be ignored and the
        // default list shown.
        if (playType == 100) {
            adapter.setItems(ckphotos);
        } else {
            adapter.setItems(photos);
        }
        recyclerView.setAdapter(adapter);
        // The adapter reports album-tile taps back through onAlbumItemClick.
        adapter.setOnItemActionListener(this);
        back.setOnClickListener(this);
    }

    /**
     * The check runs only when the "is_qingshaonian" flag is set. Time already used today plus
     * time since "uerdate" is compared with xianTime.
     */
    private void judgeTimeForWei() {
        boolean isQingshaonian = SpUtils.getBoolean("is_qingshaonian", false);
        if (!isQingshaonian) {
            return;
        }
        // A stored value of 0 means no start time was saved, and the startTime > 0 guard below
        // then skips the dialog. Without it, now minus 0 would always exceed the limit.
        long startTime = SpUtils.getLong("uerdate", 0L);
        long lastDate = SpUtils.getLong("last_date", 0L);
        long oldTime = SpUtils.getLong("last_time", 0L);
        // Time saved on another day does not count toward today's total.
        boolean today = DateUtil.isInToday(lastDate);
        if (!today) {
            oldTime = 0L;
        }
        // 今日已累计的时长（非今日则清零）加上本次启动后的时长
        long sum = oldTime + (System.currentTimeMillis() - startTime);
        // Worked example: last_time holds 40 minutes from today and uerdate is 25 minutes ago, so
        // sum is 65 minutes, above the 60-minute limit, and the dialog shows. At 40 plus 15
        // minutes, nothing happens.
        if (startTime > 0 && sum > xianTime) {
            // 游戏时长已超出限制，显示对话框
            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            // With back and outside taps both blocked, the know button is the only way out, and it
            // closes the activity.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_clolse_app, null);
            Button know = view.findViewById(R.id.know);
            know.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    finish();
                }
            });
            dialog.setContentView(view);
            dialog.show();

        }
    }

    /**
     * Any caller that needs a given list and follow-on screen goes through here, since onCreate
     * reads the type from this "play_type" extra.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("play_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for PictureConfig.CHOOSE_REQUEST is handled, and only the first
        // selected item is used.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Only index 0 is read, which fits the picker's single-selection setting.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = selectList.get(0);
            if (media == null) {
                return;
            }
            // 图片路径
            String path = "";
            // The path is taken from the first check that holds, with getPath() as the fallback
            // when neither isCompressed() nor isCut() does.
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else if (media.isCut()) {
                path = media.getCutPath();
            } else {
                path = media.getPath();
            }
            // This repeats the outer request-code check. The playType branch below chooses between
            // the two level-selection screens.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                if (playType == 100) {
                    // Image id 0 (none) is passed with the chosen path.
                    ChooseLevleActivity.start(this, 0, path);
                } else {
                    CommonActivity.startLevelSelect(this, 0, path);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered for clicks here, so other ids fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.main_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the extra before initViews matters, because initViews fixes the list and the
        // adapter type from playType.
        if (getIntent() != null) {
            playType = getIntent().getIntExtra("play_type", 100);
        }
        setContentView(R.layout.activity_main);
        initViews();
        adManager = new AdManager();
        // The manager is created and loaded here so that onShowInterAd has something to show
        // later. onDestroy calls destroy() on the same instance.
        adManager.load(this);
        // The isRegistered guard keeps a second register call from being made for the same
        // instance, which EventBus does not allow.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.destroy();
        }
        // Unregistering here stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The limit is rechecked on every return to this screen, not only at creation, so time
        // spent in screens opened from here is counted as well.
        judgeTimeForWei();
    }

    @Subscribe
    public void onShowInterAd(ItemMarker marker) {
        // The counter is a static field on ChoosePlayTypeActivity, so it is shared across activity
        // instances. It only ever rises here.
        ChoosePlayTypeActivity.requestShowMainInterAdTimes = ChoosePlayTypeActivity.requestShowMainInterAdTimes + 1;
        // The test is for exactly 2, so the ad shows on the second event counted. The third and
        // later events show nothing unless the count is lowered somewhere else.
        if (ChoosePlayTypeActivity.requestShowMainInterAdTimes == 2) {
            if (adManager != null) {
                adManager.showInterstitial();
            }
        }
    }

    @Override
    public void onAlbumItemClick() {
        // With the read permission already granted, the picker opens at once. Otherwise an
        // explanation dialog is shown first.
        int readPermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (readPermission == PackageManager.PERMISSION_GRANTED) {
            openPictureSelector(false);
        } else {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.quqnxianshuoming)
                    .setPositiveButton("我知道了", (dialog, which) -> {
                        dialog.dismiss();
                        openPictureSelector(false);
                    })
                    .show();
        }
    }
}
