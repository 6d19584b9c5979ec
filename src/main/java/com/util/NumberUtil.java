/*
 * Converts text to a whole long value and formats doubles as whole-number strings.
 */
package com.util;

import java.text.DecimalFormat;

public class NumberUtil {

    /**
     * 字符串转long类型数据<br />
     * 如果要转换的字符串含有小数点，则只取小数点前的整数值，小数点或小数点后的小数值不做转化
     */
    public static long parseLongValue(String strValue) {
        long value = 0;
        try {
            // Parsing as a double first accepts decimal text, and the cast then truncates toward
            // zero: "12.9" gives 12 and "-3.7" gives -3.
            double dblValue = Double.valueOf(strValue);
            value = (long) dblValue;
        } catch (NumberFormatException e) {
            // Non-numeric text leaves the result at 0.
            e.printStackTrace();
        }
        return value;
    }

    public static String formatWholeNumber(double value) {
        // Zero, negative values and values that round down to zero all come out as "0".
        if (value <= 0) {
            return "0";
        }
        // The "#" pattern prints digits only, with no grouping, so 1234.7 floored gives "1234".
        DecimalFormat format = new DecimalFormat("#");
        return format.format(Math.floor(value));
    }

}
