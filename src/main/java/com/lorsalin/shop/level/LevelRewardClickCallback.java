/*
 * Set on each LevelRewardItemView, this callback receives that row's most recently set LevelInfo2.
 */
package com.lorsalin.shop.level;

/**
 * 等级奖励领取事件回调
 *
 */
public interface LevelRewardClickCallback {

	public void onRewardClick(LevelInfo2 levelInfo);
	
}
