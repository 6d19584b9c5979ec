/*
 * Eagerly created singleton that builds the text color list for bottom bar buttons from two color
 * resources.
 */
package com.util;

import android.content.Context;
import android.content.res.ColorStateList;

import com.idyyg.tokohemat.R;

public class ColorStateFactory {

	private static ColorStateFactory instance = new ColorStateFactory();
	
	public static ColorStateFactory getInstance() {
		return instance;
	}
	
	public ColorStateList buildColorStateList(Context context) {
		// ColorStateList takes the first state set that matches, so order matters: disabled wins
		// over pressed, focused or selected, and the empty set at the end matches anything left
		// over.
		int[][] states = new int[][] {
				new int[] { -android.R.attr.state_enabled },
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_focused },
				new int[] { android.R.attr.state_selected },
				new int[] {}
		};
		// Colors pair with the state sets by index: gray for disabled and for the default, the
		// normal color for pressed, focused and selected.
		int[] colors = new int[] {
				context.getResources()
						.getColor(R.color.main_bottom_bar_btn_text_color_gray),
				context.getResources().getColor(
						R.color.main_bottom_bar_btn_text_color_normal),
				context.getResources().getColor(
						R.color.main_bottom_bar_btn_text_color_normal),
				context.getResources().getColor(
						R.color.main_bottom_bar_btn_text_color_normal),
				context.getResources()
						.getColor(R.color.main_bottom_bar_btn_text_color_gray) };

		return new ColorStateList(states, colors);
	}
}
