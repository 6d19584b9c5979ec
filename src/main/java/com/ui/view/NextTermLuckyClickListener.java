/*
 * On click opens LuckyItemDetailActivity for the goods id captured at construction, then finishes
 * the current screen; the host view's context must be an Activity, otherwise the cast after
 * startActivity throws.
 */
package com.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.data.model.LuckyGoods;
import com.ui.activity.LuckyItemDetailActivity;

class NextTermLuckyClickListener implements View.OnClickListener {

    final NextTermView host;
    final String gid;

    NextTermLuckyClickListener(NextTermView host, String gid) {
        this.host = host;
        this.gid = gid;
    }

    @Override
    public void onClick(View v) {
        LuckyGoods lg = new LuckyGoods();
        lg.id = gid;

        Context c = host.getContext();
        Intent intent = new Intent(c, LuckyItemDetailActivity.class);
        intent.putExtra("LuckyItemDetailActivity.KEY_DATA", lg);
        c.startActivity(intent);
        ((Activity) c).finish();
    }

}
