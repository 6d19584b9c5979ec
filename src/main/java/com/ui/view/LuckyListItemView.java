/*
 * Shows one list row holding two goods cells, left and right, each with a cover image, a badge, a
 * title, a buy button and funding progress. bindGoods fills both cells and remembers the row's
 * list position and order source; a null goods hides its cell. Taps on a cell or its button go
 * through onClick. onClick records the click by list position and opens the matching detail screen
 * through openDetail.
 */
package com.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;
import com.ui.activity.LuckyItemDetailActivity;
import com.ui.activity.PkGoodsDetailActivity;
import com.util.AnalyticsTracker;
import com.util.AppPrefs;
import com.util.BadgeHelper;
import com.util.ImageLoader;

public class LuckyListItemView extends LinearLayout implements View.OnClickListener {
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;

    private LuckyGoods leftGoods;
    private LuckyGoods rightGoods;

    /**
     * List position of the left cell. The right cell is counted as basePosition + 1 in analytics.
     */
    private int basePosition;
    /**
     * -1 means no order source was given, and in that case no KEY_FROM_ORDER extra is added.
     */
    private int fromOrder = -1;

    public LuckyListItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.fragment_lucky_list_item, this);

        leftLayout = (LinearLayout) findViewById(R.id.item_layout1);
        rightLayout = (LinearLayout) findViewById(R.id.item_layout2);

        // The cell layouts get this listener here, once. The buy buttons get it in bindGoods.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
    }

    /**
     * Chooses the detail screen by goods.pk. A pk of 0 opens the lucky item screen with the goods
     * and three flags; any other value opens the PK goods screen with only the goods. A null goods
     * does nothing.
     */
    private void openDetail(LuckyGoods goods, boolean isBuyDlgShow) {
        if (goods != null) {
            Intent intent = new Intent();
            if (goods.pk == 0) {
                intent.setClass(getContext(), LuckyItemDetailActivity.class);
                intent.putExtra("LuckyItemDetailActivity.KEY_DATA", goods);
                // isBuyDlgShow is true only when the call came from a cell's buy button.
                intent.putExtra("LuckyItemDetailActivity.KEY_SHOW_BUY_DLG", isBuyDlgShow);
                intent.putExtra("LuckyItemDetailActivity.KEY_SHOW_NEWEST_DETAIL", true);

                if (fromOrder != -1) {
                    intent.putExtra("LuckyItemDetailActivity.KEY_FROM_ORDER", fromOrder);
                }

            } else {
                intent.setClass(getContext(), PkGoodsDetailActivity.class);
                intent.putExtra("key_goods", goods);
            }
            getContext().startActivity(intent);

            // add analyics track
            AnalyticsTracker.trackGoodsItemClick(getContext(), goods.unit, goods.price);
        }
    }

    /**
     * goods1 and goods2 fill the left and right cells. position is the left cell's list position,
     * and fromOrder is passed on to the detail screen unless it is -1. Every view is looked up and
     * every field is set again on each call, so a row can be bound to different goods.
     */
    public void bindGoods(LuckyGoods goods1, LuckyGoods goods2, int position, int fromOrder) {
        basePosition = position;
        this.fromOrder = fromOrder;

        int width = AppPrefs.getScreenDisplayWidth(getContext());
        leftGoods = goods1;
        rightGoods = goods2;
        float progress = 0;
        
        String progressPrefixText =  getResources().getString(R.string.main_item_progress_prefx_text);

        if (leftGoods != null) {
            final int unit = leftGoods.unit;
            final int price = leftGoods.price;
            final int pk = leftGoods.pk;

            leftLayout.setVisibility(View.VISIBLE);

            RelativeLayout layout1 = ((RelativeLayout) findViewById(R.id.icon_layout1));
            TextView titleView = (TextView) findViewById(R.id.title1);
            // Falls back to the full name when short_title is null or empty.
            if (!TextUtils.isEmpty(goods1.short_title)) {
                titleView.setText(goods1.short_title);
            } else {
                titleView.setText(goods1.name);
            }
            // The image area is half the screen width by a third of it, each minus 20 px; a 1080
            // px wide screen gives 520 by 340.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2 - 20, width / 3 - 20);
            ImageView icon1 = (ImageView) findViewById(R.id.icon1);
            layout1.setLayoutParams(params);
            ImageView badge = (ImageView) findViewById(R.id.icon_badge1);
            BadgeHelper.showBadge(getContext(), badge, unit, price, leftGoods.isResell);

            ImageLoader.display(getContext(), icon1, goods1.cover);
            Button buyButton = (Button) findViewById(R.id.go1);
            buyButton.setOnClickListener(this);
            // Resellable or star goods show the join label, and other goods show the quick-buy
            // label.
            if(leftGoods.isResellable()|| leftGoods.isStar()){
            	buyButton.setText(getResources().getString(R.string.join));
            }else{
            	buyButton.setText(getResources().getString(R.string.buy_quickly));
            }
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress1);

            // progress
            int total = leftGoods.target_amount;
            int current = leftGoods.current_amount;
            // A zero target would divide by zero, so it shows 0%. Otherwise the share is used,
            // e.g. 30 of 120 gives 0.25 and the bar is set to 25.
            if (total != 0) {
                progress = current / (float) total;
            } else {
                progress = 0;
            }
            progressBar.setProgress((int) (progress * 100));

            TextView progressText = (TextView) findViewById(R.id.progress_text1);
            // A grey prefix is followed by a green percentage. %% gives a literal percent sign
            // after the number, e.g. 25%.
            String format = "<font color=\"#999999\">%s</font>" +
            		"<font color=\"#6cc40d\">%s%%</font>";
            progressText.setText(Html.fromHtml(String.format(format, progressPrefixText, (int) (progress * 100))));
        } else {
            // INVISIBLE rather than GONE keeps the cell's space, so a row with one goods keeps it
            // in the left half.
            leftLayout.setVisibility(View.INVISIBLE);
        }

        if (rightGoods != null) {
            final int unit = rightGoods.unit;
            final int price = rightGoods.price;
            final int pk = rightGoods.pk;

            rightLayout.setVisibility(View.VISIBLE);

            RelativeLayout layout2 = ((RelativeLayout) findViewById(R.id.icon_layout2));
            TextView titleView = (TextView) findViewById(R.id.title2);
            if (!TextUtils.isEmpty(goods2.short_title)) {
                titleView.setText(goods2.short_title);
            } else {
                titleView.setText(goods2.name);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / 2 - 20, width / 3 - 20);
            ImageView icon2 = (ImageView) findViewById(R.id.icon2);
            layout2.setLayoutParams(params);
            ImageView badge = (ImageView) findViewById(R.id.icon_badge2);
            BadgeHelper.showBadge(getContext(), badge, unit, price, rightGoods.isResell);
            ImageLoader.display(getContext(), icon2, goods2.cover);
            
            Button buyButton = (Button) findViewById(R.id.go2);
            buyButton.setOnClickListener(this);
            if(rightGoods.isResellable()|| rightGoods.isStar()){
            	buyButton.setText(getResources().getString(R.string.join));
            }else{
            	buyButton.setText(getResources().getString(R.string.buy_quickly));
            }

            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progress2);

            int total = rightGoods.target_amount;
            int current = rightGoods.current_amount;
            // Same zero-target guard as the left cell. progress is recomputed here, so the left
            // cell's value is not carried over.
            if (total != 0) {
                progress = current / (float) total;
            } else {
                progress = 0;
            }
            progressBar.setProgress((int) (progress * 100));

            TextView progressText = (TextView) findViewById(R.id.progress_text2);
            String format = "<font color=\"#999999\">%s</font>" +
            		"<font color=\"#6cc40d\">%s%%</font>";
            progressText.setText(Html.fromHtml(String.format(format, progressPrefixText, (int) (progress * 100))));
        } else {
            rightLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping a cell opens the details without the buy dialog, and tapping its button opens
        // them with it. Each branch records the tapped cell's list position, with the right cell
        // counted as basePosition + 1.
        if (v.getId() == R.id.item_layout1) {
            openDetail(leftGoods, false);
            AnalyticsTracker.trackMainListItemClick(getContext(), basePosition);
        } else if (v.getId() == R.id.item_layout2) {
            AnalyticsTracker.trackMainListItemClick(getContext(), basePosition + 1);
            openDetail(rightGoods, false);
        } else if (v.getId() == R.id.go1) {
            AnalyticsTracker.trackMainListItemButtonClick(getContext(), basePosition);
            openDetail(leftGoods, true);
        } else if (v.getId() == R.id.go2) {
            AnalyticsTracker.trackMainListItemButtonClick(getContext(), basePosition + 1);
            openDetail(rightGoods, true);
        }
    }
}
