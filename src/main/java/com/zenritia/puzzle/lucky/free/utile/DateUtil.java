/*
 * Static helpers that format, parse and compare calendar dates, mostly as yyyyMMdd strings read in
 * the default time zone. Each method creates its own SimpleDateFormat instead of sharing one,
 * since that class keeps mutable state and is not thread-safe. Several helpers build on each
 * other: the friendly formatters pick a day-first Spanish or Portuguese pattern from the default
 * language, getFriendlyDateStrWithFormat parses through getDefaultFormatCalendar, and
 * beforeTodayWeek compares week-end dates with compareNew. Parse failures differ by method: some
 * throw ParseException, some return null, and getFormateCalendar falls back to the current time.
 */
package com.zenritia.puzzle.lucky.free.utile;

import android.content.Context;
import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {

    // yyyyMMdd
    private static final String DEFAULT_DATE_FORMAT = "yyyyMMdd";
    private static final String FORMAT_YYYYMMdd = "yyyyMMdd";
    private static final String FORMAT_YYYY_MM_dd = "yyyy-MM-dd";
    private static final String FORMAT_MMdd = "MMdd";

    /**
     * 根据给定日期获取按照 “yyyyMMdd”格式组装的日期字符串
     */
    public static String getYYYYMMDDDateString(Calendar calendar) {
        return getDateStringWithFormat(calendar.getTime(), FORMAT_YYYYMMdd);
    }
    /**
     * 根据给定日期获取按照 “yyyy-MM-dd”格式组装的日期字符串
     */
    public static String getYYYY_MM_DDDateString(Calendar calendar) {
        return getDateStringWithFormat(calendar.getTime(), FORMAT_YYYY_MM_dd);
    }

    /**
     * 根据给定日期获取按照 “MMdd”格式组装的日期字符串
     */
    public static String getMMddDateString(Calendar calendar) {
        return getDateStringWithFormat(calendar.getTime(), FORMAT_MMdd);
    }

    /**
     * 根据月份索引获取月份名称
     */
    public static String getMonthName(int month, Locale locale) {
        DateFormatSymbols formatSymbols = new DateFormatSymbols(locale);
        String[] arr = formatSymbols.getMonths();
        // month is 0-based like Calendar.MONTH, so 0 gives the first month's name; an index past
        // the array end throws ArrayIndexOutOfBoundsException.
        return arr[month];
    }

    public static String getDateStringWithFormat(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(date);
    }

    public static String getDateStringWithTimeMillis(long time, String format) {
        Date date  = new Date();
        date.setTime(time);
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(date);
    }

    public static String getDateStringWithTimeSeconds(long time, String format) {
        // The decimal digit count decides the unit: 10 digits are taken as seconds and multiplied
        // by 1000, 13 digits as milliseconds; example 1500000000 becomes 1500000000000 ms. Any
        // other length returns an empty string.
        if ( String.valueOf(time).length() == 10 ) {
            return getDateStringWithTimeMillis(time * 1000, format);
        } else if (String.valueOf(time).length() == 13) {
            return getDateStringWithTimeMillis(time, format);
        }
        return "";
    }


    /**
     * 返回指定日期是一年中的第几天
     * @param month 月份。2
     * @param day 日。29
     * @return 返回该天在本年中的天数
     */
    public static int getDaysOfYear(int month, int day) {
        Calendar clander = Calendar.getInstance();
        // The calendar starts at the current moment, so the result is reckoned in the current
        // year; month is 1-based and converted to Calendar's 0-based field. Both set calls take
        // effect together at get, and lenient rollover turns day 29 of month 2 in a non-leap year
        // into the first of month 3, giving 60.
        clander.set(Calendar.MONTH, month - 1);
        clander.set(Calendar.DATE, day);
        return clander.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 返回指定月份月里天数最多的一天
     */
    public static int getMaxDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // Here month goes straight into Calendar's 0-based field, so a 1-based month lands on the
        // first day of the following month and stepping back one day gives the last day of the
        // wanted one. Example: month 2 sets the first of the third month, and minus one day yields
        // 28 or 29; month 12 rolls into the next year and yields 31.
        cal.set(year, month, 1);
        cal.add(Calendar.DAY_OF_YEAR, -1);
        return cal.get(Calendar.DAY_OF_MONTH);
    }
    /**
     * 得到两个日期之间的间隔天数
     */
    public static int calculateDaysDiff(Calendar dateBegin, Calendar dateEnd) {

        // Both arguments are changed in place: their time of day is reset to midnight, which the
        // caller sees afterwards.
        dateBegin.set(Calendar.HOUR_OF_DAY, 0);
        dateBegin.set(Calendar.MINUTE, 0);
        dateBegin.set(Calendar.SECOND, 0);
        dateBegin.set(Calendar.MILLISECOND, 0);

        dateEnd.set(Calendar.HOUR_OF_DAY, 0);
        dateEnd.set(Calendar.MINUTE, 0);
        dateEnd.set(Calendar.SECOND, 0);
        dateEnd.set(Calendar.MILLISECOND, 0);

        long oneDay = (1000L * 60 * 60 * 24);

        long beginTime = dateBegin.getTime().getTime();

        long endTime = dateEnd.getTime().getTime();

        // Rounding to whole days keeps a span of 23 h or 25 h across a daylight-saving change at
        // one day; the result is negative when dateEnd is before dateBegin.
        int diffDays = (int) Math.round((endTime - beginTime) / (double) oneDay);
        return diffDays;
    }

    /**
     * 判断时间是否是今天
     */
    public static boolean isInToday(long time) {
        Calendar current = GregorianCalendar.getInstance();
        Calendar day = GregorianCalendar.getInstance();
        day.setTimeInMillis(time);
        // Both calendars use the default time zone, so today means the local calendar day.
        return current.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                && current.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 获取所在时区当的日期
     */
    public static String getTodayString() {
        SimpleDateFormat todayFormat = new SimpleDateFormat(FORMAT_YYYYMMdd);
        Date myDate = new Date(System.currentTimeMillis());
        return getFormatDate(myDate, todayFormat);
    }
    /**
     * 返回相差天数的数据
     */
    public static int daysBetween(String start, String end) throws ParseException {
        SimpleDateFormat sdf=new SimpleDateFormat(FORMAT_YYYYMMdd);
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(start));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(end));
        long time2 = cal.getTimeInMillis();
        // Both strings are parsed to local midnight; the result is negative when end precedes
        // start, and unparsable input throws ParseException. Rounding counts a 23 or 25 hour
        // daylight-saving day as one.
        long between_days=Math.round((time2-time1)/(1000d*3600*24));

        // Going through a string makes a count outside the int range throw NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));
    }


    /**
     * 得到format格式的日期
     */
    private static String getFormatDate(Date mydate, DateFormat format) {

        return format.format(mydate);
    }

    /**
     * 转化成本地化的日期格式，西班牙语和葡萄牙语为“dd de MMM de yyyy”
     */
    public static String getFriendlyDateString(Calendar calendar) {
        String local = Locale.getDefault().getLanguage();
        SimpleDateFormat mdformat;
        // Only the language code is checked, so every Spanish or Portuguese region gets the
        // day-first pattern with the quoted literal de.
        if (local.equals("es") || local.equals("pt")) {
            //西班牙语  葡萄牙语
            mdformat = new SimpleDateFormat("dd 'de' MMM 'de' yyyy", Locale.getDefault());
        } else {
            //其他
            mdformat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        }

        return mdformat.format(calendar.getTime());
    }

    public static String getFriendlyDateStringWithoutYear(Calendar calendar) {
        String local = Locale.getDefault().getLanguage();
        SimpleDateFormat mdformat;
        if (local.equals("es") || local.equals("pt")) {
            //西班牙语  葡萄牙语
            mdformat = new SimpleDateFormat("dd 'de' MMM", Locale.getDefault());
        } else {
            //其他
            mdformat = new SimpleDateFormat("MMM dd", Locale.getDefault());
        }

        return mdformat.format(calendar.getTime());
    }

    public static String getFriendlyDateStringWithFormat(Calendar calendar, String format) {
        String local = Locale.getDefault().getLanguage();
        SimpleDateFormat mdformat;
        // For Spanish and Portuguese the format argument is not used; the fixed day-first pattern
        // without year applies instead.
        if (local.equals("es") || local.equals("pt")) {
            //西班牙语  葡萄牙语
            mdformat = new SimpleDateFormat("dd 'de' MMM", Locale.getDefault());
        } else {
            //其他
            mdformat = new SimpleDateFormat(format, Locale.getDefault());
        }

        return mdformat.format(calendar.getTime());
    }


    /**
     * 在比较date部分，不比较time部分
     */
    public static boolean isInSameDay(Calendar c1, Calendar c2) {
        int y1 = c1.get(Calendar.YEAR);
        int y2 = c2.get(Calendar.YEAR);

        // Each calendar's fields are read in its own time zone, and different years return false
        // before day numbers are compared.
        if (y1 == y2) {
            int yearDayOfYear1 = c1.get(Calendar.DAY_OF_YEAR);
            int yearDayOfYear2 = c2.get(Calendar.DAY_OF_YEAR);

            return yearDayOfYear1 == yearDayOfYear2;
        }

        return false;
    }

    /**
     * 时间是否在同一w日期内
     */
    private static boolean isInSameWeek(long timeMillis1, long timeMillis2) {
        // 一周的毫秒数
        long MillisecondsPerDay = 24 * 60 * 60 * 1000;// 每天毫秒数
        long Millisecondsof7Days = MillisecondsPerDay * 7;
        if (timeMillis2 <= timeMillis1 % Millisecondsof7Days) {
            return true;
        }
        return false;
    }


    public static String getFirstDateInWeek() {
        SimpleDateFormat sf1 = new SimpleDateFormat(FORMAT_YYYYMMdd);
        Calendar calendar = Calendar.getInstance();
        // Setting Sunday as the first day fixes the week as Sunday to Saturday whatever the
        // locale, so this gives the Sunday on or before today; a Monday-first locale would
        // otherwise move to the Sunday after today.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return sf1.format(calendar.getTime());
    }
    public static String getLastDateInWeek() {
        SimpleDateFormat sf1 = new SimpleDateFormat(FORMAT_YYYYMMdd);
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        // With the Sunday-first week this gives the Saturday on or after today.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        return sf1.format(calendar.getTime());
    }

    public static String getFriendlyTimeWithHourMinute(int milliSeconds) {

        // Integer division drops leftover seconds. Example: 5400000 ms is 90 minutes, giving " 1
        // hr 30 mins"; 0 and 1 use singular words, so 0 gives " 0 hr 0 min", and the result always
        // starts with a space.
        int totalMinutes = milliSeconds / 1000 / 60;
        int hours = totalMinutes /60;
        int minutes = totalMinutes - hours * 60;

        return " " + String.valueOf(hours) + (hours > 1 ? " hrs " :" hr ") + minutes + (minutes > 1 ? " mins":" min");
    }


    /**
     * Compares the Saturday closing the week of date with the Saturday closing this week: negative
     * for an earlier week, 0 for the same week (or a parse failure), positive for a later one.
     */
    public static  int  beforeTodayWeek(Date  date){
        SimpleDateFormat sf1 = new SimpleDateFormat(FORMAT_YYYYMMdd);
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        int result=0;
        String lastDateInWeek= sf1.format(calendar.getTime());
        // clear resets the date fields but keeps the Sunday first-day setting, so the given date's
        // week also runs Sunday to Saturday before moving to its Saturday.
        calendar.clear();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
        String lastDate= sf1.format(calendar.getTime());
        try {
            // Both dates are formatted and parsed back to midnight, so any two days in one week
            // give 0.
            result=   compareNew(lastDate,lastDateInWeek);
        } catch (ParseException e) {
            result=0;
        }
        return  result;
    }

    public static String getWeekStr(long timeMillis) {
        Date date = new Date(timeMillis);
        // EEEE gives the full weekday name in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        return sdf.format(date);
    }

    public static int compareNew(String startTime, String endTime) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat(FORMAT_YYYYMMdd);
        Date date1 = df.parse(startTime);
        Date date2 = df.parse(endTime);
        // Only the sign is meaningful: negative when startTime is the earlier day.
        return  date1.compareTo(date2);
    }


    private static Calendar getFormateCalendar(String formate,String date){
        SimpleDateFormat format = new SimpleDateFormat(formate);
        Calendar calendar = Calendar.getInstance();
        try {
            // A parse failure is only printed, leaving the calendar at the current time, so
            // callers cannot tell bad input from today.
            calendar.setTime(format.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static Calendar getDefaultFormatCalendar(String date){
        return getFormateCalendar(DEFAULT_DATE_FORMAT,date);
    }
    /**
     * 按给定格式获取日期字符串，四位的日期补上当前年份
     */
    public static String getFriendlyDateStrWithFormat(Context context, String dateStr, String format) {
        // A four-character string is taken as MMdd and prefixed with the current year to form
        // yyyyMMdd; other lengths are parsed as given, and an unparsable string falls back to the
        // current time.
        if(!TextUtils.isEmpty(dateStr) && dateStr.length() == 4){
            String dateStrTmp = getDateStringWithTimeMillis(Calendar.getInstance().getTimeInMillis(), "yyyy");
            dateStr = dateStrTmp + dateStr;
        }
        Calendar calendar = getDefaultFormatCalendar(dateStr);
        return getFriendlyDateStringWithFormat(calendar, format);
    }

    /**
     * 获取几号是几号几月
     */
    public static int getDaysFromMMDD(String mmddDate) {
        try {
            // Any failure, such as null, fewer than four characters or non-digits, returns 1.
            // Example: 0301 gives month 3, day 1 and so 60, or 61 in a leap year.
            String monthStr = mmddDate.substring(0, 2);
            String dayStr = mmddDate.substring(2, 4);
            int month = Integer.valueOf(monthStr);
            int day = Integer.valueOf(dayStr);
            return getDaysOfYear(month, day);
        } catch (Exception e) {
            return 1;
        }
    }

    
    public static Calendar getCalendar(long time){
    	Calendar calendar=Calendar.getInstance();
    	calendar.setTimeInMillis(time);
    	return calendar;
    }
    
    public static Calendar getCalendar(String time){
        SimpleDateFormat sf=new SimpleDateFormat(FORMAT_YYYYMMdd);
    	try {
    		 Date date=sf.parse(time);
    		 Calendar calendar=Calendar.getInstance();
    		 calendar.setTime(date);
    		 return calendar;
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return  null;
    }

    public static String formatHHMMSSTime(long  timeS) {
        long hour = timeS / 3600;
        long min = (timeS % 3600) / 60;
        // timeS is in seconds and hours are not wrapped at 24. Example: 3725 gives 1 hour, 2
        // minutes and 5 seconds, formatted as 01:02:05, each part zero-padded to two digits.
        long sec = (timeS % 3600) % 60;
        String timeStr="";
        timeStr+=""+(hour<10?"0"+hour:hour)+":";
        timeStr+=""+(min<10?"0"+min:min)+":";
        timeStr+=""+(sec<10?"0"+sec:sec);


        return timeStr;
    }

    public static boolean compare(String startTime, String endTime) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat(FORMAT_YYYYMMdd);
        Date date1 = df.parse(startTime);
        Date date2 = df.parse(endTime);
        // Equal days return true, so the result means startTime is on or before endTime.
        if (date1.after(date2)) {
            return false;
        }
        return true;
    }

    public static String getBeforeDayWithDefautFormat(String dateStr) {
        Calendar calendar = Calendar.getInstance();

        Date date = null;
        try {
            date = new SimpleDateFormat(DEFAULT_DATE_FORMAT).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            // Null means dateStr did not parse as yyyyMMdd.
            return null;
        }
        calendar.setTime(date);
        // Lenient rollover handles month and year edges: day 1 minus one becomes day 0, which
        // resolves to the last day of the previous month.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
        return new SimpleDateFormat(DEFAULT_DATE_FORMAT).format(calendar.getTime());
    }

    public static String getAfterDayWithDefautFormat(String dateStr) {
        Calendar calendar = Calendar.getInstance();

        Date date = null;
        try {
            date = new SimpleDateFormat(DEFAULT_DATE_FORMAT).parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        calendar.setTime(date);
        // Day numbers past the month end roll forward, so the last day of the twelfth month
        // becomes the first day of the next year.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        return new SimpleDateFormat(DEFAULT_DATE_FORMAT).format(calendar.getTime());
    }

    /**
     * 获取自定义格式的今日日期
     */
    public static String getTodayWithFormat(String format) {
        SimpleDateFormat todayFormat = new SimpleDateFormat(format, Locale.getDefault());
        Date myDate = new Date(System.currentTimeMillis());
        return getFormatDate(myDate, todayFormat);
    }

    /**
     * 2016-07-01 至 2017-06-30 之间的随机日期
     */
    public static String getRandomDayWithDefautFormat() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(getRandomTimestamp());
        calendar.setTime(date);
        return new SimpleDateFormat(DEFAULT_DATE_FORMAT).format(calendar.getTime());
    }

    /**
     * 获取默认格式今日日期
     *
     * @return yyyyMMdd
     */
    public static String getTodayWithDefaultFormat() {
        return getTodayWithFormat(DEFAULT_DATE_FORMAT);
    }

    /**
     * 随机时间戳
     */
    private static long getRandomTimestamp() {
        long start = Timestamp.valueOf("2016-07-01 00:00:00").getTime();
        long end = Timestamp.valueOf("2017-06-30 00:00:00").getTime();
        // Math.random is below 1, so after truncation the offset runs from 0 to end minus start,
        // making both bounds reachable.
        return start + (long) (Math.random() * (end - start + 1));
    }

}
