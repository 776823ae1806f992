/*
 * Runs the launch screen: on first launch it shows a privacy consent dialog, and once consent is
 * stored (or on later launches) it sets up the ad SDK, waits 600 ms, then fetches a full-screen
 * splash ad. The activity is its own SplashADListener, so the SDK callbacks drive what follows: a
 * loaded ad is shown in splashContainer, a failed load waits out a minimum display time, and a
 * dismissed ad ends the splash. The resumed flag, cleared in onPause and set in onResume, lets
 * finishSplash put off leaving until the activity is in the foreground. Skipping, dismissal and
 * failed loads open ChoosePlayTypeActivity; declining the dialog only finishes.
 */
package com.zenritia.find.subway.free.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenritia.puzzle.lucky.free.MyApp;
import com.zenritia.puzzle.lucky.free.utile.SpUtils;
import com.zenritia.puzzle.lucky.free.R;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class SplashActivity extends Activity implements SplashADListener {

  private SplashAD splashAd;
  private ViewGroup splashContainer;
  private TextView skipView;
  private View jumpView;
  /**
   * True while the activity is in the foreground, or set by finishSplash when a dismissal arrives
   * while paused, so that the next onResume completes the exit.
   */
  public boolean resumed = false;
  /**
   * Checked by finishSplash and the onNoAD exit to decide whether ChoosePlayTypeActivity is opened
   * before finishing.
   */
  private boolean shouldGoToMain = true;
  /**
   * Starts false, so by default back and home keys are swallowed without closing the splash.
   */
  boolean exitOnBack = false;

  /**
   * Minimum time in ms the splash stays up when no ad arrives, measured from startTime.
   */
  private int minDelay = 2000;
  /**
   * Set when an ad fetch starts; onNoAD subtracts it from the current time.
   */
  private long startTime = 0;
  /**
   * Main-looper handler for the delayed no-ad exit; onDestroy clears its queue.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @TargetApi(Build.VERSION_CODES.M)
  private void checkPermissionsThenLoad() {
    // No runtime permissions are collected here, so the ad is loaded directly.
    List<String> lacksPermission = new ArrayList<>();

    // The list starts empty, so this branch always loads the ad at once; the else branch would
    // request with code 1024, which onRequestPermissionsResult checks.
    if (lacksPermission.size() == 0) {
      loadSplashAd(this, splashContainer, skipView, "YOUR_GDT_APP_ID",
              getPosId(), this, 0);
    } else {
      String[] requestPermissionsArray = new String[lacksPermission.size()];
      lacksPermission.toArray(requestPermissionsArray);
      requestPermissions(requestPermissionsArray, 1024);
    }
  }


  private void showPrivacyDialog() {
    View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_yonghu, null);
    TextView desText = inflate.findViewById(R.id.desIv);
    SpannableString spannableString = new SpannableString("   欢迎使用益智拼图APP！本软件非常注意保护您的隐私和个人信息。您在使用本软件前，请认真阅读《用户服务协议》及《个人信息保护指引》的全部条款，我们将据此来帮助您了解我们在收集、使用、存储和共享您个人信息的情况以及您享有的相关权利。\n" +
            "本软件会使用过程中必要时会获取如下系统权限：\n" +
            "  访问网络、判断网络状态、存储权限。\n" +
            "1、为您提供使用软件内置素材，以及允许导入手机相册内素材的基本功能，我们会需要网络和存储权限。我们将在首次调用时会询问您是否允许此项权限，您有权拒绝或取消授权。\n" +
            "2、展示商业广告，我们可能使用会收集粗略位置信息、设备信息（如设备制造商、设备型号、操作系统版本等）、设备标识符（如AndroidID、OAID、IDFA等）、应用信息（宿主应用的包名、版本号）、广告数据（如曝光、点击数据等）等，获取应用安装列表权限，您有权拒绝或取消授权，您可以在手机设置中更改相关权限。具体详情请查看《个人信息保护指引》。  \n" +
            "3、我们会采取业界先进的安全措施保护您的信息安全。\n" +
            "您同意并接受全部条款后再接受我们的服务。");
    // Both clickable ranges are fixed character offsets into the text above (48–56 opens the
    // agreement, 57–67 the privacy page), so any edit that shifts characters moves the links.
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        XieyiActivity.startXieyi(SplashActivity.this, 0);
      }
    }, 48, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannableString.setSpan(new ClickableSpan() {
      @Override
      public void onClick(View widget) {
        YinsiActivity.startYinsi(SplashActivity.this);
      }
    }, 57, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    desText.setText(spannableString);
    View notView = inflate.findViewById(R.id.notView);
    View okView = inflate.findViewById(R.id.okView);
    View privacyButton = inflate.findViewById(R.id.look_yinsi);
    View agreementButton = inflate.findViewById(R.id.look_fuwu);
    privacyButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        YinsiActivity.startYinsi(SplashActivity.this);
      }
    });
    agreementButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        XieyiActivity.startXieyi(SplashActivity.this, 0);
      }
    });

    // LinkMovementMethod routes taps on the ClickableSpans to their onClick; without it the spans
    // do not respond.
    desText.setMovementMethod(LinkMovementMethod.getInstance());

    AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(inflate);
    // Not cancelable, so the user has to pick one of the two buttons.
    builder.setCancelable(false);
    AlertDialog alertDialog = builder.show();

    notView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (alertDialog != null) {
          alertDialog.dismiss();
        }
        // Declining stores nothing, so the dialog appears again on the next launch.
        finish();
      }
    });
    okView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Storing false makes onCreate skip the dialog on later launches.
        SpUtils.setBoolean("is_first_in", false);
        if (alertDialog != null) {
          alertDialog.dismiss();
        }
        startSplash();
      }
    });
  }

  private void loadSplashAd(Activity activity, final ViewGroup adContainer, final View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
    // Marks the fetch start for the minimum-delay arithmetic in onNoAD.
    startTime = System.currentTimeMillis();
    splashAd = new SplashAD(activity, posId, listener, fetchDelay);
    // Only fetches; the SDK reports success through onADLoaded, which then shows the ad, or
    // failure through onNoAD.
    splashAd.fetchFullScreenAdOnly();
  }

  private void requestAd() {
    // Runtime permission checks exist only from API 23; older devices load straight away.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      checkPermissionsThenLoad();
    } else {
      loadSplashAd(this, splashContainer, skipView, "YOUR_GDT_APP_ID",
              getPosId(), this, 0);
    }
  }

  private String getPosId() {
    return "YOUR_SPLASH_POS_ID";
  }

  @Override
  public void onPointerCaptureChanged(boolean hasCapture) {

  }


  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Both outcomes load the ad, so a denied permission does not block the splash.
    if (requestCode == 1024 && allGranted(grantResults)) {
      loadSplashAd(this, splashContainer, skipView, "YOUR_GDT_APP_ID",
              getPosId(), this, 0);
    } else {
      loadSplashAd(this, splashContainer, skipView, "YOUR_GDT_APP_ID",
              getPosId(), this, 0);
    }
  }

  private boolean allGranted(int[] grantResults) {
    // One denied entry makes the result false; an empty array counts as all granted.
    for (int r : grantResults) {
      if (r == PackageManager.PERMISSION_DENIED) {
        return false;
      }
    }
    return true;
  }


  @Override
  protected void onResume() {
    super.onResume();
    // resumed is false after onPause, so this is true only if finishSplash ran while paused and
    // set it; the deferred exit completes now. The first resume after onCreate passes through
    // because the field starts false.
    if (resumed) {
      finishSplash();
    }
    resumed = true;
  }


  private void finishSplash() {
    // When paused, for example if the ad is dismissed while another app is in front, leaving is
    // put off by setting resumed, which onResume picks up.
    if (resumed) {
      if (shouldGoToMain) {
        goToChoosePlayType();
      }
      finish();
    } else {
      resumed = true;
    }
  }

 private void goToChoosePlayType() {
  startActivity(new Intent(this, ChoosePlayTypeActivity.class));
  }

  @Override
  protected void onPause() {
    super.onPause();
    resumed = false;
  }

  @Override
  public void onADPresent() {
    if (jumpView != null) {
      jumpView.setVisibility(View.VISIBLE);
    }
    Log.i("AD_DEMO", "SplashADPresent");
  }

  @Override
  public void onADClicked() {
  }

  @Override
  public void onADTick(long millisUntilFinished) {
    Log.i("AD_DEMO", "SplashADTick " + millisUntilFinished + "ms");
    if (skipView != null) {
      // Rounds the remaining time to whole seconds: 4600 ms becomes 4.6 and shows 5.
      skipView.setText(String.format("点击跳过 %d",
              Math.round(millisUntilFinished / 1000f)));
    }
  }

  @Override
  public void onADExposure() {
    Log.i("AD_DEMO", "SplashADExposure");
  }

  @Override
  public void onADDismissed() {
    Log.i("AD_DEMO", "SplashADDismissed");
    finishSplash();
  }

  @Override
  public void onADLoaded(long expireTimestamp) {
    // Displays the fetched ad inside splashContainer; its end arrives later through onADDismissed.
    splashAd.showFullScreenAd(splashContainer);
  }

  @Override
  public void onNoAD(AdError error) {
    Log.i("AD_DEMO", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
            error.getErrorCode(), error.getErrorMsg()));
    long elapsed = System.currentTimeMillis() - startTime;
    // Keeps the splash up for at least minDelay: with 700 ms elapsed the exit waits 1300 ms, with
    // 2500 ms elapsed it runs at once.
    long remainingDelay = elapsed > minDelay ? 0
            : minDelay - elapsed;
    mainHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (shouldGoToMain) {

          goToChoosePlayType();
          SplashActivity.this.finish();
        }
        SplashActivity.this.finish();
      }
    }, remainingDelay);

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes the key whether or not the activity finishes.
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      if (exitOnBack) {
        SplashActivity.this.finish();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

 public void startSplash(){
   // initAdSdk is reached only from here, so no ad SDK setup runs before consent has been given.
   initAdSdk();
   skipView.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
       goToChoosePlayType();
       SplashActivity.this.finish();
     }
   });
   // The isFinishing check stops the fetch if the user skipped or left during the 600 ms wait.
   new Handler().postDelayed(new Runnable() {
     @Override
     public void run() {
       if (!isFinishing()) {
         requestAd();
       }
     }
   }, 600);
}
@Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    skipView = findViewById(R.id.skip_view);
    splashContainer = findViewById(R.id.splash_container);
    jumpView = findViewById(R.id.tiaozhuan);
    skipView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        goToChoosePlayType();
        SplashActivity.this.finish();
      }
    });

    // The default of true means a fresh install, with nothing stored yet, shows the dialog.
    if (SpUtils.getBoolean("is_first_in",true)){
      showPrivacyDialog();;
    }else{
      startSplash();
    }
  }

  public void initAdSdk() {
    // A process-wide flag on MyApp keeps the SDK from being set up twice across splash instances.
    if (!MyApp.mIsInited) {
      MyApp.mIsInited = true;
      GlobalSetting.setEnableCollectAppInstallStatus(false);
      GDTAdSdk.initWithoutStart(MyApp.context, "YOUR_GDT_APP_ID");
      GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
        @Override
        public void onStartFailed(Exception e) {
        }

        @Override
        public void onStartSuccess() {
        }
      });
      boolean personalizedAdsClosed = SpUtils.getBoolean("is_close_gexing_ad", false);
      // The user's stored choice to close personalised ads is passed to the SDK as state 1.
      if (personalizedAdsClosed) {
        GlobalSetting.setPersonalizedState(1);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the pending no-ad exit so it cannot open a screen after this activity is gone.
    mainHandler.removeCallbacksAndMessages(null);
  }
}
