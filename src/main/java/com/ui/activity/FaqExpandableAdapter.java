/*
 * Expandable list adapter for the FAQ screen. Each question is a group with exactly one child
 * holding its answer, and both are read by index from FAQActivity's questions and answers arrays
 * through the context, so the context must be a FAQActivity or the casts fail. Expanding a group
 * collapses the one expanded before it through the list view, records the new position, and
 * forwards it to an optional FaqGroupExpandListener.
 */
package com.ui.activity;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;

public class FaqExpandableAdapter implements ExpandableListAdapter {

    private Context context;

    private ExpandableListView listView;

    protected FaqGroupExpandListener expandListener = null;

    /**
     * Holds -1 until a group is first expanded; after that it keeps the last expanded position,
     * even once that group has been collapsed.
     */
    int expandedGroup = -1;

    public FaqExpandableAdapter(Context context, ExpandableListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void setExpandListener(FaqGroupExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        FAQActivity activity = (FAQActivity) context;
        // The group count follows the length of the questions array, so the answers array must be
        // at least as long or getChildView will index past its end.
        return activity.questions.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each question has exactly one child row, which holds its answer text.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FaqViewHolder holder;

        // A new row is inflated and its views are cached in a FaqViewHolder tag only when no
        // recycled view is passed in; recycled rows reuse the existing tag.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.faq_list_group_view, parent, false);

            holder = new FaqViewHolder();
            holder.questionText = (TextView) convertView.findViewById(R.id.question_text);
            holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);

            convertView.setTag(holder);
        }

        holder = (FaqViewHolder) convertView.getTag();

        FAQActivity activity = (FAQActivity) context;

        holder.questionText.setText(activity.questions[groupPosition]);

        // The arrow icon follows the isExpanded flag, pointing up when the group is open and down
        // when it is closed.
        int bgId = isExpanded ? R.drawable.icon_arrow_up_default :
                R.drawable.icon_arrow_down_default;
        holder.indicator.setBackgroundResource(bgId);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FaqViewHolder holder;

        // Child rows fill only answerText of the shared holder class.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.faq_list_child_view, parent, false);

            holder = new FaqViewHolder();
            holder.answerText = (TextView) convertView.findViewById(R.id.answer_text);

            convertView.setTag(holder);
        }

        holder = (FaqViewHolder) convertView.getTag();

        FAQActivity activity = (FAQActivity) context;

        String answer = activity.answers[groupPosition];
        holder.answerText.setText(answer);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows are not selectable, so the list does not treat them as clickable items.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // only one group stays expanded at a time
        if (expandedGroup != -1 && expandedGroup != groupPosition) {
            // For example, with group 2 open, expanding group 5 collapses group 2 and stores 5;
            // re-expanding the group already stored skips the collapse.
            listView.collapseGroup(expandedGroup);
        }

        expandedGroup = groupPosition;

        // With no listener set, an expansion only updates the stored position.
        if (expandListener != null) {
            expandListener.onGroupExpanded(groupPosition);
        }
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }
}
