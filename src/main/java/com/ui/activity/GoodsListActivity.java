/*
 * Shows a list of goods for the ids passed in the launching intent, with an exception view
 * standing in when the list has no rows. setupContent builds the list, the empty view and the
 * adapter. handleIntent reads the ids and the title, then starts a load task after cancelling any
 * one still running.
 */
package com.ui.activity;

import android.content.Intent;
import android.widget.ListView;

import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.BaseContentActivity;
import com.lorsalin.shop.category.GoodsAdapter;
import com.ui.view.ExceptionView;
import com.util.TextInputUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends BaseContentActivity {

    private ListView listView;
    ExceptionView emptyView;

    private String[] goodsIds;
    private GoodsListLoadTask loadTask;
    List<LuckyGoods> goods = new ArrayList<LuckyGoods>();
    GoodsAdapter goodsAdapter;

    final void initViews() {
        // Cancels a load still in progress so only the newest request runs; a null or empty id
        // array starts no load at all.
        cancelLoad();
        if (goodsIds != null && goodsIds.length > 0) {
            loadTask = new GoodsListLoadTask(this, goodsIds);
            loadTask.execute();
        }
    }

    private void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        if (intent != null) {
            goodsIds = intent.getStringArrayExtra("goods_ids");
            String title = intent.getStringExtra("goods_list_title");
            // A missing or empty title falls back to the app name.
            if (!TextInputUtil.isTextEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setText(R.string.app_name);
            }
        }
        initViews();
    }

    @Override
    protected void setupContent() {
        listView = new ListView(this);
        this.addContent(listView);

        emptyView = new ExceptionView(this);
        addContent(emptyView);
        emptyView.setExceptionListener(new GoodsListStateListener(this));

        goodsAdapter = new GoodsAdapter(this, null);
        listView.setAdapter(goodsAdapter);
        listView.setEmptyView(emptyView);
    }

}
