/*
 * On click opens PkGoodsDetailActivity under "key_goods" for the goods id captured at
 * construction, then finishes the current screen; the host view's context must be an Activity,
 * otherwise the cast throws.
 */
package com.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.data.model.LuckyGoods;
import com.ui.activity.PkGoodsDetailActivity;

class NextTermPkClickListener implements View.OnClickListener {

    final NextTermView host;
    final String gid;

    NextTermPkClickListener(NextTermView host, String gid) {
        this.host = host;
        this.gid = gid;
    }

    @Override
    public void onClick(View view) {
        LuckyGoods lg = new LuckyGoods();
        lg.id = gid;
        Context context = host.getContext();
        Intent intent = new Intent(context, PkGoodsDetailActivity.class);
        intent.putExtra("key_goods", lg);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

}
