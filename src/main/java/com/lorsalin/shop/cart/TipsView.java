/*
 * Badge view: a FrameLayout holding a centred image and a centred text, hidden (GONE) from
 * creation. It follows a set of tip keys registered with TipsManager. setTipsType picks which
 * child shows and how the image looks, and setTipsValue fills the text. Adding keys unregisters
 * the view, adds each key and requests a refresh for it, then registers the view again.
 */
package com.lorsalin.shop.cart;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TipsView extends FrameLayout {

    private ImageView tipsImage;

    private TextView tipsText;

    private TipsType tipsType;

    /**
     * Keys accumulate across addTipsKeys calls; only clearTips and the set methods empty this set.
     * getTipsKeys returns the set itself.
     */
    private Set<String> tipsKeys = new HashSet<String>();

    private TipsSelectListener selectListener;

    public TipsView(Context context) {
        this(context, null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        tipsImage = new ImageView(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(tipsImage, params);

        tipsText = new TextView(context);
        // The default size is a dimension in pixels; setTipsTextSize can replace it with any unit.
        tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tips_text_size));
        tipsText.setTextColor(getResources().getColor(R.color.white));
        tipsText.setGravity(Gravity.CENTER);
        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(tipsText, params);

        setVisibility(View.GONE);
    }

    /**
     * Leaves the view unregistered until a later add or set call registers it again.
     */
    public void clearTips() {
        tipsKeys.clear();
        TipsManager.getInstance().unregister(this);
    }

    public void setTipsTextSize(int unit, int dimension) {
        tipsText.setTextSize(unit, dimension);
    }

    /**
     * Empty or null keys are skipped. A key already in the set is still refreshed. An empty list
     * still registers the view again.
     */
    public void addTipsKeys(List<String> keys) {
        TipsManager manager = TipsManager.getInstance();
        manager.unregister(this);
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                tipsKeys.add(key);
                manager.requestRefresh(key);
            }
        }
        manager.register(this);
    }

    /**
     * Same steps as the list version, for varargs.
     */
    public void addTipsKeys(String... keys) {
        TipsManager manager = TipsManager.getInstance();
        manager.unregister(this);
        for (String key : keys) {
            if (!TextUtils.isEmpty(key)) {
                tipsKeys.add(key);
                manager.requestRefresh(key);
            }
        }
        manager.register(this);
    }

    public boolean hasTipsKey(String key) {
        return tipsKeys.contains(key);
    }

    public Set<String> getTipsKeys() {
        return tipsKeys;
    }

    public void setOnSelectListener(TipsSelectListener listener) {
        selectListener = listener;
    }

    /**
     * The listener hears every call, including ones that leave the state unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selectListener != null) {
            selectListener.onSelected(this, selected);
        }
    }

    public void setTextColor(int color) {
        tipsText.setTextColor(color);
    }

    public void setTipsBackground(int resId) {
        tipsImage.setBackgroundResource(resId);
    }

    public void setTipsImageDrawable(int resId) {
        tipsImage.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setTipsKey(String key) {
        clearTips();
        addTipsKeys(key);
    }

    public void setTipsKeys(List<String> keys) {
        clearTips();
        addTipsKeys(keys);
    }

    /**
     * Does nothing when the type is unchanged. DIGEST resizes the image to a tips_size_1 square
     * with a background; a later RED_DOT or TEXT leaves that size and background in place. NONE
     * only records the type.
     */
    public void setTipsType(TipsType type) {
        boolean changed = tipsType != type;
        if (changed) {
            tipsType = type;
            if (type == TipsType.RED_DOT) {
                tipsImage.setImageDrawable(getResources().getDrawable(R.drawable.red_dot_tips));
                tipsImage.setVisibility(View.VISIBLE);
                tipsText.setVisibility(View.GONE);
            } else if (type == TipsType.DIGEST) {
                int px = getResources().getDimensionPixelOffset(R.dimen.tips_size_1);
                LayoutParams params = (LayoutParams) tipsImage.getLayoutParams();
                params.width = px;
                params.height = px;
                tipsImage.setBackgroundResource(R.drawable.tips_background_1);
                updateViewLayout(tipsImage, params);
                tipsImage.setVisibility(View.VISIBLE);
                tipsText.setVisibility(View.VISIBLE);
            } else if (type == TipsType.TEXT) {
                tipsImage.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Text is parsed as HTML; null or empty text clears it.
     */
    public void setTipsValue(String text) {
        if(!TextUtils.isEmpty(text)) {
            tipsText.setText(Html.fromHtml(text));
        } else {
            tipsText.setText(null);
        }
    }
}
