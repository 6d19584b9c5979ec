/*
 * One row of the pk goods list: a picture, a name, a participant count and a start button.
 * bindGoods fills the row and gives the start button a new listener tied to that goods. Binding a
 * recycled row again therefore replaces the earlier target.
 */
package com.ui.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.data.model.PkGoods;
import com.idyyg.tokohemat.R;
import com.util.ImageLoader;

public class PkGoodsView extends RelativeLayout {

	private ImageView picture;
	private ImageView startPkButton;
	private TextView nameText;
	private TextView joinNumText;

	public PkGoodsView(Context context) {
		this(context, null);
	}

	public PkGoodsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PkGoodsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupView(context);
	}

	private void setupView(Context context) {
		inflate(context, R.layout.item_view_pk_list, this);
		picture = (ImageView) findViewById(R.id.goods_picture);
		startPkButton = (ImageView) findViewById(R.id.start_pk);
		nameText = (TextView) findViewById(R.id.goods_name);
		joinNumText = (TextView) findViewById(R.id.goods_joinnum);
	}

	public void bindGoods(final PkGoods goods) {
		ImageLoader.display(getContext(), picture, goods.cover);

		nameText.setText(goods.name);

		// The string resource is a format pattern. It is filled with the goods count and then
		// parsed as HTML, so markup in the resource can style the number.
		String fmt = getResources().getString(R.string.pk_item_join_num);
		String numText = String.format(fmt, goods.count);
		joinNumText.setText(Html.fromHtml(numText));
		// A new listener is made on each bind so the tap always opens the goods bound last.
		startPkButton.setOnClickListener(new PkGoodsClickListener(this, goods));
	}

}
