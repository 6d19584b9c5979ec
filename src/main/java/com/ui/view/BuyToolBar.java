/*
 * A horizontal purchase toolbar inflated from a layout, with a buy button, an add-to-cart button
 * and a cart area whose TipsView shows a DIGEST badge for the "cart" key. Each click is forwarded
 * to the single registered BuyToolBarListener as the matching callback. Clicks on any other view,
 * and all clicks while no listener is set, do nothing.
 */
package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.cart.TipsType;
import com.lorsalin.shop.cart.TipsView;

public class BuyToolBar extends LinearLayout implements View.OnClickListener {

    private Button buyButton;
    
    private Button cartAddButton;
    
    private View cartButtonContainer;
    
    private TipsView tipsView;
    
    private BuyToolBarListener listener;
    
    public BuyToolBar(Context context) {
        this(context, null);
    }

    public BuyToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyToolBar(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        // Orientation is set before the layout is inflated into this bar.
        setOrientation(HORIZONTAL);
        setupView(context);
    }
    
    private void setupView(Context context) {
        inflate(context, R.layout.buy_tool_bar, this);
        buyButton = (Button) this.findViewById(R.id.buy_button);
        buyButton.setOnClickListener(this);
        cartAddButton = (Button) this.findViewById(R.id.cart_add);
        cartAddButton.setOnClickListener(this);
        cartButtonContainer = this.findViewById(R.id.cart_button_container);
        cartButtonContainer.setOnClickListener(this);
        tipsView = (TipsView) this.findViewById(R.id.tips_view);
        // The badge is configured as a DIGEST tip tracking the "cart" key, the same type
        // BottomTabBar gives its cart id.
        tipsView.setTipsType(TipsType.DIGEST);
        tipsView.setTipsKey("cart");
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, clicks are dropped without any effect.
        if (listener != null) {
            if (v == buyButton) {
                listener.onBuyClicked();
            } else if (v == cartAddButton) {
                listener.onAddToCartClicked();
            } else if (v == cartButtonContainer) {
                listener.onCartClicked();
            }
        }
    }
    
    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setBarClickListener(BuyToolBarListener l) {
        listener = l;
    }

}
