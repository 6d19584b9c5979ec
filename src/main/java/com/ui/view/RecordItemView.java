/*
 * Shows one participation record: avatar, nickname, time and a colored count, with the row
 * highlighted when the record's uid matches the logged-in account.
 */
package com.ui.view;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.RecordsInfo;
import com.idyyg.tokohemat.R;
import com.util.ImageLoader;

public class RecordItemView extends LinearLayout {
	public RecordItemView(Context context) {
		super(context);
		
		initView(context);
	}

	private void initView(Context context) {
		View.inflate(context, R.layout.detail_history_item, this);
	}
	
	/**
	 * A zero count hides the content and leaves earlier texts in place. Both background branches
	 * set a color, so rebinding always resets the highlight.
	 */
	public void bindRecord(RecordsInfo info) {
		LinearLayout contentLayout=(LinearLayout)findViewById(R.id.content_layout);
		
		if(info.count==0){
			contentLayout.setVisibility(View.GONE);
		}else{
			contentLayout.setVisibility(View.VISIBLE);
			Account account = LocalDataManager.getAccount(getContext());
			// 当前用户的记录高亮显示
			if (account != null && account.getUserId().equals(info.uid)) {
				contentLayout.setBackgroundColor(getResources().getColor(R.color.yellow_bg));
			}else{
				contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
			}
				
			
			TextView nameText = (TextView) findViewById(R.id.name);
			ImageView iconView = (ImageView) findViewById(R.id.icon);
			TextView ipText = (TextView) findViewById(R.id.ip);
			TextView countText = (TextView) findViewById(R.id.count);
			TextView dateText = (TextView) findViewById(R.id.date);
			
            ImageLoader.displayAvatar(getContext(), iconView, info.avatar);
			nameText.setText(info.nick_name);
			 
			// The count is wrapped in a font tag first, then put into the resource format string,
			// and the whole is rendered as HTML.
			countText.setText(Html.fromHtml(String.format(
					getResources().getString(R.string.detail_recores_item_count_prefx),
					String.format("<font color=\"#ff5722\">%s</font>", info.count))));
			 
			dateText.setText(info.time);

		}
		

	}
}
