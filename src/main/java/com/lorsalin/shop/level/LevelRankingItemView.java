/*
 * Draws one row of the overall ranking list. It inflates the row layout, caches its child views,
 * and bind fills them from a LevelRankingEntry and the row position. Adapters reuse a row by
 * calling bind again with other data.
 */
package com.lorsalin.shop.level;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.ImageLoader;

public class LevelRankingItemView extends RelativeLayout {

	private ImageView rankingImage;
	private ImageView avatarView;
	private ImageView levelIconView;
	private TextView levelNameView;
	private TextView nameView;
	private TextView idView;
	private TextView experienceView;
	private TextView levelOrderView;
	
	public LevelRankingItemView(Context context) {
		this(context, null);
	}

	public LevelRankingItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public LevelRankingItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, R.layout.level_list_ranking_item, this);
		
		rankingImage = (ImageView) findViewById(R.id.level_ranking_image);
		avatarView = (ImageView) findViewById(R.id.avatar);
		levelIconView = (ImageView) findViewById(R.id.level_icon);
		levelNameView = (TextView) findViewById(R.id.level_name);
		nameView = (TextView) findViewById(R.id.name);
		idView = (TextView) findViewById(R.id.id);
		experienceView = (TextView) findViewById(R.id.experience);
		levelOrderView = (TextView) findViewById(R.id.level_order);
	}
	
	/**
	 * LevelIcons may supply a special drawable for a position. When it returns null, the generic
	 * order background is shown with the one-based rank on top; for example, position 3 shows "4".
	 * Hiding the number in the other branch keeps a reused row from showing a stale rank.
	 */
	public void bind(LevelRankingEntry entry, int position) {
		Drawable drawable = LevelIcons.getRankingDrawable(getContext(), position);
		if (drawable == null) {
			drawable = getResources().getDrawable(R.drawable.level_order_bg);
			levelOrderView.setText(String.valueOf(position + 1));
			levelOrderView.setVisibility(View.VISIBLE);
		} else {
			levelOrderView.setVisibility(View.GONE);
		}
		rankingImage.setImageDrawable(drawable);
		ImageLoader.displayAvatar(getContext(), avatarView, entry.avatarId);
		nameView.setText(entry.nickname);
		String text = getResources().getString(R.string.format_winner_id);
		// format_winner_id is a format string that takes the user id as its argument.
		idView.setText(String.format(text, entry.userId));
		// The caption is joined directly to the number, with no separator added here.
		experienceView.setText(getResources().getString(R.string.level_ranking_experience) + entry.exp);
		// The level icon loads from the entry's URL, and a local drawable picked by current level
		// is passed as the default.
		ImageLoader.display(getContext(), levelIconView, entry.levelIcon, LevelIcons.getLevelIconRes(getContext(), entry.currentLevel));
		levelNameView.setText(entry.levelName);
	}
	
}
