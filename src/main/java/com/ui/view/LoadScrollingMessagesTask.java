/*
 * Fetches the scrolling text messages in the background, loads them into the owner's queue on the
 * UI thread and shows the next one at once. It also drives the periodic refresh: after each
 * attempt, successful or not, it posts the next refresh while the view is shown.
 */
package com.ui.view;

import android.content.Context;
import android.os.AsyncTask;

import com.data.api.ApiClient;
import com.dratazo.data.DataPage;
import com.dratazo.http.HttpResponse;
import com.dratazo.util.ResultUtil;

class LoadScrollingMessagesTask extends AsyncTask<Void, Void, HttpResponse> {
    private Context context;
    final LuckyTopView owner;

    @Override
    protected HttpResponse doInBackground(Void avoid[]) {
        return ApiClient.fetchScrolling(context);
    }

    @Override
    protected void onPostExecute(HttpResponse result) {
        applyScrollingMessages(result);
    }

    @Override
    protected void onPreExecute() {
        context = owner.getContext();
    }

    LoadScrollingMessagesTask(LuckyTopView luckytopview) {
        super();
        owner = luckytopview;
    }

    protected void applyScrollingMessages(HttpResponse result) {
        if (ResultUtil.isSuccess(result)) {
            DataPage page = (DataPage) ResultUtil.getData(result);
            if (page.list != null && !page.list.isEmpty()) {
                owner.scrollQueue.setMessages(page.list);
                owner.onScrollTick();
            }
        }
        // Because the refresh is rescheduled here, the next refresh is timed from when this
        // request finishes.
        if (owner.shown) {
            owner.scheduleRefresh();
        }
    }
}
