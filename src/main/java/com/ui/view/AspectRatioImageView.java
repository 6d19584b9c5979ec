/*
 * Image view that sizes itself to its drawable's aspect ratio. After normal measuring it keeps one
 * measured side and derives the other from the drawable's intrinsic size. The first styleable
 * attribute picks the kept side: 0, the default, keeps the width and 1 keeps the height.
 */
package com.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.idyyg.tokohemat.R;

public class AspectRatioImageView extends ImageView {
    private Dimension aspectMode = Dimension.WIDTH;
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.AspectRatioImageView, defStyleAttr, 0);

        // Reads the mode by attribute index. Any value other than 0 or 1 leaves the width mode in
        // place.
        int mode = attributes.getInt(0, 0);
        switch (mode) {
            case 0:
                aspectMode = Dimension.WIDTH;
                break;
            case 1:
                aspectMode = Dimension.HEIGHT;
                break;
            default:
                break;
        }
        // The TypedArray must be recycled once its values have been read.
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no drawable, or one without an intrinsic size (a color drawable reports -1), the
        // normal measurement stands, and no division by zero can happen.
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0
                || getDrawable().getIntrinsicHeight() <= 0) {
            return;
        }
        if (aspectMode == Dimension.WIDTH) {
            int fixedWidth = getMeasuredWidth();
            // Multiplies before dividing to keep integer precision. For example, width 300 with a
            // 400x200 drawable gives 300*200/400 = 150. The derived height ignores
            // heightMeasureSpec.
            int fixedHeight = fixedWidth * getDrawable().getIntrinsicHeight() / getDrawable().getIntrinsicWidth();
            setMeasuredDimension(fixedWidth, fixedHeight);
        } else if (aspectMode == Dimension.HEIGHT) {
            int fixedHeight = getMeasuredHeight();
            // For example, height 150 with a 400x200 drawable gives 150*400/200 = 300.
            int fixWidth = fixedHeight * getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight();
            setMeasuredDimension(fixWidth, fixedHeight);
        }
    }
}
