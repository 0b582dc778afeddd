/*
 * Stand-in for the Persian date library (no registry here serves it): the current moment as a
 * Persian (Jalali, solar hijri) date and time of day, converted from the Gregorian calendar.
 */
package saman.zamani.persiandate;

import java.time.LocalDate;
import java.time.LocalDateTime;

public class PersianDate {
    /** 1 Farvardin 1403 fell on 20 March 2024; years are counted from there. */
    private static final int ANCHOR_YEAR = 1403;
    private static final long ANCHOR_DAY = LocalDate.of(2024, 3, 20).toEpochDay();

    final int year, month, day, hour, minute, second;

    public PersianDate() {
        this(LocalDateTime.now());
    }

    PersianDate(LocalDateTime time) {
        long days = time.toLocalDate().toEpochDay() - ANCHOR_DAY;
        int y = ANCHOR_YEAR;
        while (days < 0) days += yearLength(--y);
        while (days >= yearLength(y)) days -= yearLength(y++);
        int m = days < 186 ? (int) days / 31 : 6 + (int) (days - 186) / 30;
        year = y;
        month = m + 1;
        day = (int) (days - (m < 6 ? m * 31 : 186 + (m - 6) * 30)) + 1;
        hour = time.getHour();
        minute = time.getMinute();
        second = time.getSecond();
    }

    /** The 33-year leap rule, right for the years around today. */
    static boolean isLeap(int year) {
        return (25 * year + 11) % 33 < 8;
    }

    private static int yearLength(int year) {
        return isLeap(year) ? 366 : 365;
    }
}
