package com.sybera.srpttless.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /** the current date and time, to the millisecond */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }
}
