/*
 * Lets the user choose how many units to buy in a dialog anchored to the bottom of the screen.
 * setData stores the goods figures (total, joined, price, type, limit), and refresh turns them
 * into a default count from LimitUtil, four preset amount buttons, the enabled state of the max
 * button and a tip line. Views exist only after onCreate runs initViews, so the ready flag makes
 * early setData calls store values only, and initViews then replays setMode and refresh. Preset
 * and max clicks push a count into CountControlView, whose change callback re-evaluates the max
 * button and switches the tip to a percentage. Submit reports mode and count to the listener and
 * dismisses.
 */
package com.ui.view.user;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.cart.CountChangeListener;
import com.lorsalin.shop.cart.CountControlView;
import com.util.LimitUtil;

public class BuyCountDialog extends Dialog implements View.OnClickListener,
        CountChangeListener {

    /**
     * Preset tables chosen by total in updateAmounts: under 30 tiny, under 90 small, under 500
     * medium, under 1000 large, otherwise huge.
     */
    private static final int[] presetsTiny   = new int[]{3,5,10,12};
    private static final int[] presetsSmall  = new int[]{5,10,20,30};
    private static final int[] presetsMedium = new int[]{5,10,20,50};
    private static final int[] presetsLarge  = new int[]{10,20,50,100};
    private static final int[] presetsHuge   = new int[]{10,50,100,200};

    /**
     * Factors applied to price by clampAmounts when price is larger than the first preset.
     */
    private static final int[] multipliers    = new int[]{1,2,3,4};

    private static final int[][] allPresets = new int[][]{
            presetsTiny, presetsSmall, presetsMedium, presetsLarge, presetsHuge
    };

    private View           closeButton;

    private TextView       submitButton;

    /**
     * Total units of the goods; total minus joined is the remaining amount, which caps the preset
     * and max clicks.
     */
    private int            total;

    private int            joined;

    private int            price;

    /**
     * A type of 0 gates the preset and max buttons by limit; any other type gates them by the
     * remaining amount.
     */
    private int            type;

    private int            limit;

    /**
     * A mode of 2 labels submit with the cart text; the value is passed back unchanged to the
     * listener on submit.
     */
    private int            mode;

    private CountControlView countControl;

    private TextView       tipsView;

    private PageChangeListener       listener;

    /**
     * Stays false until initViews has bound every view; until then refresh does nothing.
     */
    private boolean        ready;

    private TextView       maxButton;

    private TextView[]     amountButtons;

    /**
     * Values currently shown on the four preset buttons; the click handlers read their counts from
     * here, so this array and the labels must stay in step.
     */
    private int[]          amounts = new int[4];

    /**
     * Gravity is set here, while the full-width layout is applied in onCreate once the content
     * exists.
     */
    public BuyCountDialog(Context context, int mode) {
        super(context, R.style.bottom_dialog_style);

        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        this.mode = mode;
    }

    private void initViews() {
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        countControl = (CountControlView) findViewById(R.id.count_control);
        countControl.setCountChangeListener(this);

        tipsView = (TextView) findViewById(R.id.tips);

        amountButtons = new TextView[4];

        TextView btn = (TextView) findViewById(R.id.button_1);
        btn.setOnClickListener(this);
        amountButtons[0] = btn;
        btn = (TextView) findViewById(R.id.button_2);
        btn.setOnClickListener(this);
        amountButtons[1] = btn;
        btn = (TextView) findViewById(R.id.button_3);
        btn.setOnClickListener(this);
        amountButtons[2] = btn;
        btn = (TextView) findViewById(R.id.button_4);
        btn.setOnClickListener(this);
        amountButtons[3] = btn;

        maxButton = (TextView) findViewById(R.id.button_5);
        maxButton.setOnClickListener(this);

        submitButton = (TextView) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        // Must be set before refresh, or refresh would return without doing anything.
        ready = true;
        // Replays a mode that was set before the views existed, because setMode skips the label
        // while submitButton is null.
        setMode(mode);
        refresh();
    }

    /**
     * When count is false and price is above 1, shows the price format string. Otherwise shows
     * count as a share of total, for example count 25 of total 200 gives 25*100/200 = 12.5. The
     * long multiply keeps count*100 from overflowing int.
     */
    private void updateTips(boolean count) {
        if (!count && this.price > 1 && this.price != 0) {
            String tipsFormat = getContext().getString(
                    R.string.buy_dialog_tips_format);
            String tips = String.format(tipsFormat, this.price);
            tipsView.setText(Html.fromHtml(tips));
            tipsView.setVisibility(View.VISIBLE);
        } else {
            float rel = (float)(countControl.getCount() * 100L) / total;
            String tipsFormat = getContext().getString(
                    R.string.win_probability_format);
            String tips = String.format(tipsFormat, rel);
            tipsView.setText(Html.fromHtml(tips));
            tipsView.setVisibility(View.VISIBLE);
        }
    }

    private void refresh() {
        if (ready) {
            // The control gets limit as its maximum here, whereas the preset clicks pass the
            // remaining amount instead.
            int defCount = LimitUtil.computeLimit(type, price, total, joined);
            countControl.setCounts(defCount, limit, price, false);
            updateAmounts();

            updateMaxButton(defCount);

            updateTips(false);
        }
    }

    /**
     * For type 0 the button is disabled when the remaining amount exceeds limit. Otherwise, and
     * for every other type, it is enabled only while the remaining amount is larger than the given
     * count. Example: total 100, joined 40, limit 50, type 0 gives remaining 60 > 50, so the
     * button is disabled.
     */
    private void updateMaxButton(int defCount) {
        int amount = total - joined;
        if (type == 0) {
            if (amount > limit) {
                maxButton.setEnabled(false);
            } else {
                maxButton.setEnabled(amount > defCount);
            }
        } else {
            maxButton.setEnabled(amount > defCount);
        }
    }

    /**
     * Example: total 120 picks {5,10,20,50}; with price 10, clampAmounts replaces that with
     * {10,20,30,40}. Type 0 enables a button when limit >= value, and other types when remaining
     * >= value.
     */
    private void updateAmounts() {
        if (total < 30) {
            amounts = presetsTiny;
        } else if (total < 90) {
            amounts = presetsSmall;
        } else if (total < 500) {
            amounts = presetsMedium;
        } else if (total < 1000) {
            amounts = presetsLarge;
        } else {
            amounts = presetsHuge;
        }

        // Runs before the loop so the labels and enabled states use the clamped values.
        clampAmounts();

        int amount = total - joined;
        for(int i = 0; i < amounts.length; i++) {
            TextView button = amountButtons[i];
            int value = amounts[i];
            button.setText(String.valueOf(value));
            if (type == 0) {
                button.setEnabled(limit >= value);
            } else {
                button.setEnabled(amount >= value);
            }
        }
    }

    /**
     * If price exceeds the smallest preset, the presets become 1 to 4 times price. A new array is
     * assigned, so the shared static tables are left unchanged.
     */
    private void clampAmounts() {
        if (price > amounts[0]) {
            amounts = new int[] {
                price*multipliers[0], price*multipliers[1], price*multipliers[2], price*multipliers[3]
            };
        }
    }

    /**
     * Before onCreate, submitButton is null and only the field is stored; initViews applies the
     * label later.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (submitButton != null) {
            if (mode == 2) {
                submitButton.setText(R.string.shop_detail_cart);
            } else {
                submitButton.setText(R.string.shop_detail_free_buy);
            }
        }
    }

    /**
     * Before the dialog is created this only stores the values, because refresh is gated by ready;
     * initViews refreshes afterwards.
     */
    public void setData(int total, int joined, int price, int type, int limit) {
        this.total  = total;
        this.joined  = joined;
        this.price  = price;
        this.type   = type;
        this.limit  = limit;

        refresh();
    }

    public void setListener(PageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCountChanged(String event, long count) {
        // The long count is narrowed to int; the tip switches to percentage mode.
        updateMaxButton((int)count);
        updateTips(true);
    }

    /**
     * Preset and max clicks cap the control at the remaining amount total - joined and pass true
     * as the last argument, unlike refresh, which passes false. Button 5 selects the whole
     * remaining amount.
     */
    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == submitButton) {
            // The dialog is dismissed even when no listener is set.
            if (listener != null) {
                listener.onChanged(mode, (int)countControl.getCount());
            }
            dismiss();
        } else if (v.getId() == R.id.button_1) {
            int count = amounts[0];
            countControl.setCounts(count, total - joined, price, true);
            updateMaxButton(count);
        } else if (v.getId() == R.id.button_2) {
            int count = amounts[1];
            countControl.setCounts(count, total - joined, price, true);
            updateMaxButton(count);
        } else if (v.getId() == R.id.button_3) {
            int count = amounts[2];
            countControl.setCounts(count, total - joined, price, true);
            updateMaxButton(count);
        } else if (v.getId() == R.id.button_4) {
            int count = amounts[3];
            countControl.setCounts(count, total - joined, price, true);
            updateMaxButton(count);
        } else if(v.getId() == R.id.button_5) {
            int count = total - joined;
            countControl.setCounts(count, total - joined, price, true);
            updateMaxButton(count);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy);

        Window dialogWindow = getWindow();
        // Stretches the window to full width; initViews comes after setContentView because
        // findViewById needs the inflated layout.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        initViews();
    }
}
