/*
 * Supplies the payment-method tiles for ChargeActivity's pay-type selector from the activity's
 * payMethods list, and turns selection changes into calls to activity.selectMethod.
 */
package com.tallatix.pay;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.idyyg.tokohemat.R;
import com.ui.view.ItemViewAdapter;
import com.util.ImageLoader;

class PayMethodAdapter implements ItemViewAdapter {
    final ChargeActivity activity;

    PayMethodAdapter(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.payMethods != null ? activity.payMethods.size() : 0;
    }

    @Override
    public View getItemView(int index) {
        // index must lie within payMethods as reported by getCount; get throws otherwise.
        PayType method = activity.payMethods.get(index);
        View view = View.inflate(activity, R.layout.view_payment_item, null);
        ImageView iconView = (ImageView) view.findViewById(R.id.image);
        ImageLoader.display(activity, iconView, method.getIcon(), method.iconRes);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelOffset(R.dimen.pay_type_item_height)));
        return view;
    }

    @Override
    public void bindItemView(int index, View view, boolean old, boolean select) {
        // A rebind with an unchanged state does nothing, so selectMethod runs only on a change.
        if (select != old) {
            if (select) {
                view.findViewById(R.id.selector_bg).setSelected(true);
                view.findViewById(R.id.selector_item).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.selector_bg).setSelected(false);
                view.findViewById(R.id.selector_item).setVisibility(View.INVISIBLE);
            }

            // Runs for both select and deselect. selectMethod then marks the PayType at this index
            // as selected and reloads that type's amounts.
            activity.selectMethod(index);
        }
    }
}
