/*
 * Wraps hot words into rows. The view is a vertical LinearLayout of horizontal line layouts, and
 * each line is filled with chip TextViews until the measured width reaches maxLineWidth. setWords
 * first takes the current rows apart, putting lines and chips into two pools that persist between
 * calls. It then tops up the chips, takes lines from the pool or builds new ones, and lays the
 * words out. As with the horizontal strip, the click listener must be set before chips are
 * created.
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

public class HotWordVerticalView extends LinearLayout {
    private List<TextView> textViewPool = new ArrayList<TextView>();
    private List<LinearLayout> layoutPool = new ArrayList<LinearLayout>();
    private View.OnClickListener clickListener;
    private int itemHeight;
    private int padding;
    private int margin;
    private int sidePadding;
    private int maxLineWidth;

    public HotWordVerticalView(Context context) {
        this(context, null, 0);
    }

    public HotWordVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotWordVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);

        margin = getResources().getDimensionPixelOffset(R.dimen.search_hot_word_margin);
        padding = getResources().getDimensionPixelOffset(R.dimen.search_hot_word_padding);
        itemHeight = getResources().getDimensionPixelOffset(R.dimen.search_hot_word_height);
        sidePadding = getResources().getDimensionPixelOffset(R.dimen.content_horizontal_margin);
        // Computed once from the display width, not from this view's measured width. Example: a
        // 1080px screen with 32px side padding gives 1016.
        maxLineWidth = getResources().getDisplayMetrics().widthPixels - sidePadding * 2;
    }

    private TextView createWordView() {
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT
                , itemHeight);
        params.rightMargin = margin;
        TextView word = new TextView(getContext());
        word.setLayoutParams(params);
        word.setGravity(Gravity.CENTER_VERTICAL);
        word.setPadding(padding, 0, padding, 0);
        word.setFocusableInTouchMode(false);
        word.setGravity(Gravity.CENTER);
        word.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_content_size_level_6));
        word.setTextColor(getResources().getColor(R.color.text_black_color));
        word.setOnClickListener(clickListener);
        BadgeHelper.setBackground(word, getResources().getDrawable(R.drawable.solid_gray_10_f3));
        return word;
    }

    /**
     * A pooled line keeps the layout params it was built with, so only new lines get the height
     * and side margins set here.
     */
    private LinearLayout obtainLineLayout() {
        LinearLayout line = null;
        if (!layoutPool.isEmpty()) {
            line = layoutPool.remove(0);
        } else {
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT
                    , getResources().getDimensionPixelOffset(R.dimen.search_hot_word_layout_height));
            params.leftMargin = sidePadding;
            params.rightMargin = sidePadding;
            line = new LinearLayout(getContext());
            line.setLayoutParams(params);
            line.setGravity(Gravity.CENTER_VERTICAL);
        }
        return line;
    }

    public void setWords(List<String> words) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            LinearLayout child = (LinearLayout) getChildAt(i);
            layoutPool.add(child);
            int subCount = child.getChildCount();
            for (int j = 0; j < subCount; j++) {
                TextView word = (TextView) child.getChildAt(j);
                textViewPool.add(word);
            }
            // Every chip is detached from its line and every line from this view (next line)
            // before reuse, because addView rejects a child that still has a parent.
            child.removeAllViews();
        }
        removeAllViews();
        if (textViewPool.size() < words.size()) {
            for (int i = textViewPool.size(); i < words.size(); i++) {
                TextView word = createWordView();
                textViewPool.add(word);
            }
        }
        // A first line is always added, so an empty word list leaves one empty line.
        LinearLayout lineLayout = obtainLineLayout();
        addView(lineLayout);

        float total = 0;
        for (String string : words) {
            TextView word = textViewPool.remove(0);
            word.setText(string);
            // Estimates the space a chip takes: text width plus left and right padding plus the
            // right margin. Example: 100px of text, padding 20 and margin 10 gives 150.
            float width = word.getPaint().measureText(string) + padding * 2 + margin;
            total += width;
            // The comparison is strict, so a word that brings the total exactly to maxLineWidth
            // starts a new line. A new line restarts the total at that word's width, so a word
            // wider than the limit still sits alone on its own line.
            if (total < maxLineWidth) {
                lineLayout.addView(word);
            } else {
                lineLayout = obtainLineLayout();
                lineLayout.addView(word);
                addView(lineLayout);
                total = width;
            }
        }
    }

    public void setHotWordClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
