/*
 * Describes one start page parsed from JSON: image URL, title, command, date range, how long it
 * stays on screen, and whether it offers a jump to the main screen. The list parsers drop entries
 * that fail to parse and never return null. isActive tests the date range against the current
 * clock.
 */
package com.lorsalin.shop.startpage;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartPageInfo {
    public String imageUrl;
    public String title;
    public String command;
    public String startDate;
    public String endDate;
    public long stayDuration;
    public boolean jump;

    public static StartPageInfo parse(JSONObject json) {
        if (json != null) {
            try {
                StartPageInfo info = new StartPageInfo();
                info.jump = json.optBoolean("jump", false);
                // jump is read first because it picks the default stay when "stay" is absent: 3000
                // ms with a jump, 1500 ms without.
                info.stayDuration = json.optLong("stay", info.jump ? 3000 : 1500);
                // The remaining fields are required. A missing one makes getString throw, and
                // parse returns null.
                info.imageUrl = json.getString("imageUrl");
                info.title = json.getString("title");
                info.command = json.getString("command");
                info.startDate = json.getString("start_date");
                info.endDate = json.getString("end_date");
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    public static List<StartPageInfo> parseList(String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONArray array = new JSONArray(s);
                return parseArray(array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Empty, null or unparseable input gives an empty list.
        return new ArrayList<StartPageInfo>(0);
    }

    public static List<StartPageInfo> parseArray(JSONArray array) {
        List<StartPageInfo> pageInfos = new ArrayList<StartPageInfo>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject json = array.getJSONObject(i);
                    // Entries that fail to parse are skipped, so the list holds only complete
                    // pages.
                    if (parse(json) != null)
                        pageInfos.add(parse(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return pageInfos;
    }

    @SuppressLint("SimpleDateFormat")
    public boolean isActive() {
        boolean active = false;
        // Dates are read as yyyy-MM-dd in the device's default time zone, so each bound is
        // midnight at the start of that day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date start = format.parse(startDate);
            Date end = format.parse(endDate);
            Date current = new Date(System.currentTimeMillis());
            // Both bounds are strict. A page ending today is inactive from midnight that begins
            // today, and a page starting today is active from just after that midnight. A parse
            // error leaves the page inactive.
            active = (start.before(current) && current.before(end));
        } catch (ParseException exp) {
            exp.printStackTrace();
        }
        return active;
    }
}
