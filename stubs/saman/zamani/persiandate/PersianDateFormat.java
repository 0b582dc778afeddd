/*
 * Stand-in for the Persian date library (no registry here serves it): formats a PersianDate by a
 * pattern where Y is the year, m the month, d the day, H the hour, i the minute and s the second.
 */
package saman.zamani.persiandate;

public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            switch (c) {
                case 'Y': out.append(date.year); break;
                case 'm': out.append(String.format("%02d", date.month)); break;
                case 'd': out.append(String.format("%02d", date.day)); break;
                case 'H': out.append(String.format("%02d", date.hour)); break;
                case 'i': out.append(String.format("%02d", date.minute)); break;
                case 's': out.append(String.format("%02d", date.second)); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
