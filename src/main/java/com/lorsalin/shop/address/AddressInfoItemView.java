/*
 * Shows one FormGroup as a row with an icon, a title and one EditText per field, and writes edits
 * straight back into the caller's value map. bind must run before any typing: it sets the group
 * and map, then grows or trims the EditTexts to the field count so a reused row keeps its existing
 * inputs. It fills the inputs from the map and shows the tip icon when a flagged required field is
 * empty. Each text change reruns saveInputs over all fields of the row.
 */
package com.lorsalin.shop.address;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.TextInputUtil;
import com.util.ViewBackgroundUtil;

import java.util.Map;

public class AddressInfoItemView extends RelativeLayout implements TextWatcher {

	private TextView titleView;
	private ImageView iconView;
	private ImageView tipsIconView;
	private LinearLayout containerLayout;
	/**
	 * Shared with the caller, not copied: saveInputs puts and removes entries on it directly.
	 */
	private Map<String, String> values;
	private FormGroup group;

	public AddressInfoItemView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(context, R.layout.view_addr_info_item, this);
		iconView = (ImageView) findViewById(R.id.icon);
		tipsIconView = (ImageView) findViewById(R.id.tips_icon);
		titleView = (TextView) findViewById(R.id.title);
		containerLayout = (LinearLayout) findViewById(R.id.info_container);
	}
	
	public void bind(FormGroup group, Map<String, String> values) {
		this.group = group;
		this.values = values;
		
		iconView.setImageDrawable(getResources().getDrawable(group.icon));
		titleView.setText(getResources().getString(group.title));
		
		int len = group.fields.length;
		// Only missing inputs are created: with three fields and one existing child, two EditTexts
		// are added. Surplus children are removed from index len onward.
		if (len > containerLayout.getChildCount()) {
			int count = containerLayout.getChildCount();
			for (int i = count; i < len; i++) {
				EditText edit = new EditText(getContext());
				edit.setGravity(15);
				edit.setPadding(0, getPaddingTop(), getResources().getDimensionPixelOffset(R.dimen.content_horizontal_margin),getPaddingBottom());
				
				ViewBackgroundUtil.setBackgroundCompat(edit, getResources().getDrawable(R.color.white));
				edit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.normal_content_size_level_6));
				edit.setTextColor(getResources().getColor(R.color.get_verify_code_text_color));
				edit.setHintTextColor(getResources().getColor(R.color.get_verify_code_color));
				edit.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.addr_info_edit_min_height));
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lp.bottomMargin = 1;
				containerLayout.addView(edit, lp);
			}
		} else if (len < containerLayout.getChildCount()) {
			containerLayout.removeViews(len, containerLayout.getChildCount() - len);
		}
		
		tipsIconView.setVisibility(View.INVISIBLE);
		for (int i = 0; i < containerLayout.getChildCount(); i++) {
			AddrField field = group.fields[i];
			EditText edit = (EditText) containerLayout.getChildAt(i);
			edit.setInputType(field.inputType);
			edit.setHint(field.formatLabel(getContext()));
			// The listener is removed while setText runs so that filling the field does not
			// trigger saveInputs, which would rewrite the map and tip icon partway through
			// binding. It is added back afterwards.
			edit.removeTextChangedListener(this);
			// Fields are matched to inputs by position, which lines up because the resize above
			// left exactly len children.
			String value = values.get(field.key);
			if (!TextUtils.isEmpty(value)) {
				edit.setText(value);
			} else {
				edit.setText("");
				if (field.showHint && field.required) {
					tipsIconView.setVisibility(View.VISIBLE);
				}
			}
			edit.addTextChangedListener(this);
		}
	}

	private void saveInputs() {
		tipsIconView.setVisibility(View.INVISIBLE);
		// Nothing is saved before the first bind, when there is no map or group yet.
		if (values == null || group == null) {
			return;
		}
		
		for (int i = 0; i < containerLayout.getChildCount(); i++) {
			AddrField field = group.fields[i];
			EditText edit = (EditText) containerLayout.getChildAt(i);
			String value = TextInputUtil.getTrimmedText(edit);
			// Empty input removes the key rather than storing an empty string, so toPayload later
			// sees null for it. The tip icon ends up visible if any flagged required field is
			// empty.
			if (TextInputUtil.isTextEmpty(value)) {
				values.remove(field.key);
				if (field.showHint && field.required) {
					tipsIconView.setVisibility(View.VISIBLE);
				}
			} else {
				values.put(field.key, value);
			}
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}

	@Override
	public void afterTextChanged(Editable s) {
		saveInputs();
	}
}
