/*
 * Shows hot words as one horizontal row of clickable chips. setWords moves the current chips into
 * a pool that survives between calls, creates new chips only when the pool is short, then adds one
 * chip per word in order. A chip takes clickListener when it is created, so the listener must be
 * set before the first setWords.
 */
package com.lorsalin.shop.search;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.BadgeHelper;

import java.util.ArrayList;
import java.util.List;

public class HotWordHorizontalView extends LinearLayout {
    private View.OnClickListener clickListener;
    private List<TextView> views = new ArrayList<TextView>();
    private int itemHeight;
    private int padding;
    private int margin;

    public HotWordHorizontalView(Context context) {
        this(context, null, 0);
    }

    public HotWordHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotWordHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        margin = getResources().getDimensionPixelOffset(R.dimen.search_hot_word_margin);
        padding = getResources().getDimensionPixelOffset(R.dimen.search_hot_word_padding);
        itemHeight = getResources().getDimensionPixelOffset(R.dimen.search_hot_word_height);
    }

    /**
     * Copies the current clickListener. If the listener is changed later, chips that already exist
     * keep the old one.
     */
    private TextView createWordView() {
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT
                , itemHeight);
        params.rightMargin = margin;
        TextView word = new TextView(getContext());
        word.setLayoutParams(params);
        word.setGravity(Gravity.CENTER_VERTICAL);
        word.setPadding(padding, 0, padding, 0);
        word.setFocusableInTouchMode(false);
        // This call replaces the CENTER_VERTICAL set a few lines above, so text ends up centred
        // both ways.
        word.setGravity(Gravity.CENTER);
        word.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_content_size_level_6));
        word.setTextColor(getResources().getColor(R.color.text_black_color));
        word.setOnClickListener(clickListener);
        BadgeHelper.setBackground(word, getResources().getDrawable(R.drawable.solid_gray_10_f3));
        return word;
    }

    /**
     * Spare chips stay in the pool for the next call. Example: with 5 children and 3 words, all 5
     * are pooled, 3 are reused and 2 wait. A later call with 4 words pools the 3 shown chips
     * again, making 5, and needs no new ones.
     */
    public void setWords(List<String> words) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            TextView child = (TextView) getChildAt(i);
            views.add(child);
        }
        // The chips are detached here, before they are re-added, because a view that still has a
        // parent cannot be added to another layout.
        removeAllViews();
        if (views.size() < words.size()) {
            for (int i = views.size(); i < words.size(); i++) {
                TextView word = createWordView();
                views.add(word);
            }
        }
        for (String string : words) {
            TextView word = views.remove(0);
            word.setText(string);
            addView(word);
        }
    }

    public void setHotWordClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
