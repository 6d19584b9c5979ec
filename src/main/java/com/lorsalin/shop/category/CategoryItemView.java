/*
 * Draws one category cell: icon, title and a tip badge. bind prefers a remote icon URL over a
 * local drawable. The badge shows only when the item has a tag and GoodsCategoryPrefs still
 * reports the tip as visible for that id, which is the default.
 */
package com.lorsalin.shop.category;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.BadgeHelper;
import com.util.ImageLoader;

public class CategoryItemView extends LinearLayout {

    private ImageView icon;
    private TextView title;
    private ImageView tipsView;

    public CategoryItemView(Context context) {
        this(context, null);
    }

    public CategoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupView(context);
    }

    private void setupView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.category_view, this);
        icon = (ImageView)findViewById(R.id.icon);
        tipsView = (ImageView) findViewById(R.id.tips);
        title = (TextView)findViewById(R.id.title);
        BadgeHelper.setBackgroundDrawable(this, this.getResources().getDrawable(R.color.global_background_color));
    }

    public void bind(CategoryItem item) {
        // An empty name marks the blank filler cell. Only the badge is hidden here; the icon and
        // title are not touched.
        if (TextUtils.isEmpty(item.name)) {
            tipsView.setVisibility(View.GONE);
            return;
        }
        // If iconUrl is null and iconRes is 0, the icon is left as it was.
        if (item.iconUrl != null) {
            ImageLoader.displayFallbackAvatar(this.getContext(), this.icon, item.iconUrl);
        }
        else if (item.iconRes != 0) {
            this.icon.setImageDrawable(this.getResources().getDrawable(item.iconRes));
        }
        title.setText(item.name);
        // This reads shared preferences on every bind, so a tip hidden through
        // GoodsCategoryPrefs.setTipVisible disappears the next time the cell is bound.
        boolean visible = GoodsCategoryPrefs.getInstance().isTipVisible(this.getContext(), item.id);
        if (TextUtils.isEmpty(item.tag) == false && visible) {
            tipsView.setVisibility(View.VISIBLE);
        }else {
            tipsView.setVisibility(View.GONE);
        }
    }
}
