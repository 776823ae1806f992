/*
 * Shows a two-column grid of puzzle pictures, led by a gallery entry, and sends a picked photo on
 * to a level screen. The play type arrives as an intent extra. It selects which built-in list the
 * adapter shows and later decides which screen receives the picked image path. A card tap reported
 * by MainAdapter reaches clickImage, which opens the PictureSelector gallery; the cropped result
 * comes back in onActivityResult. On each resume the activity checks stored usage time against a
 * one-hour limit and may show an interstitial ad, based on a play counter kept in MyApp.
 */
package com.zenritia.puzzle.lucky.free.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenritia.puzzle.lucky.free.MyApp;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.adapter.MainAdapter;
import com.zenritia.puzzle.lucky.free.event.MainCategoryInfo;
import com.zenritia.puzzle.lucky.free.event.ShowMainInterAdEvent;
import com.zenritia.puzzle.lucky.free.utile.DateUtil;
import com.zenritia.puzzle.lucky.free.utile.GlideEngine;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the click listener for the back view and as MainAdapter's card callback, so both kinds
 * of tap end up in this class.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, MainAdapter.ClickImageCardListener {
    /**
     * Intent extra key written by toMianActivity and read in onCreate; both sides must use this
     * constant.
     */
    public static final String PLAY_TYPE = "play_type";

    private RecyclerView mRecycleView;
    private View mIcBakView;
    /**
     * Created in initView, so any call that touches it, such as setListener, must come after
     * initView.
     */
    private MainAdapter mAdapter;

    /**
     * Created and loaded once in onCreate; shown from onResume only when isLoaded reports true.
     */
    private InterstitialAd interstitialAd;

    /**
     * Stays PLAY_TYPE_1 when the intent has no extra. It must be set before initView, because the
     * adapter constructor and the list choice both read it.
     */
    private int playType = ChoosePlayTypeActivity.PLAY_TYPE_1;

    /**
     * Used for any play type other than PLAY_TYPE_1. It has 56 entries: the first carries text and
     * type value 1, and the other 55 are pictures with type value 2. Compared with mMainList it
     * adds tu0 and tu54 and puts tu28 and tu23 ahead of tu34.
     */
    private ArrayList<MainCategoryInfo> mMainListForMove = new ArrayList<MainCategoryInfo>() {{
        add(new MainCategoryInfo("相册", R.drawable.ic_xiangce, 1));
        add(new MainCategoryInfo(null, R.drawable.tu0, 2));
        add(new MainCategoryInfo(null, R.drawable.tu54, 2));
        add(new MainCategoryInfo(null, R.drawable.tu28, 2));
        add(new MainCategoryInfo(null, R.drawable.tu23, 2));
        add(new MainCategoryInfo(null, R.drawable.tu34, 2));
        add(new MainCategoryInfo(null, R.drawable.tu35, 2));
        add(new MainCategoryInfo(null, R.drawable.tu36, 2));
        add(new MainCategoryInfo(null, R.drawable.tu37, 2));
        add(new MainCategoryInfo(null, R.drawable.tu38, 2));
        add(new MainCategoryInfo(null, R.drawable.tu39, 2));
        add(new MainCategoryInfo(null, R.drawable.tu40, 2));
        add(new MainCategoryInfo(null, R.drawable.tu41, 2));
        add(new MainCategoryInfo(null, R.drawable.tu42, 2));
        add(new MainCategoryInfo(null, R.drawable.tu43, 2));
        add(new MainCategoryInfo(null, R.drawable.tu44, 2));
        add(new MainCategoryInfo(null, R.drawable.tu45, 2));
        add(new MainCategoryInfo(null, R.drawable.tu46, 2));
        add(new MainCategoryInfo(null, R.drawable.tu47, 2));
        add(new MainCategoryInfo(null, R.drawable.tu48, 2));
        add(new MainCategoryInfo(null, R.drawable.tu49, 2));
        add(new MainCategoryInfo(null, R.drawable.tu50, 2));
        add(new MainCategoryInfo(null, R.drawable.tu51, 2));
        add(new MainCategoryInfo(null, R.drawable.tu52, 2));
        add(new MainCategoryInfo(null, R.drawable.tu53, 2));
        add(new MainCategoryInfo(null, R.drawable.tu24, 2));
        add(new MainCategoryInfo(null, R.drawable.tu25, 2));
        add(new MainCategoryInfo(null, R.drawable.tu26, 2));
        add(new MainCategoryInfo(null, R.drawable.tu27, 2));
        add(new MainCategoryInfo(null, R.drawable.tu1, 2));
        add(new MainCategoryInfo(null, R.drawable.tu2, 2));
        add(new MainCategoryInfo(null, R.drawable.tu3, 2));
        add(new MainCategoryInfo(null, R.drawable.tu4, 2));
        add(new MainCategoryInfo(null, R.drawable.tu5, 2));
        add(new MainCategoryInfo(null, R.drawable.tu6, 2));
        add(new MainCategoryInfo(null, R.drawable.tu7, 2));
        add(new MainCategoryInfo(null, R.drawable.tu8, 2));
        add(new MainCategoryInfo(null, R.drawable.tu9, 2));
        add(new MainCategoryInfo(null, R.drawable.tu10, 2));
        add(new MainCategoryInfo(null, R.drawable.tu11, 2));
        add(new MainCategoryInfo(null, R.drawable.tu12, 2));
        add(new MainCategoryInfo(null, R.drawable.tu13, 2));
        add(new MainCategoryInfo(null, R.drawable.tu14, 2));
        add(new MainCategoryInfo(null, R.drawable.tu15, 2));
        add(new MainCategoryInfo(null, R.drawable.tu16, 2));
        add(new MainCategoryInfo(null, R.drawable.tu17, 2));
        add(new MainCategoryInfo(null, R.drawable.tu18, 2));
        add(new MainCategoryInfo(null, R.drawable.tu19, 2));
        add(new MainCategoryInfo(null, R.drawable.tu20, 2));
        add(new MainCategoryInfo(null, R.drawable.tu21, 2));
        add(new MainCategoryInfo(null, R.drawable.tu22, 2));
        add(new MainCategoryInfo(null, R.drawable.tu29, 2));
        add(new MainCategoryInfo(null, R.drawable.tu30, 2));
        add(new MainCategoryInfo(null, R.drawable.tu31, 2));
        add(new MainCategoryInfo(null, R.drawable.tu32, 2));
        add(new MainCategoryInfo(null, R.drawable.tu33, 2));
    }};

    /**
     * Used for PLAY_TYPE_1. It has 54 entries: the text entry plus 53 pictures, with tu23 and tu28
     * placed after tu53. Either list is passed straight to the adapter.
     */
    private ArrayList<MainCategoryInfo> mMainList = new ArrayList<MainCategoryInfo>() {{
        add(new MainCategoryInfo("相册", R.drawable.ic_xiangce, 1));
        add(new MainCategoryInfo(null, R.drawable.tu34, 2));
        add(new MainCategoryInfo(null, R.drawable.tu35, 2));
        add(new MainCategoryInfo(null, R.drawable.tu36, 2));
        add(new MainCategoryInfo(null, R.drawable.tu37, 2));
        add(new MainCategoryInfo(null, R.drawable.tu38, 2));
        add(new MainCategoryInfo(null, R.drawable.tu39, 2));
        add(new MainCategoryInfo(null, R.drawable.tu40, 2));
        add(new MainCategoryInfo(null, R.drawable.tu41, 2));
        add(new MainCategoryInfo(null, R.drawable.tu42, 2));
        add(new MainCategoryInfo(null, R.drawable.tu43, 2));
        add(new MainCategoryInfo(null, R.drawable.tu44, 2));
        add(new MainCategoryInfo(null, R.drawable.tu45, 2));
        add(new MainCategoryInfo(null, R.drawable.tu46, 2));
        add(new MainCategoryInfo(null, R.drawable.tu47, 2));
        add(new MainCategoryInfo(null, R.drawable.tu48, 2));
        add(new MainCategoryInfo(null, R.drawable.tu49, 2));
        add(new MainCategoryInfo(null, R.drawable.tu50, 2));
        add(new MainCategoryInfo(null, R.drawable.tu51, 2));
        add(new MainCategoryInfo(null, R.drawable.tu52, 2));
        add(new MainCategoryInfo(null, R.drawable.tu53, 2));
        add(new MainCategoryInfo(null, R.drawable.tu23, 2));
        add(new MainCategoryInfo(null, R.drawable.tu28, 2));
        add(new MainCategoryInfo(null, R.drawable.tu24, 2));
        add(new MainCategoryInfo(null, R.drawable.tu25, 2));
        add(new MainCategoryInfo(null, R.drawable.tu26, 2));
        add(new MainCategoryInfo(null, R.drawable.tu27, 2));
        add(new MainCategoryInfo(null, R.drawable.tu1, 2));
        add(new MainCategoryInfo(null, R.drawable.tu2, 2));
        add(new MainCategoryInfo(null, R.drawable.tu3, 2));
        add(new MainCategoryInfo(null, R.drawable.tu4, 2));
        add(new MainCategoryInfo(null, R.drawable.tu5, 2));
        add(new MainCategoryInfo(null, R.drawable.tu6, 2));
        add(new MainCategoryInfo(null, R.drawable.tu7, 2));
        add(new MainCategoryInfo(null, R.drawable.tu8, 2));
        add(new MainCategoryInfo(null, R.drawable.tu9, 2));
        add(new MainCategoryInfo(null, R.drawable.tu10, 2));
        add(new MainCategoryInfo(null, R.drawable.tu11, 2));
        add(new MainCategoryInfo(null, R.drawable.tu12, 2));
        add(new MainCategoryInfo(null, R.drawable.tu13, 2));
        add(new MainCategoryInfo(null, R.drawable.tu14, 2));
        add(new MainCategoryInfo(null, R.drawable.tu15, 2));
        add(new MainCategoryInfo(null, R.drawable.tu16, 2));
        add(new MainCategoryInfo(null, R.drawable.tu17, 2));
        add(new MainCategoryInfo(null, R.drawable.tu18, 2));
        add(new MainCategoryInfo(null, R.drawable.tu19, 2));
        add(new MainCategoryInfo(null, R.drawable.tu20, 2));
        add(new MainCategoryInfo(null, R.drawable.tu21, 2));
        add(new MainCategoryInfo(null, R.drawable.tu22, 2));
        add(new MainCategoryInfo(null, R.drawable.tu29, 2));
        add(new MainCategoryInfo(null, R.drawable.tu30, 2));
        add(new MainCategoryInfo(null, R.drawable.tu31, 2));
        add(new MainCategoryInfo(null, R.drawable.tu32, 2));
        add(new MainCategoryInfo(null, R.drawable.tu33, 2));
    }};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            playType = getIntent().getIntExtra(PLAY_TYPE, ChoosePlayTypeActivity.PLAY_TYPE_1);
        }
        // The layout must be set before initView, because initView looks up its views with
        // findViewById.
        setContentView(R.layout.activity_main);
        initView();
        // The guard matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdId("YOUR_AD_ID");
        // Loading starts at creation so the ad may be ready by a later onResume.
        loadInterstitialAd();
        // Placed after initView because mAdapter only exists once initView has run.
        mAdapter.setListener(this);
    }

    /**
     * Runs only when the stored IS_QINGSHAONIAN flag is true. Once the stored time total passes
     * xianTime, it shows a bottom sheet whose only way out also finishes the activity.
     */
    private void judgeTimeForWei() {
        if (SpUtils.getBoolean(Constants.IS_QINGSHAONIAN, false)) {
            long userTime = SpUtils.getLong(Constants.DATE_OF_USER, 0);
            long oldTime = SpUtils.getLong(Constants.LastD_Time, 0);
            // LastD_Time counts toward the total only when LastD_date falls on today; otherwise
            // the total starts again from zero.
            boolean today = DateUtil.isInToday(SpUtils.getLong(Constants.LastD_date, 0));
            if (!today) {
                oldTime = 0;
            }
            // Example: 40 minutes stored from earlier today plus a userTime 25 minutes ago gives
            // 65 minutes, or 3,900,000 ms. That is above 3,600,000, so the sheet appears.
            long sum = oldTime + (System.currentTimeMillis() - userTime);
            // A userTime of 0, meaning nothing is stored, never triggers the sheet, whatever the
            // sum.
            if (userTime > 0 && sum > xianTime) {
                final BottomSheetDialog dialog = new BottomSheetDialog(this);
                // Back presses and outside taps are both disabled, so the sheet can only be left
                // through its button, which also closes the activity.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_clolse_app, null);
                Button btnKnow = dialogView.findViewById(R.id.know);
                btnKnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                        finish();
                    }
                });
                dialog.setContentView(dialogView);
                dialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick is handled; a cancelled picker returns something other than
        // RESULT_OK and is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first item is used; the picker is configured to select exactly one
                // image.
                LocalMedia localMedia = selectList.get(0);
                if (localMedia == null) {
                    return;
                }
                String path = "";
                // Path precedence is compressed, then cropped, then original. An item that is both
                // compressed and cropped yields its compress path.
                if (localMedia.isCompressed()) {
                    path = localMedia.getCompressPath();
                } else if (localMedia.isCut()) {
                    path = localMedia.getCutPath();
                } else {
                    path = localMedia.getPath();
                }
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // Mirrors the list choice in initView. PLAY_TYPE_1 goes to ChooseLevleActivity
                    // and any other type goes to the move play level screen; both receive 0 and
                    // the path.
                    if (playType == ChoosePlayTypeActivity.PLAY_TYPE_1) {

                        ChooseLevleActivity.toChooseLevelActivity(this, 0, path);
                    } else {
                        CommonActivity.toChooseMovePlayLevelFragment(this, 0, path);
                    }
                }
            }
        }
    }

    /**
     * withCamera turns the camera entry on in the gallery. One image exactly is picked and cropped,
     * starting at 1:1 with free-style crop allowed. It is then compressed and delivered under
     * request code PictureConfig.CHOOSE_REQUEST.
     */
    private void openImagePicker(boolean withCamera) {
        // The gallery lists images only, in four columns with 160x160 thumbnails, and has preview
        // turned off. The crop view hides its bottom controls and shows a frame, a grid and a
        // round dimmed layer. minimumCompressSize(100) is passed through to compression.
        PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine.createGlideEngine()).theme(R.style.picture_WeChat_style).maxSelectNum(1).minSelectNum(1).imageSpanCount(4).selectionMode(PictureConfig.SINGLE).previewImage(false).isCamera(withCamera).isZoomAnim(true).enableCrop(true).compress(true).synOrAsy(true)
                .glideOverride(160, 160).withAspectRatio(1, 1)
                .hideBottomControls(true).freeStyleCropEnabled(true)
                .circleDimmedLayer(true).showCropFrame(true)
                .showCropGrid(true).minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);


    }


    private void loadInterstitialAd() {
        // Builds the request with default parameters only.
        AdParam adParam = new AdParam.Builder().build();
        // 调用loadAd方法加载广告。
        interstitialAd.loadAd(adParam);
    }

    /**
     * When no ad is loaded, this logs and returns. onResume still resets its counter in that case.
     */
    private void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            // 展示插屏广告。
            interstitialAd.show(this);
        } else {
            Log.e("aaaaaaaaaaaaa", "noad");
        }
    }

    /**
     * Field initializers run at construction, so this value is set before onResume reads it even
     * though it is declared below the methods. 60 * 60 * 1000 = 3,600,000 ms, one hour.
     */
    private long xianTime = 60 * 60 * 1000;

    private void initView() {
        mRecycleView = findViewById(R.id.main_recycle);
        mIcBakView = findViewById(R.id.main_back);
        // Two cards per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        mRecycleView.setLayoutManager(manager);
        mAdapter = new MainAdapter(playType);
        // Uses the same play-type test as onActivityResult, so the shown list and the destination
        // screen always match.
        if (playType == ChoosePlayTypeActivity.PLAY_TYPE_1) {
            mAdapter.setData(mMainList);
        } else {
            mAdapter.setData(mMainListForMove);
        }

        mRecycleView.setAdapter(mAdapter);
        mIcBakView.setOnClickListener(this);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so the limit is re-evaluated each time the user returns
        // from another screen.
        judgeTimeForWei();
        // Greater than 1 means two or more plays. The counter drops to 0 whether or not an ad
        // could actually be shown.
        if (MyApp.palyPintuTimes > 1) {
            showInterstitialAd();
            MyApp.palyPintuTimes = 0;
        }
    }


    @Override
    public void onClick(View v) {
        // Only the back view is handled; clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.main_back:
                finish();
                break;
            default:
        }
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread. It shows nothing
     * itself; it only bumps a static counter on ChoosePlayTypeActivity, which outlives this
     * activity instance.
     */
    @Subscribe
    public void onShowInterAd(ShowMainInterAdEvent showMainInterAdEvent) {
        ChoosePlayTypeActivity.sRequestShowMainInterAdTimes += 1;
    }

    /**
     * Static launcher that stores playType under PLAY_TYPE for onCreate to read.
     */
    public static void toMianActivity(Context context, int playType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(PLAY_TYPE, playType);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the guarded registration in onCreate, so an instance that never registered is
        // not unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void clickImage() {
        // With read access granted, the picker opens at once. Otherwise a dialog explains, and its
        // button opens the same picker; no permission request is made here. The camera entry stays
        // off in both cases.
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openImagePicker(false);
        } else {
            new AlertDialog.Builder(MainActivity.this)
                    .setMessage(R.string.quqnxianshuoming)
                    .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            openImagePicker(false);
                        }
                    }).show();

        }
    }
}
