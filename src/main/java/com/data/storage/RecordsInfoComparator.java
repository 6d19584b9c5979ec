/*
 * Orders RecordsInfo objects by their time, compared as text with the US collator and reversed.
 */
package com.data.storage;

import com.data.model.RecordsInfo;

import java.text.Collator;
import java.text.RuleBasedCollator;
import java.util.Comparator;
import java.util.Locale;

public class RecordsInfoComparator implements Comparator {


    RuleBasedCollator collator;

    public RecordsInfoComparator() {
        collator = (RuleBasedCollator) Collator.getInstance(Locale.US);
    }


    @Override
    public int compare(Object object1, Object object2) {

        RecordsInfo user1 = (RecordsInfo) object1;
        RecordsInfo user2 = (RecordsInfo) object2;
        // For example, times 200 and 100 become "200" and "100"; the collator ranks "200" higher,
        // and the minus sign puts it first.
        return -collator.compare(String.valueOf(user1.time), String.valueOf(user2.time));

    }
}
