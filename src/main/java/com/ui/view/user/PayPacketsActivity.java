/*
 * Reuses the coupon screen to pick one coupon for a payment. initData hides the tabs, adds a "do
 * not use" header and loads coupons with one PayPacketsLoadTask, using the price from the
 * launching intent. Tapping an enabled coupon selects it and returns it at once; tapping an
 * already checked one clears the selection and keeps the screen open. The back button and back key
 * return whatever is selected, or an intent without a coupon when nothing is.
 */
package com.ui.view.user;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.data.api.CouponPage;
import com.data.model.CouponLite;
import com.idyyg.tokohemat.R;
import com.pulltorefresh.PullToRefreshBase;
import com.ui.view.CouponView;

/**
 * 
 * Job         : 选择可用红包
 * Class       : PayPacketsActivity
 *
 */
public class PayPacketsActivity extends MyPacketsActivity {

    PayPacketsAdapter couponAdapter;

    CouponPage        pageState = new CouponPage();

    int               goodsId;
    CouponLite selectedCoupon;
    String            buyList;
    private int           price;
    private PayPacketsLoadTask loadTask;

    /**
     * A null view (from close) or any view that is not a CouponView always finishes with
     * RESULT_OK, adding the coupon extra only when coupon is non-null. For a CouponView, a
     * disabled coupon returns early. Unchecking sets selectedCoupon to null and stays open;
     * checking selects the coupon and finishes.
     */
    final void onCouponClick(View view, CouponLite coupon) {
        // 点击Item选中红包，左侧复选框状态变化
        if (view instanceof CouponView) {
            CouponView view2 = (CouponView) view;
            if (!view2.isPacketsEnabled()) { // 不可用的红包不能点击
                return;
            }
            // 已选中时取消选中，否则选中
            if (view2.isCheckBoxChecked()) {
                selectedCoupon = null;
                view2.bind(coupon,false, true);
            } else {
                selectedCoupon = coupon;
                view2.bind(coupon,true, true);
            }
        }
        // 取消选中时不返回结果
        if (!(view instanceof CouponView)||selectedCoupon != null) {
            Intent intent = new Intent();
            if (coupon != null) {
                intent.putExtra("couponlite", coupon);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Missing extras leave price and goodsId at 0 and buyList at null. finish only requests
     * closing, so initData carries on after a price of 0.
     */
    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            price = intent.getIntExtra("price", 0);
            goodsId = intent.getIntExtra("id", 0);
            buyList = intent.getStringExtra("buy_list");
        }
        if (price == 0) {
            finish();
        }
    }

    /**
     * The single list uses one task; a fresh load resets only pageState.totalCount.
     */
    private void refresh(boolean loadMore) {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (!loadMore) {
            pageState.totalCount = 0;
        }

        // Each new task is given the price read from the intent.
        loadTask = new PayPacketsLoadTask(this, price);
        loadTask.execute();
    }

    @Override
    protected void initData() {
        // Must come first so that price is known before refresh runs.
        initViews();
        // Only one list is shown, so the tab bar is hidden.
        tabs.setVisibility(View.GONE);
        couponAdapter = new PayPacketsAdapter(this);

        LinearLayout headerLayout = new LinearLayout(this);
        TextView txt = new TextView(this);
        txt.setText(R.string.do_not_use_packets);
        txt.setTextColor(getResources().getColor(R.color.text_red_color));
        // The dimension is read in pixels, so the size is applied with COMPLEX_UNIT_PX.
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelOffset(R.dimen.normal_content_size_level_1));
        txt.setGravity(Gravity.CENTER);

        txt.setBackgroundDrawable(getResources().getDrawable(R.drawable.stroke_red_button));

        int height = getResources().getDimensionPixelOffset(
                R.dimen.do_not_use_packets_height);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        int margin = getResources().getDimensionPixelOffset(
                R.dimen.do_not_use_packets_margin_vertical);
        int margin2 = getResources().getDimensionPixelOffset(
                R.dimen.do_not_use_packets_margin_horizontal);
        lp.setMargins(margin2, margin, margin2, margin);

        headerLayout.addView(txt, lp);
        // Header taps go to PayPacketsClearListener rather than to the list's item listener.
        headerLayout.setOnClickListener(new PayPacketsClearListener(this));

        ((ListView)contentList.getRefreshableView()).addHeaderView(headerLayout);

        // The header is added before setAdapter, which older ListView versions require.
        contentList.setAdapter(couponAdapter);
        // Replaces the item listener set in the parent's initViews.
        contentList.setOnItemClickListener(new PayPacketsItemClickListener(this));

        refresh(false);
    }

    @Override
    protected void close() {
        // Returns the current selection, possibly null, through onCouponClick with no view, which
        // always finishes.
        onCouponClick(null, selectedCoupon);
    }

    @Override
    protected boolean isSelectMode() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns the selection through close before the default key handling runs.
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refresh(true);
    }
}
