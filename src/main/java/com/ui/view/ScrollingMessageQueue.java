/*
 * Holds the ticker messages as a FIFO ring. getCurrent reads the head, and rotate moves the head
 * to the tail and returns it, so repeated rotation cycles through the list.
 */
package com.ui.view;

import com.data.model.ScrollingMessage;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;

class ScrollingMessageQueue {
    final LuckyTopView owner;
    Queue<ScrollingMessage> messages;

    public ScrollingMessage getCurrent() {
        return messages.peek();
    }

    public void setMessages(Collection<ScrollingMessage> newMessages) {
        // A null or empty collection is ignored, so a refresh with no messages keeps the old ones.
        if (newMessages != null && newMessages.size() > 0) {
            messages.clear();
            messages.addAll(newMessages);
        }
    }

    public ScrollingMessage rotate() {
        ScrollingMessage first = messages.poll();
        messages.offer(first);
        return first;
    }

    public boolean isEmpty() {
        return messages.isEmpty();
    }

    ScrollingMessageQueue(LuckyTopView luckytopview) {
        owner = luckytopview;
        messages = new LinkedList<ScrollingMessage>();
    }
}
