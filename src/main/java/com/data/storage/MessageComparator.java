/*
 * Orders Message objects by id, newest first.
 */
package com.data.storage;

import com.data.model.Message;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

public class MessageComparator implements Comparator<Object> {

    RuleBasedCollator collator;

    public MessageComparator() {
        collator = (RuleBasedCollator) Collator.getInstance(Locale.US);
    }

    @Override
    public int compare(Object object1, Object object2) {
        Message user1 = (Message) object1;
        Message user2 = (Message) object2;
        // The sign is flipped to make the order descending; for example, ids 5 and 3 give -(5 - 3)
        // = -2, so 5 sorts before 3.
        return -(user1.id - user2.id);
    }
}
