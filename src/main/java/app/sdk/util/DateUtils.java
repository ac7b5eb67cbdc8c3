/*
 * Counts how many calendar days lie between two millisecond timestamps, using the default
 * Calendar's time zone. It compares day-of-year values and, across years, adds the full length of
 * each year in between, so it counts date changes rather than 24-hour spans.
 */
package app.sdk.util;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * 包含处理日期的工具方法的单例对象。
 */
public final class DateUtils {
    public static final DateUtils INSTANCE = new DateUtils();

    private DateUtils() {
    }

    /**
     * 计算指定时间到当前时间的天数差。
     *
     * @param start 指定时间的时间戳。
     * @return 返回天数差。
     */
    public int daysSince(long start) {
        return daysBetween(start, System.currentTimeMillis());
    }


    /**
     * 计算从指定时间开始到 指定时间的天数差。
     *
     * @param start 表示起始时间的时间戳，单位毫秒。
     * @param end  表示结束时间的时间戳，单位毫秒。
     * @return 返回开始和结束时间之间的天数差。
     *
     */
    public int daysBetween(long start, long end) {
        // daysSince(0) therefore also gives 10000, whatever the current time.
        if (start == 0L) {
            // 起始时间为 0 时返回固定值 10000
            return 10000;
        } else {
            Calendar startDate = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(startDate, "getInstance(...)");
            startDate.setTimeInMillis(start);
            Calendar endDate = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(endDate, "getInstance(...)");
            endDate.setTimeInMillis(end);

            // Only the date matters: 23:59 on one day to 00:01 on the next counts as 1 day.
            int startDay = startDate.get(Calendar.DAY_OF_YEAR);
            int endDay = endDate.get(Calendar.DAY_OF_YEAR);

            int startYear = startDate.get(Calendar.YEAR);
            int endYear = endDate.get(Calendar.YEAR);

            if (startYear != endYear) {
                int daysBetween = 0;
                // Adds the length of each year from startYear up to endYear minus one, then
                // corrects by the day-of-year gap. Day 365 of a non-leap year to day 1 of the
                // next: 365 + (1 - 365) = 1.
                for (int year = startYear; year < endYear; year++) {
                    // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
                    daysBetween += (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 366 : 365;
                }
                daysBetween += (endDay - startDay);
                return daysBetween;
            } else {
                // Within one year the result is negative when end comes before start.
                return endDay - startDay;
            }
        }
    }
}
