/*
 * Converts between Date and LocalDate or LocalDateTime through ZoneId.systemDefault();
 * dateTolocalDate goes through dateTolocalDateTime and drops the time.
 */
package kd.ebg.aqap.banks.zyb.dc.utils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * Conversions between Date and the java.time types, in the system time zone.
 */
public class DateUtils {

    /**
     * The day becomes its first instant in the default zone, normally midnight.
     */
    public static Date LocalDateToDate(LocalDate localDate) {
        return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static LocalDateTime dateTolocalDateTime(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    public static LocalDate dateTolocalDate(Date date) {
        return dateTolocalDateTime(date).toLocalDate();
    }
}
