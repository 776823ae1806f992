/*
 * Shared string keys and identifiers: fragment keys that CommonActivity switches on, preference
 * keys such as IS_USER_WEI read through SpUtils, and ad placement and app id strings.
 */
package com.zenritia.puzzle.lucky.free.activity;

public class Constants {

  /**
   * The fragment keys used as switch cases in CommonActivity must stay compile-time constants and
   * differ from each other.
   */
  public static final String FRAGNET_MOVE_PUZZLE = "fragment_move_puzzle";
  public static final String FRAGNET_CHOOSE_LEVEL = "fragment_level";

  public static final String FRAGNET_CHOOSE_LEVEL_FOR_MOVE = "fragment_level_for_move";
  public static final String FRAGNET_CAMERA = "fragment_camera";
  public static final String FRAGNET_NUMBER = "fragment_number";
  public static final String FRAGNET_SET = "fragment_set";
  public static final String IS_FIRST_IN = "is_first_in";

  public static final String IS_CLOSE_BGM_GAME = "bgm_game";

  public static final String IS_QINGSHAONIAN = "is_qingshaonian";


  /**
   * Saved as true once ChoosePlayTypeActivity has shown its notice sheet.
   */
  public static final String IS_USER_WEI = "isuserwei";

  public static final String LastD_Time = "last_time";
  public static final String DATE_OF_USER = "uerdate";
  public static final String LastD_date = "last_date";

  public static final String BannerPosID = "YOUR_BANNER_POS_ID";//bannerId

  public static final String InterteristalPosID = "YOUR_INTERSTITIAL_POS_ID";//插页广告id

  public static final String SplashPosID_huawei = "YOUR_HUAWEI_SPLASH_POS_ID"; //华为splashPoiId

  public static final String APPID_huawei = "YOUR_HUAWEI_APP_ID"; //华为appid

  public static final String BannerPosID_huawei = "YOUR_HUAWEI_BANNER_POS_ID"; //华为banner

  public static final String INTER_huawei = "YOUR_HUAWEI_INTERSTITIAL_POS_ID";// 华为插屏

}
