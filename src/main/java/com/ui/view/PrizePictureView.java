/*
 * Shows one prize picture slot at a fixed aspect ratio: either an empty slot with an add button,
 * or a picture with a delete button. setPrize switches between the two and stores the item on the
 * delete button's tag, which the delete listener and onSizeChanged read back. A bitmap shows at
 * once, while a URL is loaded through BitmapLoader only once the view has a size.
 */
package com.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.idyyg.tokohemat.R;
import com.lantemex.BitmapLoader;
import com.lantemex.UploadItem;
import com.util.ImageLoader;

public class PrizePictureView extends AspectRatioFrameLayout {

	private ImageView pictureView;
	private ImageView deleteButton;
	private View addButton;

	public PrizePictureView(Context context) {
		this(context, null);
	}

	public PrizePictureView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PrizePictureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupView(context);
	}

	private void setupView(Context context) {
		inflate(context, R.layout.show_prize_item, this);
		pictureView = (ImageView) findViewById(R.id.picture);
		deleteButton = (ImageView) findViewById(R.id.delete);
		addButton = findViewById(R.id.add);
	}

	public void setPrize(UploadItem uploadItem) {

		// A null item gives the empty slot. Any pending ImageLoader request on the picture is
		// canceled before the translucent placeholder and the add-picture background are set.
		if (uploadItem == null) {
			addButton.setVisibility(VISIBLE);
			deleteButton.setVisibility(INVISIBLE);
			ImageLoader.cancelLoad(getContext(), pictureView);
			pictureView.setImageDrawable(getContext().getResources().getDrawable(
					R.color.translucent_color));
			pictureView.setBackgroundColor(getContext().getResources().getColor(
					R.color.add_picture_background));
		} else {
			addButton.setVisibility(INVISIBLE);
			deleteButton.setVisibility(VISIBLE);
			// A bitmap takes precedence over the URL and is shown directly.
			if (uploadItem.bitmap != null) {
				BitmapLoader.getInstance().cancelLoad(pictureView);
				pictureView.setImageBitmap(uploadItem.bitmap);
			} else if (!TextUtils.isEmpty(uploadItem.url)) {
				// loading waits for a measured size, see onSizeChanged
				if (pictureView.getWidth() > 0 && pictureView.getHeight() > 0) {
					BitmapLoader.getInstance().display(pictureView, uploadItem.url,
							R.drawable.goods_default_icon);
				}
			}
			pictureView.setBackgroundColor(getContext().getResources().getColor(
					R.color.translucent_color));
		}
		// The tag is set on both paths, and it is null for an empty slot, so onSizeChanged and the
		// delete listener find no item then.
		deleteButton.setTag(uploadItem);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// When the view first gets a real size, this starts the URL load that setPrize skipped
		// while the size was zero. Items that carry a bitmap are passed over because they were
		// already shown.
		if (w > 0 && h > 0) {
			Object tag = deleteButton.getTag();
			if (tag != null && tag instanceof UploadItem) {
				UploadItem uploadItem = (UploadItem) tag;
				if (uploadItem.bitmap == null && !TextUtils.isEmpty(uploadItem.url)) {
					BitmapLoader.getInstance().display(pictureView, uploadItem.url,
							R.drawable.goods_default_icon);
				}
			}
		}
	}

	public void setAddListener(OnClickListener clickListener) {
		addButton.setOnClickListener(clickListener);
	}

	public void setDeleteListener(OnClickListener clickListener) {
		deleteButton.setOnClickListener(clickListener);
	}
}
