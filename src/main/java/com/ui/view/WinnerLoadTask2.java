/*
 * Fetches the revealed winner for one goods id after its countdown ends and writes it into
 * CountdownGoodsView. The background step tries RevealedCache and falls back to LuckyApiClient
 * with the stored account. The UI step caches a result, marks the matching goods as status 4 with
 * the winner and redraws that half, or with no usable result shows the end text in its timer.
 * context is filled in onPreExecute, so the task must be started with execute.
 */
package com.ui.view;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.data.api.LuckyApiClient;
import com.data.cache.RevealedCache;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.Revealed;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.message.SyncAccountTask;

class WinnerLoadTask2 extends AsyncTask<Integer, Void, Revealed> {
	

	final CountdownGoodsView wrapperView;
	
	/**
	 * Set in onPreExecute on the calling thread and read by loadWinner in the background.
	 */
	private Context context;
	
	private String goodsId;
	

	public WinnerLoadTask2(CountdownGoodsView wrapperView, String goodsId) {
		super();
		this.wrapperView = wrapperView;
		this.goodsId = goodsId;
	}
	

	protected Revealed loadWinner(@SuppressWarnings("unused") Integer... params) {
		Revealed revealed = RevealedCache.getInstance()
				.getRevealed(goodsId);
		if (revealed == null) {
			final Account account = LocalDataManager.getAccount(context);
			
			revealed = LuckyApiClient.getInstance().getRevealed(account,
					goodsId);
		}
		return revealed;
	}

	@Override
	protected Revealed doInBackground(Integer... params) {
		return loadWinner(params);
	}
	

	/**
	 * A result counts only if its activityId is non-empty. It is cached under that id, while the
	 * halves are matched by goodsId against their current goods, so a row rebound to other goods
	 * is left alone. If neither half matches, nothing is redrawn, but the account sync still
	 * starts.
	 */
	protected void applyWinner(Revealed result) {
		
        if (result != null && !TextUtils.isEmpty(result.activityId)) {
			final String activityId = result.activityId;
			RevealedCache.getInstance().putRevealed(activityId, result);
			
			if (wrapperView.goods1 != null && TextUtils.equals(goodsId, wrapperView.goods1.id)) {
				wrapperView.goods1.status = 4;
				wrapperView.goods1.winner = result;
				
				wrapperView.showResult1(wrapperView.goods1);
			}
			else if (wrapperView.goods2 != null
					&& TextUtils.equals(goodsId, wrapperView.goods2.id)) {
				wrapperView.goods2.status = 4;
				wrapperView.goods2.winner = result;
				
				wrapperView.showResult2(wrapperView.goods2);
			}
		} else {
			if (wrapperView.goods1 != null && TextUtils.equals(goodsId, wrapperView.goods1.id)) {
				final String surplusNumMsg = wrapperView.getResources()
						.getString(R.string.main_item_progress_end_text);
				// 24sp here, smaller than the 28sp the handler uses while time runs.
				wrapperView.timeText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				wrapperView.timeText1.setText(surplusNumMsg);
				wrapperView.timerLayout1.setVisibility(View.VISIBLE);
			}
			else if (wrapperView.goods2 != null
					&& TextUtils.equals(goodsId, wrapperView.goods2.id)) {
				final String surplusNumMsg = wrapperView.getResources()
						.getString(R.string.main_item_progress_end_text);
				wrapperView.timeText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
				wrapperView.timeText2.setText(surplusNumMsg);
				wrapperView.timerLayout2.setVisibility(View.VISIBLE);
			}
			
		}
		
		new SyncAccountTask(wrapperView.getContext()).execute();
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Revealed result) {
		applyWinner(result);
	}
	

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		context = wrapperView.getContext();
	}
}
