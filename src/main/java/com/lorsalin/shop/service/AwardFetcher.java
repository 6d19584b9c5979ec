/*
 * Fetches the current award list on a worker thread and hands it to WinFloatingService for
 * display. A successful response is parsed into AwardItem objects. A Runnable posted to the
 * service's handler then replaces service.awards, and message 1 tells AwardHandler to restart from
 * the first award. Whatever the outcome, the task then sleeps fetchInterval and, if the service is
 * still running, calls startFetching. Fetching therefore repeats as a chain of one-shot tasks.
 */
package com.lorsalin.shop.service;

import com.data.api.HttpApi;
import com.data.api.HttpResult;
import com.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class AwardFetcher implements Runnable {
	final WinFloatingService service;
	
	AwardFetcher(WinFloatingService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
		    JSONObject rawList = HttpApi.get2("http://id.shop.example/api/v1/horn/", (Map) null, new HttpResult());
		    Logger.info("float", "中奖信息：" + rawList);
		    // Only status 0 counts as success; a missing status defaults to -1, so the old list
		    // stays on display.
		    if (rawList != null && rawList.optInt("status", -1) == 0) {
		        // Replaced after parsing, so an empty list still posts message 1 and shows
		        // nothing.
		        final List<AwardItem> fetched = new ArrayList<AwardItem>();

		        // getJSONObject, getJSONArray, getString and getInt throw on a missing key or
		        // wrong type. The catch below then abandons the whole batch and leaves
		        // service.awards as it was.
		        JSONObject data = rawList.getJSONObject("data");
		        JSONArray rawAwards = data.getJSONArray("list");
		        if (rawAwards != null && rawAwards.length() > 0) {
		            for (int i = 0; i < rawAwards.length(); ++i) {
		                JSONObject raw = rawAwards.getJSONObject(i);
		                AwardItem award = new AwardItem(service);
		                award.avatarId = raw.getString("avatar_id");
		                award.nickName = raw.getString("nick_name");
		                award.activityName = raw.getString("activity_name");
		                award.level = raw.getInt("level");
		                award.hornIndex = raw.getInt("horn_index");
		                
		                fetched.add(award);
		            }
		        }
		        // Swapping the list inside a posted Runnable keeps the change on the handler's
		        // thread, where showNextAward reads awards.
		        service.handler.post(new Runnable() {
		            @Override
		            public void run() {
		                service.awards.clear();
		                service.awards.addAll(fetched);
		            }
		        });
		        // This message is queued after the Runnable on the same handler, so it is handled
		        // after the swap and starts from the new first award.
		        service.handler.sendEmptyMessage(1);
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// The sleep blocks this task's own one-thread pool, which startFetching creates fresh
			// for each round.
			Thread.sleep(service.fetchInterval); // 每隔5分钟读取一次中奖信息

			if (service.running) {
				service.startFetching();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
