/*
 * One goods row showing picture, unit tag, title, total amount, remaining amount, progress and a
 * cart button. setupView wires the cart button to CartButtonClickListener and the whole row to
 * GoodsDetailClickListener. Both listeners read the package-level goods and clickCallback fields,
 * which bind and setOnClickCallback set, so taps before bind do nothing. GoodsAdapter rebinds
 * recycled rows, replacing goods each time.
 */
package com.lorsalin.shop.category;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;
import com.util.BadgeHelper;
import com.util.ImageLoader;

public class GoodsItemView extends RelativeLayout {

    /**
     * Package-level so CartButtonClickListener can hand this view to the click callback.
     */
    ImageView picture;
    private ImageView tagView;
    private ImageView cartButton;
    private TextView titleView;
    private TextView totalView;
    private TextView remainderView;
    private ProgressBar progressBar;
    LuckyGoods goods;
    GoodsClickCallback clickCallback;

    public GoodsItemView(Context context) {
        this(context, null);
    }

    public GoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    private void setupView(Context context) {
        inflate(context, R.layout.detail_item_view, this);
        picture = (ImageView) findViewById(R.id.goods_picture);
        tagView = (ImageView) findViewById(R.id.tag);
        cartButton = (ImageView) findViewById(R.id.cart);
        titleView = (TextView) findViewById(R.id.title);
        totalView = (TextView) findViewById(R.id.total);
        remainderView = (TextView) findViewById(R.id.remainder);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        cartButton.setOnClickListener(new CartButtonClickListener(this));
        this.setOnClickListener(new GoodsDetailClickListener(this));
    }

    public void bind(LuckyGoods goods) {
        this.goods = goods;
        ImageLoader.display(getContext(), picture, goods.cover);
        titleView.setText(goods.name);
        String totalFormat = getResources().getString(R.string.total_count_needed);
        // The format string gets the target amount as its argument.
        String text = String.format(totalFormat, goods.target_amount);
        totalView.setText(text);
        String remainderFormat = getResources().getString(R.string.remainder_format);

        // Remaining = target minus current; for example, 100 - 30 gives 70. The formatted text is
        // then parsed as HTML.
        text = String.format(remainderFormat, goods.target_amount - goods.current_amount);
        remainderView.setText(Html.fromHtml(text));

        // The cast forces floating division: 30 of 100 gives 0.3, shown as 30. A target of 0 gives
        // 0 instead of dividing by zero.
        float percent = goods.target_amount != 0 ? (float)goods.current_amount / goods.target_amount : 0.f;
        progressBar.setProgress((int)(100 * percent));

        // BadgeHelper picks the tag image from the unit, price and resell flag.
        BadgeHelper.showUnitTag(this.getContext(), tagView, goods.unit, goods.price, goods.isResell);
    }

    public void setOnClickCallback(GoodsClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }
}
