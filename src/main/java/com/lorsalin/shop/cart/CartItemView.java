/*
 * Renders one cart row and keeps its item's count within what the goods still allow. bind() rounds
 * the count up to the goods unit, caps it at the remainder (target minus current amount), and
 * drives the count control, tip text and divider margin from the result. syncCount() sets the
 * count to the full remainder and rebinds. Edits from the count control come back through
 * CartItemCountListener into item.count and on to countChangeListener, while focus changes go to
 * itemAdjustListener. The click listeners read item directly, so bind() must have run before a
 * tap.
 */
package com.lorsalin.shop.cart;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.model.CartItem;
import com.idyyg.tokohemat.R;
import com.util.AnalyticsTracker;
import com.util.DensityUtil;
import com.util.ImageLoader;

public class CartItemView extends RelativeLayout implements FocusChangeListener {
    private TextView changeTips;
    /**
     * Package-visible so CartItemCountListener can forward control edits through it.
     */
    CountChangeListener countChangeListener;
    private CountControlView countControl;
    /**
     * Item last passed to bind(); the listener classes in this package read it directly.
     */
    CartItem item;
    private ItemAdjustListener itemAdjustListener;
    private View customDivider;
    private CheckBox checkBox;
    private ImageView goodsPicture;
    private TextView titleView;
    private TextView remainderTitle;
    private TextView windUpView;

    public CartItemView(Context context) {
        this(context, null);
    }

    public CartItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Fills the count to the whole remainder, tells countChangeListener, and rebinds so the row
     * shows the wind-up state. It then logs the tap with the target and the new count. For target
     * 50 and current 42 the count becomes 8. Does nothing before bind().
     */
    final void syncCount() {
        if (this.item != null) {
            int target = this.item.goods.target_amount;
            int current_amount = this.item.goods.current_amount;
            this.item.count = target - current_amount;
            if (countChangeListener != null) {
                countChangeListener.onCountChanged(this.item.goods.id, this.item.count);
            }
            bind(item);

            AnalyticsTracker.trackCartTakingClick(getContext());
            AnalyticsTracker.trackCartTaking(getContext(), String.valueOf(target),
                    String.valueOf(this.item.count));
        }
    }

    private void initViews(Context context) {
        inflate(context, R.layout.cart_item_layout, this);
        checkBox = (CheckBox) findViewById(R.id.select);
        goodsPicture = (ImageView) findViewById(R.id.goods_picture);
        titleView = (TextView) findViewById(R.id.title);
        remainderTitle = (TextView) findViewById(R.id.remainder_title);
        countControl = (CountControlView) findViewById(R.id.count_control);
        // The control reports edits through a listener holding this view, which updates item.count
        // before relaying them.
        countControl.setCountChangeListener(new CartItemCountListener(this));
        countControl.setTextFocusChangeListener(this);

        changeTips = (TextView) findViewById(R.id.change_tips);
        windUpView = (TextView) findViewById(R.id.wind_up);
        windUpView.setOnClickListener(new WindUpClickListener(this));
        customDivider = findViewById(R.id.custom_divider);
        // A tap anywhere on the row opens the goods detail screen.
        setOnClickListener(new ItemDetailClickListener(this));
    }

    public void setCountRange(int sel, int total){
        countControl.selectText(sel, total);
    }

    /**
     * Passes the bound item and the control's two selection values to the adjust listener, if one
     * is set.
     */
    @Override
    public void onFocusChanged(View view, boolean hasFocus, int sel,
            int total) {
        if (itemAdjustListener != null) {
            itemAdjustListener.onItemAdjusted(item, sel, total);
        }
    }

    /**
     * The item must have goods set, and its count may be rewritten here.
     */
    public void bind(CartItem item) {
        this.item = item;

        int target = this.item.goods.target_amount;
        int current_amount = this.item.goods.current_amount;
        int unit = this.item.goods.unit;
        int remainder = target - current_amount;
        // A count that is not a multiple of unit is rounded up to the next multiple, capped at the
        // remainder, and the item is marked auto-adjusted. Example: count 25, unit 4, target 100,
        // current 74 gives remainder 26; 25/4 is 6 rest 1, so the count becomes 28, which exceeds
        // 26 and is cut to 26 with autoAdjust set.
        if (unit > 1) {
            long ds = item.count / unit;
            long dy = item.count % unit;
            if (dy > 0) {
                item.count = (ds + 1) * unit;
                if (item.count > remainder){
                    item.count = remainder;
                    item.autoAdjust = true;
                }
            }
        }
        // At the remainder the control is pinned to it and the wind-up button is disabled.
        // autoAdjust picks the tip: the adjusted amount when the count was capped, otherwise the
        // wind-up message.
        if (item.count == remainder) {
            if (item.autoAdjust) {
                changeTips.setText(String.format(getResources()
                        .getString(R.string.count_change_tips), remainder));
                changeTips.setVisibility(View.VISIBLE);
                countControl.setCounts(remainder, remainder, this.item.goods.unit, false);
            } else {
                changeTips.setText(getResources().getString(
                        R.string.wind_up_message));
                changeTips.setVisibility(View.VISIBLE);
                countControl.setCounts(remainder, remainder, this.item.goods.unit, false);
            }
            windUpView.setEnabled(false);
            // The divider's top margin is 12dp while the tip line shows and 16dp when it is
            // hidden.
            LayoutParams lp = (LayoutParams) customDivider.getLayoutParams();
            lp.topMargin = DensityUtil.dpToPx(12);
        } else {
            changeTips.setVisibility(View.GONE);
            countControl.setCounts(item.count, remainder, this.item.goods.unit, false);
            windUpView.setEnabled(true);
            LayoutParams lp = (LayoutParams) customDivider.getLayoutParams();
            lp.topMargin = DensityUtil.dpToPx(16);
        }
        ImageLoader.display(getContext(), goodsPicture,
                this.item.goods.cover);
        titleView.setText(this.item.goods.name);
        String resFormat = getResources().getString(
                R.string.goods_count_format);
        // Only the remainder is wrapped in a colored font tag, which Html.fromHtml renders inside
        // the target/remainder string.
        String countString = String.format("<font color=\"#fb951f\">%s</font>",
                remainder);
        String string = String.format(resFormat, target, countString);
        remainderTitle.setText(Html.fromHtml(string));
        // The checkbox carries the item so it can be read back from the view that fires the
        // checked change.
        checkBox.setTag(item);
    }

    public void setChecked(boolean isChecked) {
        checkBox.setChecked(isChecked);
    }

    /**
     * Edit mode swaps the wind-up button for the selection checkbox.
     */
    public void setEdit(boolean isEdit) {
        if (isEdit){
            checkBox.setVisibility(View.VISIBLE);
            windUpView.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.GONE);
            windUpView.setVisibility(View.VISIBLE);
        }
    }

    public void setItemFocusChangeListener(ItemAdjustListener listener) {
        itemAdjustListener = listener;
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkBox.setOnCheckedChangeListener(listener);
    }

    public void setOnCountChangeListener(CountChangeListener listener) {
        countChangeListener = listener;
    }
}
