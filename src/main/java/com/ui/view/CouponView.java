package com.ui.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.data.model.CouponLite;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;
import com.lorsalin.shop.message.CommandUtil;
import com.util.StringUtil;

/**
 * A wrapper class to display the coupon info and status, also it can display
 * whether the coupon is selected by checking the check box.
 */
public class CouponView extends LinearLayout implements View.OnClickListener {

	/**
	 * Coupon image that also carries the enabled state.
	 */
	private PacketsView packetsView;
	private CheckBox checkBox;
	private CouponLite coupon;
	/**
	 * Set by bindFull; when false, clicks do nothing.
	 */
	private boolean eligible;
	private View container;

	public CouponView(Context context) {
		this(context, null);
	}

	public CouponView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CouponView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOrientation(HORIZONTAL);
		setupView(context);
	}
	

	/**
	 * Update the display state.
	 * 
	 * @param usable
	 *            whether the coupon can be used in this activity.
	 * @param coupon
	 *            the coupon to display
	 * @param selected
	 *            whether the coupon is selected
	 * @param listMode
	 *            whether the view is in ListView
	 */
	private void updateState(boolean usable, CouponLite coupon, boolean selected,
			boolean listMode) {
		
		eligible = usable;
		// is the coupon usable?
		if (usable && coupon.status == 1) {
			packetsView.setPacketsEnable(true);
		} else {
			packetsView.setPacketsEnable(false);
		}
		
		// is the user select this coupon?
		checkBox.setChecked(selected);

		// In list mode the check box container shows for usable coupons and keeps its space
		// otherwise, and the row itself takes no clicks. Outside list mode the container is hidden
		// and a click on the row runs onClick.
		if (listMode) {
			if (usable) {
				container.setVisibility(View.VISIBLE);
			} else {
				container.setVisibility(View.INVISIBLE);
			}
			// Clears a listener that may remain from an earlier non-list bind of the same view.
			setOnClickListener(null);
			setClickable(false);
		} else {
			container.setVisibility(View.GONE);
			setOnClickListener(this);
		}
	}

	private void setupView(Context context) {
		inflate(context, R.layout.red_packets_item_view, this);
		packetsView = (PacketsView) findViewById(R.id.packets_image);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		container = findViewById(R.id.left_container);
	}

	/**
	 * Same as bindFull with usable set to true.
	 */
	public void bind(CouponLite coupon, boolean requested, boolean listMode) {
		bindFull(true, coupon, requested, listMode);
	}

	/**
	 * With a null coupon the stored coupon is cleared but the displayed state is left as it was,
	 * and clicks become no-ops.
	 */
	public void bindFull(boolean usable, CouponLite coupon, boolean requested,
			boolean listMode) {
		this.eligible = usable;
		this.coupon = coupon;
		if (coupon != null) {
			// The second argument is the inverse of listMode.
			packetsView.setCoupon(coupon, !listMode);
			updateState(usable, coupon, requested, listMode);
		}
	}

	public boolean isPacketsEnabled() {
		return packetsView.isPacketsEnabled();
	}

	public boolean isCheckBoxChecked() {
		return checkBox.isChecked();
	}

	@Override
	public void onClick(View v) {
		// Acts only for a bound, eligible coupon with status 1, the same rule that enables the
		// image.
		if (coupon == null || !eligible || coupon.status != 1) {
			return;
		}
		
		// A coupon command is handled first; without one, MainActivity opens with extra_index 0.
		if (!StringUtil.isEmptyOrNull(coupon.cmd)) {
			CommandUtil.handleCommand(getContext(), coupon.cmd);
		} else {
			Intent intent = new Intent(getContext(), MainActivity.class);
			intent.putExtra("extra_index", 0);
			getContext().startActivity(intent);
		}
	}
}
