/*
 * Checks TimeUtil's labels against SimpleDateFormat in the default time zone. Today gives HH:mm,
 * one and two days back add 昨天 and 前天, and three days back or any future time gives the full date.
 * getTimeByString parses yyyy-MM-dd HH:mm:ss text and gives "" when it cannot parse.
 */
package com.zenritia.puzzle.lucky.free.utile;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void getTimeLabelsTodayYesterdayAndTheDayBefore() {
        // Offsets are whole 24-hour days from the current instant.
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        SimpleDateFormat hourMinute = new SimpleDateFormat("HH:mm");
        SimpleDateFormat full = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        assertEquals(hourMinute.format(now), TimeUtil.getTime(now));
        assertEquals("昨天 " + hourMinute.format(now - day), TimeUtil.getTime(now - day));
        assertEquals("前天 " + hourMinute.format(now - 2 * day), TimeUtil.getTime(now - 2 * day));
        assertEquals(full.format(now - 3 * day), TimeUtil.getTime(now - 3 * day));
        // A time two days ahead gets the full date, not a relative label.
        assertEquals(full.format(now + 2 * day), TimeUtil.getTime(now + 2 * day));

        String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now - day);
        assertEquals("昨天 " + hourMinute.format(now - day), TimeUtil.getTimeByString(yesterday));
        assertEquals("", TimeUtil.getTimeByString("yesterday"));
    }
}
