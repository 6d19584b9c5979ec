/*
 * Holds one parsed award entry; AwardFetcher fills each field and showNextAward reads them to fill
 * the banner.
 */
package com.lorsalin.shop.service;

class AwardItem {
	final WinFloatingService service;
	
    public String avatarId;
    public String nickName;
    public String activityName;
    public int level;
    public int hornIndex;
    
    AwardItem(WinFloatingService service) {
		this.service = service;
	}
}
