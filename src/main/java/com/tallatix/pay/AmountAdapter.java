/*
 * Supplies the amount choices for ChargeActivity's amount selector by reading the activity's
 * amounts array for each item. When an item is bound as selected, it writes that amount back into
 * the activity and refreshes the activity's amount and converted-value labels. The adapter and the
 * activity therefore share the amounts, selectedAmount, amountText and valueText state.
 */
package com.tallatix.pay;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.ui.view.ItemViewAdapter;
import com.util.BadgeHelper;

class AmountAdapter implements ItemViewAdapter {
    final ChargeActivity activity;

    AmountAdapter(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null array counts as zero items, which covers a method for which CurrencyConfig
        // returned no amounts.
        return activity.amounts != null ? activity.amounts.length : 0;
    }

    @Override
    public View getItemView(int index) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        BadgeHelper.setBackground(view, activity.getResources().getDrawable(R.drawable.pay_amount_bg));
        view.setTextColor(activity.getResources().getColorStateList(R.color.pay_amount_text_state));
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                activity.getResources().getDimensionPixelOffset(R.dimen.pay_amount_item_height)
        ));
        // An index out of range still gets a styled view, but one with no text.
        if (activity.amounts != null && index >= 0 && index < activity.amounts.length) {
            int amount = activity.amounts[index];
            view.setText(String.format(activity.getString(R.string.pay_amount_format), amount));
        }
        return view;
    }

    @Override
    public void bindItemView(int index, View view, boolean old, boolean select) {
        if (activity.amounts != null && select && index >= 0 && index < activity.amounts.length) {
            activity.selectedAmount = activity.amounts[index];
            String text = String.format(activity.getString(R.string.pay_amount_format), activity.selectedAmount);
            ((TextView) view).setText(text);
            activity.amountText.setText(text);
            // The value label shows the exchange rate times the amount, truncated by the int cast:
            // a rate of 2.5 and an amount of 3 give 7.5, shown as 7.
            text = String.format(activity.getResources().getString(R.string.pay_value_format), (int) (CurrencyConfig.getExchangeRate() * activity.selectedAmount));
            activity.valueText.setText(text);
        }
        // This runs for deselection as well as selection, so each view's background and text-color
        // states follow its current selection.
        view.setSelected(select);
    }

}
