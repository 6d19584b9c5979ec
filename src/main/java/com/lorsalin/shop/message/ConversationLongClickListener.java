/*
 * Turns a long press on a conversation row into a delete confirmation for that conversation's id.
 */
package com.lorsalin.shop.message;

import android.view.View;
import android.widget.AdapterView;

class ConversationLongClickListener implements AdapterView.OnItemLongClickListener {

    final PriMessageActivity activity;

    ConversationLongClickListener(
            PriMessageActivity activity1) {

        activity = activity1;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {

        // Subtracts two to map the list position onto conversations, which sit below the rows
        // placed ahead of them in the list. Returning true consumes the press so no normal click
        // follows.
        activity.confirmDelete(activity.conversations.get(position - 2).id);

        return true;
    }

}
