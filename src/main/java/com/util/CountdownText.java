/*
 * Turns an item's status and remaining milliseconds into a status code and display text.
 * getStatusCode maps the item to 0 to 3, and getStatusText shows a finished or ending string for
 * codes 3 and 2 and otherwise a countdown from formatCountdown.
 */
package com.util;

import android.content.Context;

import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;

public class CountdownText {

    /**
     * One buffer shared by every formatCountdown call, so overlapping calls from different threads
     * would overwrite each other's parts.
     */
    private static int[] timeParts = new int[3];

    private static String zeroPad = "0";

    private static String colon = ":";

    public static int getStatusCode(LuckyGoods value, long offsetMinisecs) {
        int status = -1;
        // Status 4 maps to 3, status 2 maps to 1 while at least 10 ms remain and to 2 below that,
        // and any other status maps to 0, so the initial -1 is never returned.
        if (value.status == 4) {
            status = 3;
        } else if (value.status == 2) {
            if (offsetMinisecs >= 10) {
                status = 1;
            } else {
                status = 2;
            }
        } else {
            status = 0;
        }

        return status;
    }

    /**
     * 格式化倒计时
     */
    public static String formatCountdown(long offsetMinisecs) {
        // 计算分钟
        timeParts[0] = (int) (offsetMinisecs / (1000 * 60));
        // 计算秒数
        timeParts[1] = (int) ((offsetMinisecs % (1000 * 60)) / 1000);
        // 计算毫秒
        timeParts[2] = (int) ((offsetMinisecs % 1000) / 10);
        StringBuilder value = new StringBuilder();
        // Each part below 10 gets a leading zero: 65432 ms gives 1 minute, 5 seconds and 43
        // hundredths, written 01:05:43; minutes above 99 print in full.
        for (int unit : timeParts) {
            if (unit < 10) {
                value.append(zeroPad).append(unit).append(colon);
            } else {
                value.append(unit).append(colon);
            }
        }
        // 去掉最末尾的冒号
        value.delete(value.length() - 1, value.length());

        return value.toString();
    }

    public static String getStatusText(Context context, int status, long offsetMinisecs) {
        if (status == 3) {
            return context.getResources().getString(R.string.finished);
        } else if (status == 2) {
            return context.getResources().getString(R.string.main_item_progress_end_text);
        } else {
            return CountdownText.formatCountdown(offsetMinisecs);
        }
    }

}
