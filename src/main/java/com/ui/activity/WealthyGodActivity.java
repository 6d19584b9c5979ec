/*
 * Browser screen with a cart button in its title bar. initViews runs after super.onCreate; this
 * class sets no layout of its own, so the views it looks up must already exist by then. It tints
 * the cart icon white, shows the share slot as the cart entry, and sets up the tips view with the
 * digest type and the "cart" key. Tapping the entry opens CartActivity with extra_refresh set to
 * true.
 */
package com.ui.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.cart.TipsType;
import com.lorsalin.shop.cart.TipsView;
import com.ui.browser.BrowserActivity;

public class WealthyGodActivity extends BrowserActivity implements View.OnClickListener {

    private ImageView shareImage;
    private View shareView;
    private TipsView tipsView;

    private void initViews() {

        shareImage = (ImageView) findViewById(R.id.share_image);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_cart);
        shareImage.setImageDrawable(drawable);
        // SRC_IN keeps the icon's shape but replaces all of its colors with white.
        shareImage.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        shareView = findViewById(R.id.share);
        shareView.setOnClickListener(this);
        shareView.setVisibility(View.VISIBLE);

        tipsView = (TipsView) findViewById(R.id.tips_view);
        tipsView.setTipsType(TipsType.DIGEST);
        tipsView.setTipsKey("cart");
    }

    @Override
    public void onClick(View v) {
        // The activity listens only to this one view, and clicks from any other view do nothing.
        if (v == shareView) {
            Intent intent = new Intent(this, CartActivity.class);
            intent.putExtra("extra_refresh", true);
            this.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
    }
}
