/*
 * Orders conversations by the creation time of their last message, newest first.
 */
package com.lorsalin.shop.message;

import java.util.Comparator;

class ConversationTimeComparator implements Comparator {

    final LoadConversationsTask loadTask;

    ConversationTimeComparator(
            LoadConversationsTask loadTask) {

        this.loadTask = loadTask;
    }

    /**
     * Larger createdAt sorts first, e.g. 200 versus 100 returns -1. Every conversation must have a
     * non-null lastMessage.
     */
    public int compareByTime(Conversation c1, Conversation c2) {
        if (c1.lastMessage.createdAt > c2.lastMessage.createdAt) {
            return -1;
        } else if (c1.lastMessage.createdAt < c2.lastMessage.createdAt) {
            return 1;
        }
        return 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByTime((Conversation) lhs, (Conversation) rhs);
    }

}
