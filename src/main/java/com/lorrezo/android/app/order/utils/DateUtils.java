/*
 * Turns timestamps into short Chinese display labels for order lists and meal times, measured
 * against the device clock and the default time zone. Boundary helpers build new Calendar
 * instances at midnight of today, yesterday, tomorrow and the day after, and at January 1 of this
 * year and next. The formatting methods compare against those boundaries with strict after/before
 * checks. Each call reads the current time again, so the same timestamp gets a different label as
 * the days pass.
 */
package com.lorrezo.android.app.order.utils;

import com.alipay.m.common.util.DateUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@MpaasClassInfo(ExportJarName = "unknown", Level = "product", Product = ":com-lorrezo-android-app-order")
public class DateUtils {
    private static String logTag = "DateUtils";

    public static String getOrderDate(Date date) {
        // A null input gives an empty label instead of an exception.
        if (date == null) {
            return "";
        }
        String dateStr = "";
        Calendar orderDate = Calendar.getInstance();
        orderDate.setTime(date);
        // The checks run newest first, so any date after today's midnight, a future one included,
        // is labelled today.
        if (orderDate.after(getToday())) {
            dateStr = "今天";
        } else if (orderDate.after(getYesterday())) {
            dateStr = "昨天";
        } else if (orderDate.after(getThisYear())) {
            dateStr = DateUtil.format(orderDate.getTime(), "MM/dd");
        } else {
            dateStr = DateUtil.format(orderDate.getTime(), "yyyy/MM/dd");
        }
        return dateStr;
    }

    public static String getMealDate(long date) {
        Calendar orderDate = Calendar.getInstance();
        orderDate.setTime(new Date(date));
        // Only dates inside the current calendar year get relative labels; all others fall through
        // to the full-year format below.
        if (orderDate.after(getThisYear()) && orderDate.before(getNextYear())) {
            // The comparisons are strict, so an instant exactly on a midnight boundary matches no
            // day range and gets the month/day form.
            if (orderDate.after(getYesterday()) && orderDate.before(getToday())) {
                return "昨天 " + DateUtil.format(orderDate.getTime(), "HH:mm");
            } else if (orderDate.after(getToday()) && orderDate.before(getTomorrow())) {
                // Times from today show only hours and minutes, with no label.
                return DateUtil.format(orderDate.getTime(), "HH:mm");
            } else if (orderDate.after(getTomorrow()) && orderDate.before(getAfterTomorrow())) {
                return "明天 " + DateUtil.format(orderDate.getTime(), "HH:mm");
            } else {
                return DateUtil.format(orderDate.getTime(), "MM/dd HH:mm");
            }
        }
        return DateUtil.format(orderDate.getTime(), "yyyy/MM/dd HH:mm");
    }

    public static String getPrintTime() {
        // A new formatter is built on each call, so no SimpleDateFormat is shared; that class is
        // not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm:ss");
        Date d = new Date(System.currentTimeMillis());
        return sdf.format(d);
    }

    public static Calendar getToday() {
        Calendar today = Calendar.getInstance();
        today.setTime(DateUtil.getDayBegin(new Date()));
        return today;
    }

    public static Calendar getYesterday() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(getToday().getTime());
        // Calendar is lenient by default, so on January 1 the day of year becomes 0 and rolls back
        // to December 31 of the previous year, still at midnight.
        yesterday.set(Calendar.DAY_OF_YEAR, getToday().get(Calendar.DAY_OF_YEAR) - 1);
        return yesterday;
    }

    public static Calendar getTomorrow() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTime(getToday().getTime());
        // The same lenient rollover applies here: on the last day of the year, adding 1 moves the
        // date into January of the next year.
        tomorrow.set(Calendar.DAY_OF_YEAR, getToday().get(Calendar.DAY_OF_YEAR) + 1);
        return tomorrow;
    }

    public static Calendar getAfterTomorrow() {
        Calendar afterTomorrow = Calendar.getInstance();
        afterTomorrow.setTime(getToday().getTime());
        afterTomorrow.set(Calendar.DAY_OF_YEAR, getToday().get(Calendar.DAY_OF_YEAR) + 2);
        return afterTomorrow;
    }

    public static Calendar getThisYear() {
        Calendar year = Calendar.getInstance();
        // clear() drops the current time fields, so setting only YEAR leaves midnight of January 1
        // in the default time zone.
        year.clear();
        year.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        return year;
    }

    public static Calendar getNextYear() {
        Calendar year = Calendar.getInstance();
        year.clear();
        year.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + 1);
        return year;
    }

    public static String getTodayDate() {
        // Colons separate the date parts here, unlike the slash formats above.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
        Date d = new Date(System.currentTimeMillis());
        return sdf.format(d);
    }

}
