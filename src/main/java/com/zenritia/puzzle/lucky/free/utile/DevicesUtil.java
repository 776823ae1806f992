/*
 * Reads screen dimensions from the default display of the window service, derives values from
 * them, and checks whether a view is showing. getScreenHeight, getScreenWidth and getGoldHeigh all
 * go through getScreenMetric, which fills a fresh DisplayMetrics on each call, while getScreenSize
 * does the same lookup and returns width and height together.
 */
package com.zenritia.puzzle.lucky.free.utile;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class DevicesUtil {

	public static int[] getScreenSize(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		 
		// Index 0 is width and index 1 is height, both in pixels.
		return new int[]{width,height};
	}
	
	private static String getMacAddress() {
	    try {
	        List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
	        for (NetworkInterface nif : all) {
	            // Only the interface named wlan0, in any letter case, is read.
	            if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

	            byte[] macBytes = nif.getHardwareAddress();
	            if (macBytes == null) {
	                return "";
	            }

	            StringBuilder res1 = new StringBuilder();
	            for (byte b : macBytes) {
	                // Bytes are masked to 0 to 255 and written in hex without zero padding, so
	                // 0x0A appears as a rather than 0a.
	                res1.append(Integer.toHexString(b & 0xFF)).append(":");
	            }

	            if (res1.length() > 0) {
	                res1.deleteCharAt(res1.length() - 1);
	            }
	            return res1.toString();
	        }
	    } catch (Exception ex) {
	        // An exception or the absence of wlan0 yields a random long as text, while a null
	        // hardware address yields an empty string.
	        return String.valueOf(getRandomLong());
	    }
	    return String.valueOf(getRandomLong());
	}
	
	private static long getRandomLong(){
		Random random = new Random();
		return random.nextLong();
	}
	
	/** 获取屏幕高度 */
    public static int getScreenHeight(Context context) {
        return getScreenMetric(context).heightPixels;
    }

   public static float getGoldHeigh(Context context){
    	
	   // Example: a 2000-pixel-tall screen gives 1236.0.
	   return getScreenHeight(context)*0.618F;
   }
    
    /** 获取屏幕宽度 */
    public static int getScreenWidth(Context context) {
        return getScreenMetric(context).widthPixels;
    }
    
    /** 获取屏幕信息 */
    private static DisplayMetrics getScreenMetric(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetric);
        return displayMetric;
    }
    
    /**
     * 判断view是否在屏幕上可见
     */
    public static boolean isViewInScreen(View view) {
        int screenWidth = getScreenWidth(view.getContext());
        int screenHeight = getScreenHeight(view.getContext());
        Rect rect = new Rect(0, 0, screenWidth, screenHeight);//获取屏幕rect
        // The result is true when some part of the view is visible; getLocalVisibleRect writes the
        // view's visible region into rect.
        boolean visible = view.getLocalVisibleRect(rect);//获取view是否在屏幕可见
        return visible;
    }
    
}
