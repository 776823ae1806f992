/*
 * Shows a first-launch consent dialog, then a Huawei splash ad, and finally opens
 * ChoosePlayTypeActivity. The stored flag Constants.IS_FIRST_IN picks the path: while it is true,
 * onCreate shows the dialog, and only the OK button clears the flag and calls getAd; once it is
 * false, getAd runs at once. getAd sets up the ad SDK, waits 600 ms, then calls goAd, which loads
 * the ad and starts a 7-second timeout. Ad failure, ad dismissal, the timeout and onRestart all
 * lead to jump, whose hasPaused guard lets the main screen start at most once.
 */
package com.zenritia.puzzle.lucky.free.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zenritia.find.subway.free.activity.YinsiActivity;
import com.zenritia.puzzle.lucky.free.MyApp;
import com.zenritia.puzzle.lucky.free.R;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.inter.HiAd;

public class SplashActivity2 extends Activity {


    /**
     * 开屏广告id
     */
    private static final String AD_ID = "testq6zq98hecj";

    private static final String SKIP_TEXT = "点击跳过 %d";

    /**
     * 开屏广告超时时间，此处为7s
     */
    private static final int AD_TIMEOUT = 7000;

    /**
     * 广告超时消息标记
     */
    private static final int MSG_AD_TIMEOUT = 1001;

    /**
     * 跳转过标记，防止重复执行
     */
    private boolean hasPaused = false;

    /**
     * 用于处理广告超时任务
     */
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (SplashActivity2.this.hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });
    /**
     * True while an agreement or privacy screen opened from the dialog covers this activity.
     * onStop and onRestart then skip their usual work, so the dialog is still there on return.
     */
    private boolean mIsToXiYi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);

        // Resets the shared MyApp.palyPintuTimes counter to zero every time the splash screen is
        // created.
        MyApp.palyPintuTimes = 0;

        boolean firstIn = SpUtils.getBoolean(Constants.IS_FIRST_IN, true);
        if (firstIn) { // 第一次进来弹框
            createYonghuxieyi(); // 弹框
        } else {
            getAd();
        }
    }

    /**
     * Builds the consent dialog. Both the inline links and the two extra buttons open the same two
     * screens, and each first sets mIsToXiYi.
     */
    private void createYonghuxieyi() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_yonghu, null);
        TextView tv = view.findViewById(R.id.desIv);

        String str_all = "   欢迎使用益智拼图APP！本软件非常注意保护您的隐私和个人信息。您在使用本软件前，请认真阅读《用户服务协议》及《个人信息保护指引》的全部条款，我们将据此来帮助您了解我们在收集、使用、存储和共享您个人信息的情况以及您享有的相关权利。\n" +
                "本软件会使用过程中必要时会获取如下系统权限：\n" +
                "  访问网络、判断网络状态、获取软件安装列表、存储权限。\n" +
                "1、为您提供使用软件内置素材，以及允许导入手机相册内素材的基本功能，我们会需要网络和存储权限。我们将在首次调用时会询问您是否允许此项权限，您有权拒绝或取消授权。\n" +
                "2、展示商业广告，我们可能调用您的网络连接和状态权限，获取应用安装列表权限，您有权拒绝或取消授权，您可以在手机设置中更改相关权限。具体详情请查看《个人信息保护指引》。 \n" +
                "3、我们会采取业界先进的安全措施保护您的信息安全。\n" +
                "您同意并接受全部条款后再接受我们的服务。";
        SpannableString ss = new SpannableString(str_all);
        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mIsToXiYi = true;
                XieyiActivity.jumpToXieyiActivity(SplashActivity2.this, XieyiActivity.TYPE_XIEYI);
            }
        };
        // Offsets 48 to 56 and 57 to 67 are character indices into str_all. Editing the text
        // before them shifts which characters become clickable.
        ss.setSpan(agreementSpan, 48, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                mIsToXiYi = true;
                YinsiActivity.startYinsi(SplashActivity2.this);
            }
        };
        ss.setSpan(privacySpan, 57, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(ss);

        View cancelIv = view.findViewById(R.id.notView);
        View okIv = view.findViewById(R.id.okView);
        View yinsi = view.findViewById(R.id.look_yinsi);
        View fuwu = view.findViewById(R.id.look_fuwu);
        yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsToXiYi = true;
                YinsiActivity.startYinsi(SplashActivity2.this);
            }
        });
        fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsToXiYi = true;
                XieyiActivity.jumpToXieyiActivity(SplashActivity2.this, XieyiActivity.TYPE_XIEYI);
            }
        });

//用户协议链接可点击
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity2.this).setView(view);
        // Back press and outside taps cannot close the dialog, so the user must choose OK or
        // cancel.
        builder.setCancelable(false);
        AlertDialog dialog = builder.show();
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes without storing the flag, so the dialog appears again on the
                // next launch.
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            }
        });
        okIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved before the ad starts, so a later onRestart takes the jump path
                // instead of waiting for the dialog.
                SpUtils.setBoolean(Constants.IS_FIRST_IN, false);
                if (dialog != null) {
                    dialog.dismiss();
                }
                getAd();
            }
        });
    }

    /**
     * The 600 ms delay runs after initAd. If the activity is finishing by then, for example after
     * an early jump, no ad is loaded.
     */
    public void getAd() {
        initAd();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SplashActivity2.this.isFinishing()) {
                    return;
                }
                goAd();
            }
        }, 600);

    }

    /**
     * 广告SDK只初始化一次
     */
    public void initAd() {
        // MyApp.mIsInited is shared through MyApp, so HwAds.init and enableUserInfo run only while
        // it is still false.
        if (!MyApp.mIsInited) {
            MyApp.mIsInited = true;
            HwAds.init(MyApp.context);
            HiAd.getInstance(this).enableUserInfo(true);
        }
    }


    private void goAd() {
        // 广告请求参数定义
        AdParam param = new AdParam.Builder().build();
        SplashView.SplashAdLoadListener mSplanshAdLoadLis = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdLoaded() {
                // 广告准备完毕回调
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // 广告加载失败回调
                jump();
            }

            @Override
            public void onAdDismissed() {
                // 广告被关闭回调
                jump();
            }
        };

        // Locks the current orientation and then asks for portrait, matching the portrait value
        // passed to load below.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        SplashView splashAdView = findViewById(R.id.splash_ad_view);
        splashAdView.setAudioFocusType(AudioManager.AUDIOFOCUS_GAIN);
        splashAdView.load(getPosId(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, param, mSplanshAdLoadLis);


        // Removing any pending timeout first means that only one timeout message is ever queued.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT);

        splashAdView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                // 广告曝光回调
            }

            @Override
            public void onAdClick() {
                // 广告点击回调
            }
        });
    }

    private int getScreenOrientation() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * Every exit route calls this method. The first call sets hasPaused and starts the main
     * screen, and later calls return at once.
     */
    private void jump() {
        if (!hasPaused) {
            hasPaused = true;
            jumpToMain();
        }
    }

    private void jumpToMain() {
        Intent intent = new Intent(SplashActivity2.this, ChoosePlayTypeActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onStop() {
        // While an agreement screen is open, the timeout stays queued and hasPaused is left as it
        // is.
        if(mIsToXiYi){
            super.onStop();
            return;
        }
        //移除广告超时消息
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from an agreement screen only clears the flag, so the dialog or ad keeps
        // running.
        if(mIsToXiYi) {
            mIsToXiYi =false;
            return;
        }
        // Back from the background: skip any remaining ad and go straight to the main screen,
        // unless the consent dialog still waits for an answer.
        hasPaused = false;
        if (!SpUtils.getBoolean(Constants.IS_FIRST_IN, true)) {
            jump();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private String getPosId() {
        return "YOUR_AD_SLOT_ID";
    }
}
