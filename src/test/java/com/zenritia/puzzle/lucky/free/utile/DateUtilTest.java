/*
 * Checks DateUtil against fixed values: seconds formatted as hours, minutes and seconds; the
 * same-day test; seconds versus milliseconds chosen by digit count; signed day differences,
 * including across a daylight-saving change; and month lengths and day-of-year numbers.
 */
package com.zenritia.puzzle.lucky.free.utile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtilTest {

    private static Calendar berlin(int month, int day) {
        // Noon on both sides keeps a one-hour clock shift from moving either time into another
        // day.
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("Europe/Berlin"));
        calendar.set(2024, month, day, 12, 0);
        return calendar;
    }

    @Test
    public void formatHHMMSSTimePadsEachPartToTwoDigits() {
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds; 360000 seconds is 100 hours, so hours
        // may take more than two digits.
        assertEquals("01:02:05", DateUtil.formatHHMMSSTime(3725));
        assertEquals("00:00:59", DateUtil.formatHHMMSSTime(59));
        assertEquals("10:10:10", DateUtil.formatHHMMSSTime(36610));
        assertEquals("100:00:00", DateUtil.formatHHMMSSTime(360000));
    }

    @Test
    public void isInTodayComparesTheCalendarDay() {
        Calendar day = Calendar.getInstance();
        assertTrue(DateUtil.isInToday(day.getTimeInMillis()));
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        assertTrue(DateUtil.isInToday(day.getTimeInMillis()));
        // One millisecond before today's midnight already counts as another day.
        assertFalse(DateUtil.isInToday(day.getTimeInMillis() - 1));
        // The same day of the year, a year earlier.
        int dayOfYear = day.get(Calendar.DAY_OF_YEAR);
        day.add(Calendar.YEAR, -1);
        day.set(Calendar.DAY_OF_YEAR, dayOfYear);
        // The same day of the year in an earlier year is not today, so the year is compared too.
        assertFalse(DateUtil.isInToday(day.getTimeInMillis()));
    }

    @Test
    public void dateStringWithTimeSecondsPicksTheUnitByDigitCount() {
        String format = "yyyyMMddHHmmss";
        // The expected text uses the default time zone, as the call under test does.
        String expected = new SimpleDateFormat(format).format(new Date(1700000000000L));
        // Ten digits are read as seconds and thirteen as milliseconds; twelve digits, or a
        // negative value, give an empty string.
        assertEquals(expected, DateUtil.getDateStringWithTimeSeconds(1700000000L, format));
        assertEquals(expected, DateUtil.getDateStringWithTimeSeconds(1700000000000L, format));
        assertEquals("", DateUtil.getDateStringWithTimeSeconds(170000000000L, format));
        assertEquals("", DateUtil.getDateStringWithTimeSeconds(-1700000000L, format));
    }

    @Test
    public void dayCountsAndMonthLengths() throws ParseException {
        // From 25 December to 5 January: 6 days to the year's end plus 5 gives 11, and reversed
        // dates give -11.
        assertEquals(11, DateUtil.daysBetween("20231225", "20240105"));
        assertEquals(-11, DateUtil.daysBetween("20240105", "20231225"));
        assertEquals(0, DateUtil.daysBetween("20240105", "20240105"));
        assertThrows(ParseException.class, () -> DateUtil.daysBetween("x", "20240105"));
        TimeZone zone = TimeZone.getDefault();
        // In the Berlin zone, a span that crosses the short day still counts as one day.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            assertEquals(1, DateUtil.daysBetween("20240331", "20240401"));
        } finally {
            TimeZone.setDefault(zone);
        }

        Calendar lateEvening = Calendar.getInstance();
        lateEvening.set(2023, Calendar.DECEMBER, 31, 23, 0);
        Calendar earlyMorning = Calendar.getInstance();
        earlyMorning.set(2024, Calendar.JANUARY, 1, 1, 0);
        // Two hours apart across midnight counts as one day, so whole calendar days are compared,
        // not 24-hour periods.
        assertEquals(1, DateUtil.calculateDaysDiff(lateEvening, earlyMorning));
        // Calendar days with their sign, also over the 23-hour day of a daylight-saving change.
        assertEquals(60, DateUtil.calculateDaysDiff(berlin(Calendar.JANUARY, 1), berlin(Calendar.MARCH, 1)));
        assertEquals(-60, DateUtil.calculateDaysDiff(berlin(Calendar.MARCH, 1), berlin(Calendar.JANUARY, 1)));
        assertEquals(1, DateUtil.calculateDaysDiff(berlin(Calendar.MARCH, 30), berlin(Calendar.MARCH, 31)));
        assertEquals(-1, DateUtil.calculateDaysDiff(berlin(Calendar.MARCH, 31), berlin(Calendar.MARCH, 30)));

        // Months here are numbered from 1, so 2 is February.
        assertEquals(29, DateUtil.getMaxDayOfMonth(2024, 2));
        assertEquals(28, DateUtil.getMaxDayOfMonth(2023, 2));
        assertEquals(30, DateUtil.getMaxDayOfMonth(2024, 4));
        assertEquals(31, DateUtil.getMaxDayOfMonth(2024, 12));
        // 1 February is day 31 + 1 = 32; a one-character MMDD string gives 1.
        assertEquals(32, DateUtil.getDaysOfYear(2, 1));
        assertEquals(32, DateUtil.getDaysFromMMDD("0201"));
        assertEquals(1, DateUtil.getDaysFromMMDD("2"));
    }
}
