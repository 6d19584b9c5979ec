/*
 * Header of the my-level screen. It inflates its layout and sets the banner to open the level
 * introduction. showLevelInfo fills the avatar, name, id, two level icons, experience texts and
 * progress bar from a LevelInfo and the locally stored UserInfo.
 */
package com.lorsalin.shop.level;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.util.ImageLoader;

public class MyLevelHeaderView extends LinearLayout {
	
	private ImageView avatarImage;
	private ImageView levelIcon;
	private ImageView levelTagView;
	private TextView currentExperienceView;
	private TextView restExperienceView;
	private ProgressBar progressBar;
	private TextView nameView;
	private TextView idView;
	private ImageView bannerView;

	public MyLevelHeaderView(Context context) {
		this(context, null);
	}
	
	public MyLevelHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public MyLevelHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, R.layout.my_level_header, this);
		
		avatarImage = (ImageView) findViewById(R.id.avatar_image);
		levelIcon = (ImageView) findViewById(R.id.level_icon);
		levelTagView = (ImageView) findViewById(R.id.level_tag);
		nameView = (TextView) findViewById(R.id.name);
		idView = (TextView) findViewById(R.id.id);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		currentExperienceView = (TextView) findViewById(R.id.current_experience);
		restExperienceView = (TextView) findViewById(R.id.rest_experience);
		bannerView = (ImageView) findViewById(R.id.banner);
		bannerView.setOnClickListener(new MyLevelHeaderClickListener(this));
	}

	/**
	 * userInfo comes from local storage, not from levelInfo, and its fields are read directly, so
	 * it must be present when this is called.
	 */
	public void showLevelInfo(LevelInfo levelInfo) {
		UserInfo userInfo = LocalDataManager.getUserInfo(getContext());
		UserInfoHelper.getInstance().setAvatar(avatarImage, userInfo);
		// Both icons load from URLs, with local drawables for currentLevel passed as defaults; the
		// big icon uses a separate resource set.
		ImageLoader.display(getContext(), levelIcon, levelInfo.iconUrl, LevelIcons.getLevelIconRes(getContext(), levelInfo.currentLevel));
		ImageLoader.display(getContext(), levelTagView, levelInfo.bigIconUrl, LevelIcons.getBigLevelIconRes(getContext(), levelInfo.currentLevel));
		nameView.setText(userInfo.nickName);
		String format = String.format(getResources().getString(R.string.level_id_format), userInfo.id);
		// Each formatted string goes through Html.fromHtml, so markup in the resource renders as
		// styled text.
		idView.setText(Html.fromHtml(format));
		format = String.format(getResources().getString(R.string.current_experience_format), levelInfo.exp);
		currentExperienceView.setText(Html.fromHtml(format));
		format = String.format(getResources().getString(R.string.rest_experience_format), levelInfo.expToNextLevel);
		restExperienceView.setText(Html.fromHtml(format));
		// Progress is the percent of experience earned toward the next level, using integer
		// division. For example, exp 30 with 70 remaining gives 30 * 100 / 100 = 30. A zero total
		// is handled first to avoid dividing by zero.
		int totalExp = levelInfo.exp + levelInfo.expToNextLevel;
		if (totalExp == 0) {
			progressBar.setProgress(0);
		} else {
			progressBar.setProgress(levelInfo.exp * 100 / totalExp);
		}
	}
}
