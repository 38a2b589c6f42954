package com.pridezo.platformemp.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date patterns of the app and conversions between dates and their texts. The calendar picker
 * shows days as "yyyy.MM.dd" (e.g. "2024.03.05"); requests carry "yyyy-MM-dd" and months "yyyy-MM".
 */
public class DateUtils {

    /** Day as sent to and read from the server, e.g. 2024-03-05. */
    public static final String defaultPattern = "yyyy-MM-dd";
    /** Date and minute, e.g. 2024-03-05 14:30. */
    public static final String fullPattern2 = "yyyy-MM-dd HH:mm";
    /** Month, e.g. 2024-03. */
    public static final String FMT_YM = "yyyy-MM";
    /** Month in words, e.g. 2024年03月. */
    public static final String FMT_YMY = "yyyy年MM月";
    /** Day in words, e.g. 2024年03月05日. */
    public static final String FMT_YMD_WORD = "yyyy年MM月dd日";

    /** Day as the calendar picker shows it. */
    private static final String PICKER_PATTERN = "yyyy.MM.dd";
    /** Date and second of an appointment. */
    private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * The date in the pattern; "" for a null date or pattern.
     */
    public static String format(Date date, String pattern) {
        if (date == null || TextUtils.isEmpty(pattern)) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Same as format(date, pattern).
     */
    public static String getFormatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    /**
     * The text read with the pattern, or null when it does not match.
     */
    public static Date parseToDate(String text, String pattern) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(pattern)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            TLog.e("parse date " + text + " with " + pattern + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The day as the calendar picker shows it, e.g. "2024.03.05".
     */
    public static String getString(Date date) {
        return format(date, PICKER_PATTERN);
    }

    /**
     * A picker day ("2024.03.05") as a request day ("2024-03-05"); text that is no picker day is
     * returned unchanged.
     */
    public static String getYearMonthDay1(String pickerDay) {
        Date date = parseToDate(pickerDay, PICKER_PATTERN);
        return date == null ? pickerDay : format(date, defaultPattern);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" text as a date, or null when it does not match.
     */
    public static Date getDate2(String text) {
        return parseToDate(text, FULL_PATTERN);
    }

    /**
     * The month (FMT_YM) moved by the given number of months, e.g. ("2024-01", -1) gives
     * "2023-12" and ("2024-12", 1) gives "2025-01". Text that is no month is returned unchanged.
     */
    public static String getLastPreMonth(String month, int amount) {
        Date date = parseToDate(month, FMT_YM);
        if (date == null) {
            return month;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, amount);
        return format(calendar.getTime(), FMT_YM);
    }
}
