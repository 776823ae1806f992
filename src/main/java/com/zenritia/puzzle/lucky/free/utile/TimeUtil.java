package com.zenritia.puzzle.lucky.free.utile;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * 根据时间的长度来显示
     */
    public static String getTimeByString(String date){
        // Stays empty when the input does not match the pattern.
        String time = "";
        SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dates = simpleDateFormat.parse(date);
            long longTime = dates.getTime();
            Log.i("long",longTime+"");
            time = getTime(longTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  time;
    }

    public static String getTime(long time){
        // Counts whole local days, each time shifted by its zone offset, so day boundaries fall at
        // local midnight. Example: 23:00 on the day before today gives 1, which shows as yesterday.
        long now = System.currentTimeMillis();
        TimeZone zone = TimeZone.getDefault();
        int day = (int) ((now + zone.getOffset(now))/1000/60/60/24 - (time + zone.getOffset(time))/1000/60/60/24);
        switch (day) {
            case 0:
                return new SimpleDateFormat("HH:mm").format(time);
            case 1:
                return "昨天 "+new SimpleDateFormat("HH:mm").format(time);
            case 2:
                return "前天 "+new SimpleDateFormat("HH:mm").format(time);
            // Older times and future times, which give a negative count, show the full date.
            default:
                return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(time);
        }
    }
}
