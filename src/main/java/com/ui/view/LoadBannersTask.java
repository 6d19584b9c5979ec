/*
 * Fetches the banner list off the UI thread and hands it to the owner view. onPreExecute reads the
 * context on the UI thread for use in doInBackground. The result is applied in onPostExecute, back
 * on the UI thread.
 */
package com.ui.view;

import android.content.Context;
import android.os.AsyncTask;

import com.data.api.ApiClient;
import com.dratazo.data.DataPage;
import com.dratazo.http.HttpResponse;
import com.dratazo.util.ResultUtil;

class LoadBannersTask extends AsyncTask<Void, Void, HttpResponse> {
    private Context context;
    final LuckyTopView owner;

    @Override
    protected HttpResponse doInBackground(Void avoid[]) {
        return ApiClient.fetchBanners(context);
    }

    @Override
    protected void onPostExecute(HttpResponse result) {
        applyBanners(result);
    }

    @Override
    protected void onPreExecute() {
        context = owner.getContext();
    }

    LoadBannersTask(LuckyTopView luckytopview) {
        super();
        owner = luckytopview;
    }

    protected void applyBanners(HttpResponse result) {
        if (ResultUtil.isSuccess(result)) {
            DataPage page = (DataPage) ResultUtil.getData(result);
            // A failed call or an empty list leaves the current banners as they are. A new list
            // restarts at the first banner.
            if (page.list != null && !page.list.isEmpty()) {
                owner.banners = page.list;
                owner.bannerIndex = 0;
                owner.refreshBanners();
            }
        }
    }
}
