/*
 * Renders one row of the level ranking list. The row layout is inflated once in the constructor
 * and its child views are cached. bind fills the row from a LevelRankingEntry and its zero-based
 * list position. The first three positions get a medal image. Later positions get a plain
 * background with a one-based number on top. Avatar and level icon images are loaded through
 * ImageLoader.
 */
package com.lorsalin.shop.level;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.ImageLoader;

public class LevelItemView extends RelativeLayout {

    private TextView levelOrderView;

    private ImageView levelRankingImage;

    private ImageView avatarView;

    private ImageView levelIconView;

    private TextView nameView;

    private TextView experienceView;

    private TextView idView;

    public LevelItemView(Context context) {
        this(context, null);
    }

    public LevelItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates into this view itself, so the findViewById calls below search the row's own
        // children.
        inflate(context, R.layout.level_upgrad_item, this);

        // 实例化组件
        levelRankingImage = (ImageView) findViewById(R.id.level_ranking_image);
        avatarView = (ImageView) findViewById(R.id.avatar);
        levelIconView = (ImageView) findViewById(R.id.level_icon);
        nameView = (TextView) findViewById(R.id.name);
        experienceView = (TextView) findViewById(R.id.experience_value);
        levelOrderView = (TextView) findViewById(R.id.level_order);
        idView = (TextView) findViewById(R.id.id);
    }

    /**
     * index is zero-based; the rank shown to the user is index + 1.
     */
    public void bind(LevelRankingEntry entry, int index) {

        Drawable drawable = LevelIcons.getRankingDrawable(getContext(), index);
        // No medal exists past the third position, e.g. index 3 uses level_order_bg with the text
        // "4", while index 0 hides the number and shows the first-place medal.
        if (drawable == null) {
            drawable = getResources().getDrawable(R.drawable.level_order_bg);
            levelOrderView.setText(String.valueOf(index + 1));
            levelOrderView.setVisibility(VISIBLE);
        } else {
            levelOrderView.setVisibility(GONE);
        }
        levelRankingImage.setImageDrawable(drawable);
        String winnerTemplate = getResources().getString(R.string.format_winner_id);
        String winnerId = String.format(winnerTemplate, entry.userId);
        idView.setText(winnerId);
        ImageLoader.displayAvatar(getContext(), avatarView, entry.avatarId);
        nameView.setText(entry.nickname);
        // Experience is shown as a gain, e.g. exp 120 displays "+120".
        experienceView.setText("+" + entry.exp);
        // The level icon comes from entry.levelIcon through ImageLoader, with the local icon for
        // entry.currentLevel passed as the fallback resource.
        ImageLoader.display(getContext(), levelIconView, entry.levelIcon, LevelIcons.getLevelIconRes(getContext(), entry.currentLevel));
    }
}
