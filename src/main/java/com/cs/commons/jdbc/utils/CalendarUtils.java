package com.cs.commons.jdbc.utils;

import com.cs.commons.jdbc.JdbcLogException;
import com.cs.log.common.logbean.LogInfo;
import com.cs.log.common.logbean.LogLever;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 *
 */
public class CalendarUtils {

    /**
     * Static and mutable, so setDefaultDateFormat changes the default for every caller in the JVM.
     */
    private static String dateFormat = "yyyy-MM-dd";

    private CalendarUtils() {
    }

    /**
     * 创建当前日期对象(仅包含年月日)
     *
     * @return java.util.Date
     */
    public static Date newDate() {
        // Today at 00:00:00.000 in the default time zone.
        return clearTime(getCalendarByDate(null)).getTime();
    }

    /**
     * 创建日期对象
     *
     * @param millis 从1970-01-01 00:00:00到目前的毫秒
     * @return java.util.Date
     */
    public static Date newDate(final long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c.getTime();
    }

    /**
     * 创建日期对象(仅包含年月日)
     *
     * @param date 原始日期对象
     * @return java.util.Date
     */
    public static Date newDate(final Date date) {
        return clearTime(getCalendarByDate(date)).getTime();
    }

    /**
     * 创建日期对象(仅包含年月日)
     *
     * @param year  年
     * @param month 月
     * @param date  日
     * @return java.util.Date
     */
    public static Date newDate(final int year, final int month, final int date) {
        // month is 1-based (1 = January), as in newDateTime.
        return newDateTime(year, month, date, 0, 0, 0, 0);
    }

    /**
     * 创建日期对象(包含年月日时分秒毫秒)
     *
     * @param year   年
     * @param month  月
     * @param date   日
     * @param hour   时
     * @param minute 分
     * @param second 秒
     * @return java.util.Date
     */
    public static Date newDateTime(final int year, final int month, final int date, final int hour, final int minute, final int second) {
        return newDateTime(year, month, date, hour, minute, second, 0);
    }

    /**
     * 创建日期对象(包含年月日时分秒毫秒)
     *
     * @param year        年
     * @param month       月
     * @param date        日
     * @param hour        时
     * @param minute      分
     * @param second      秒
     * @param millisecond 毫秒
     * @return java.util.Date
     */
    public static Date newDateTime(final int year, final int month, final int date, final int hour, final int minute, final int second, final int millisecond) {
        Calendar c = getCalendarByDate(null);
        c.set(year, month - 1, date, hour, minute, second);
        // set(y, m, d, h, min, s) leaves milliseconds untouched, and they would otherwise keep the
        // current time's value.
        c.set(Calendar.MILLISECOND, millisecond);
        return c.getTime();
    }

    /**
     * 复制日期对象
     *
     * @param date 原始日期
     * @return java.util.Date
     */
    public static Date copy(final Date date) {
        return getCalendarByDate(date).getTime();
    }

    /**
     * 按默认日期格式解析日期字符串
     *
     * @param date 需转换的日期字符串
     * @return java.util.Date
     */
    public static Date toDate(String date) throws JdbcLogException {
        return toDate(date, getDefaultDateFormat());
    }

    /**
     * 根据日期格式来解析日期字符串
     *
     * @param date   需转换的日期字符串
     * @param format 格式如：yyyy-MM-dd
     * @return java.util.Date
     */
    public static Date toDate(String date, String format) throws JdbcLogException {

        try {
            return new SimpleDateFormat(format).parse(date);
        } catch (ParseException e) {
            LogInfo logInfo = new LogInfo();
            logInfo.setCode("LI000005");
            logInfo.setAction(null);
            logInfo.setLevel(LogLever.ERROR);
            logInfo.setMsg("Stream can not be closed!");
            throw new JdbcLogException(e, logInfo);
        }
    }
    /**
     * 格式化某日的年数后
     *
     * @param date 需要转换的日期对象
     * @param year 需要添加或减的年数
     * @return java.util.Date
     */
    public static Date addSubYear(final Date date, final int year) {

        Calendar c = getCalendarByDate(date);
        c.add(Calendar.YEAR, year);
        return c.getTime();
    }

    /**
     * 格式化某日的月数后
     *
     * @param date  需要转换的日期对象
     * @param month 需要添加或减的月数
     * @return java.util.Date
     */
    public static Date addSubMonth(final Date date, final int month) {

        Calendar c = getCalendarByDate(date);
        c.add(Calendar.MONTH, month);
        return c.getTime();
    }

    /**
     * 格式化某日的天数后
     *
     * @param date 需要转换的日期对象
     * @param day  需要添加或减的天数
     * @return java.util.Date
     */
    public static Date addSubDate(final Date date, final int day) {

        Calendar c = getCalendarByDate(date);
        c.add(Calendar.DAY_OF_YEAR, day);
        return c.getTime();
    }

    /**
     * 格式化某日的周数后
     *
     * @param date 需要转换的日期对象
     * @param week 需要添加或减的周数
     * @return java.util.Date
     */
    public static Date addSubWeek(final Date date, final int week) {

        Calendar c = getCalendarByDate(date);
        c.add(Calendar.WEEK_OF_YEAR, week);
        return c.getTime();
    }

    /**
     * 取某日中的年
     *
     * @param date 需要转换的日期对象
     * @return int 年份
     */
    public static int getYear(final Date date) {

        return getCalendarByDate(date).get(Calendar.YEAR);
    }

    /**
     * 取某日中的月
     *
     * @param date 需要转换的日期对象
     * @return int 月份 注意 : 因为Calendar 在java中默认索引是从0开始[1月是0,12月是11],这里的月份的值做了+1处理
     */
    public static int getMonth(final Date date) {

        // Calendar months are 0-based, so 1 is added to return 1 through 12.
        return getCalendarByDate(date).get(Calendar.MONTH) + 1;
    }

    /**
     * 取某日在当月中的日
     *
     * @param date 需要转换的日期对象
     * @return int 当月中的日
     */
    public static int getDayOfMonth(final Date date) {

        return getCalendarByDate(date).get(Calendar.DATE);
    }

    /**
     * 取某日是星期几 注意 : 不同国家的星期定义是不一样的,在欧美等国星期日为一周的第一天 而在中国星期一为一周的开始,这里统一为星期一为周首日（星期一为1,星期日为7）
     *
     * @param date 需要转换的日期对象
     * @return int 星期的索引
     */
    public static int getDayOfWeek(final Date date) {

        // Calendar gives Sunday=1 through Saturday=7. Subtracting 1 makes Monday 1 and Sunday 0,
        // which is then mapped to 7.
        int d = (getCalendarByDate(date).get(Calendar.DAY_OF_WEEK)) - 1;
        return d == 0 ? 7 : d;
    }

    /**
     * 判断是否周末 星期六,星期日 验证,当周6,周7返回为true
     *
     * @param date 需要转换的日期对象
     * @return boolean 判断结果
     */
    public static boolean isWeekend(final Date date) {

        // Uses the Monday=1 to Sunday=7 numbering from getDayOfWeek, so 6 and 7 are Saturday and
        // Sunday.
        return getDayOfWeek(date) > 5;
    }

    /**
     * 判断是否上班日 星期一,星期二,星期三,星期四,星期五 验证,当周1,周2,周3,周4,周5返回为true
     *
     * @param date 需要转换的日期对象
     * @return boolean 判断结果
     */
    public static boolean isWorkingDay(final Date date) {

        return getDayOfWeek(date) < 6;
    }

    /**
     * 取默认日期格式(初始为yyyy-MM-dd)
     *
     * @return java.lang.String 日期格式
     */
    public static String getDefaultDateFormat() {

        return dateFormat;
    }

    /**
     * 改变默认日期格式(初始为yyyy-MM-dd)
     *
     * @param format 日期格式
     */
    public static void setDefaultDateFormat(final String format) {

        dateFormat = format;
    }

    /**
     * 按默认日期格式转换成字符串日期
     *
     * @param date 需转换的日期对象
     * @return java.lang.String
     */
    public static String toString(final Date date) {

        return toString(date, getDefaultDateFormat());
    }

    /**
     * 根据日期格式来格式化日期对象
     *
     * @param date   需转换的日期对象
     * @param format 格式如：yyyy-MM-dd
     * @return java.lang.String
     */
    public static String toString(final Date date, final String format) {

        return new SimpleDateFormat(format).format(date);
    }

    /**
     * 取月份的天数
     *
     * @param date 日期
     * @return int 天数
     */
    public static int daysOfMonths(final Date date) {

        // Respects leap years: February 2024 gives 29.
        return getCalendarByDate(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 取月份的天数
     *
     * @param year  年
     * @param month 月
     * @return int 天数
     */
    public static int daysOfMonths(final int year, final int month) {

        return daysOfMonths(newDate(year, month, 1));
    }

    /**
     * 取年的天数
     *
     * @param date 日期
     * @return int 天数
     */
    public static int daysOfYear(final Date date) {

        return getCalendarByDate(date).getActualMaximum(Calendar.DAY_OF_YEAR);
    }

    /**
     * 取年的天数
     *
     * @param year 年
     * @return int 天数
     */
    public static int daysOfYear(final int year) {

        // 366 for leap years, e.g. 2024, and 365 otherwise.
        return daysOfYear(newDate(year, 1, 1));
    }

    /**
     * 计算两个日期间的天数
     *
     * @param fromDate 起始日期
     * @param toDate   结束日期
     * @return int 天数
     */
    public static int betweenDays(final Date fromDate, final Date toDate) {

        //取两个日期的Calendar对象并清除时间部分
        Calendar cf = clearTime(getCalendarByDate(fromDate));
        Calendar ct = clearTime(getCalendarByDate(toDate));
        //两个日期间相差的年
        int ys = ct.get(Calendar.YEAR) - cf.get(Calendar.YEAR);
        //起日期与止日期分别是当年的第几天
        int cfDays = cf.get(Calendar.DAY_OF_YEAR);
        int ctDays = ct.get(Calendar.DAY_OF_YEAR);
        //开始计算
        int days = 0;
        //相同年只要算相差的天数
        if (ys == 0) {
            days = ctDays - cfDays;
        } else if (ys < 0) {
            //起始日期在后，终止日期在前,则起始日期从当年的第一天开始算起，终止日期按当年的最后一天开始递减
            days = cfDays - 1;
            //累加两者之间各整年的天数
            for (int i = ys + 1; i < 0; i++) {
                // Steps back one year per iteration so getActualMaximum counts each in-between
                // year's own length, including leap years.
                cf.add(Calendar.YEAR, -1);
                days += cf.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            days += ct.getActualMaximum(Calendar.DAY_OF_YEAR) - ctDays + 1;
            days = -days;
        } else if (ys > 0) {
            //起始日期在前，终止日期在后,则起始日期从当年的最后一天开始递减算起，终止日期按当年的第一天开始算
            days = cf.getActualMaximum(Calendar.DAY_OF_YEAR) - cfDays;
            //累加两者之间各整年的天数
            for (int i = 1; i < ys; i++) {
                cf.add(Calendar.YEAR, 1);
                days += cf.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
            days += ctDays;
        }
        return days;
    }

    /**
     * 判断某天是否为当月最后一天
     *
     * @param date 日期
     * @return boolean 结果
     */
    public static boolean isLastDayOfMonth(final Date date) {

        // Both sides are at midnight, so the time of day of date does not matter.
        return lastDayOfMonth(date).compareTo(newDate(date)) == 0;
    }

    /**
     * 判断某天是否为当年最后一天
     *
     * @param date 日期
     * @return boolean 结果
     */
    public static boolean isLastDayOfYear(final Date date) {

        return lastDayOfYear(date).compareTo(newDate(date)) == 0;
    }

    /**
     * 判断两个日期是否相等
     *
     * @param d1 起始日期
     * @param d2 结束日期
     * @return boolean 结果
     */
    public static boolean dateEquals(final Date d1, final Date d2) {

        return newDate(d1).compareTo(newDate(d2)) == 0;
    }

    /**
     * 判断d1日期是否在d2日期前面
     *
     * @param d1 起始日期
     * @param d2 结束日期
     * @return boolean 结果
     */
    public static boolean dateBefore(final Date d1, final Date d2) {

        return newDate(d1).compareTo(newDate(d2)) < 0;
    }

    /**
     * 判断d1日期是否在d2日期后面
     *
     * @param d1 起始日期
     * @param d2 结束日期
     * @return boolean 结果
     */
    public static boolean dateAfter(final Date d1, final Date d2) {

        return newDate(d1).compareTo(newDate(d2)) > 0;
    }

    /**
     * 获取某年的第一天(年的起始日)
     *
     * @param date 日期
     * @return java.util.Date
     */
    public static Date firstDayOfYear(final Date date) {

        // clear() resets every field, so the result is Jan 1 at 00:00:00.000. A null date uses the
        // current year.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, getYear(date));
        return c.getTime();
    }

    /**
     * 获取某年的最后一天(年的截止日)
     *
     * @param date 日期
     * @return java.util.Date
     */
    public static Date lastDayOfYear(final Date date) {

        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, getYear(date));
        // roll wraps within the year without changing YEAR, so Jan 1 minus one day becomes Dec 31
        // of the same year.
        c.roll(Calendar.DAY_OF_YEAR, -1);
        return c.getTime();
    }

    /**
     * 获取某月的第一天(月的起始日)
     *
     * @param date 日期
     * @return java.util.Date
     */
    public static Date firstDayOfMonth(final Date date) {

        Calendar dc = getCalendarByDate(date);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, dc.get(Calendar.YEAR));
        c.set(Calendar.MONTH, dc.get(Calendar.MONTH));
        return c.getTime();
    }

    /**
     * 获取某月的最后一天(月的截止日)
     *
     * @param date 日期
     * @return java.util.Date
     */
    public static Date lastDayOfMonth(final Date date) {

        Calendar dc = getCalendarByDate(date);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, dc.get(Calendar.YEAR));
        c.set(Calendar.MONTH, dc.get(Calendar.MONTH));
        // roll wraps DATE within the month, so day 1 minus one becomes the month's last day
        // without changing the month.
        c.roll(Calendar.DATE, -1);
        return c.getTime();
    }

    /**
     * 通过日期对象获取其Calendar对象
     *
     * @param date 日期
     * @return java.util.Calendar
     */
    private static Calendar getCalendarByDate(final Date date) {

        // A null date yields a Calendar at the current time. Every caller relies on this to accept
        // null.
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }

        return c;
    }

    /**
     * 清除time结尾内容
     *
     * @param c 日期对象
     * @return Calendar 日期对象
     */
    private static Calendar clearTime(Calendar c) {

        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
