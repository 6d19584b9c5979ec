/*
 * Plain holder of one inbox row's display values, all set at once by the constructor; the badge
 * count and date are ready-to-show strings, and the fields stay public and mutable.
 */
package com.data.model;

/**
 * One row of the inbox: a message type with its icon, unread badge and latest message.
 */
public class MessageGroup {

    public String type;
    public int iconResource;
    public String badgeCount;
    public String latestDate;
    public String latestTitle;

    public MessageGroup(String type, int iconResource, String badgeCount, String latestDate, String latestTitle) {
        this.type = type;
        this.iconResource = iconResource;
        this.badgeCount = badgeCount;
        this.latestDate = latestDate;
        this.latestTitle = latestTitle;
    }
}
