/*
 * Builds a watermark path from chained settings. Image content gives an image segment with an
 * optional width scale. Any other type, null included, gives a text segment with optional font,
 * size and fill. Dissolve, offsets and gravity are appended after that. The builder can be reused
 * after a reset.
 */
package com.lantemex;

import android.text.TextUtils;

import com.lantemex.net.util.UrlEncoder;

public class UrlBuilder {
	
	private ContentType type;
	private String content;
	private Gravity gravity;
	/**
	 * A value of -1 in any numeric field means unset, so that segment is left out.
	 */
	private int dissolve = -1;
	private String font;
	private int fontSize = -1;
	private String fill;
	private int dx = -1;
	private int dy = -1;
	private float widthScale = -1;
	
	public UrlBuilder setWidthScale(float widthScale) {
		this.widthScale = widthScale;
		return this;
	}
	
	public UrlBuilder setDissolve(int dissolve) {
		this.dissolve = dissolve;
		return this;
	}
	
	public UrlBuilder setGravity(Gravity gravity) {
		this.gravity = gravity;
		return this;
	}
	
	public UrlBuilder setType(ContentType type) {
		this.type = type;
		return this;
	}
	
	public UrlBuilder setContent(String content) {
		this.content = content;
		return this;
	}
	
	/**
	 * Example: type IMAGE, width scale 0.2 and gravity SOUTHEAST build "/image/<encoded
	 * content>/ws/0.2/gravity/SouthEast". String values are URL-encoded, numbers are not.
	 */
	public String buildPath() {
		StringBuilder sb = new StringBuilder();
		if (type == ContentType.IMAGE) {
			sb.append("/image/");
			sb.append(UrlEncoder.encode(content));
			if (widthScale != -1) {
				sb.append("/ws/");
				sb.append(String.valueOf(widthScale));
			}
		} else {
			sb.append("/text/");
			sb.append(UrlEncoder.encode(content));
			if (!TextUtils.isEmpty(font)) {
				sb.append("/font/");
				sb.append(UrlEncoder.encode(font));
			}
			if (fontSize != -1) {
				sb.append("/fontsize/");
				sb.append(String.valueOf(fontSize));
			}
			if (!TextUtils.isEmpty(fill)) {
				sb.append("/fill/");
				sb.append(UrlEncoder.encode(fill));
			}
		}
		if (dissolve != -1) {
			sb.append("/dissolve/");
			sb.append(String.valueOf(dissolve));
		}
		if (dx != -1) {
			sb.append("/dx/");
			sb.append(String.valueOf(dx));
		}
		if (dy != -1) {
			sb.append("/dy/");
			sb.append(String.valueOf(dy));
		}
		if (gravity != null) {
			sb.append("/gravity/");
			sb.append(gravity.getLabel());
		}
		return sb.toString();
	}
	
	/**
	 * Puts every field back to its unset value, so no segment from an earlier build leaks into the
	 * next one.
	 */
	public void reset() {
		type = null;
		dissolve = -1;
		dx = -1;
		dy = -1;
		fill = null;
		font = null;
		fontSize = -1;
		gravity = null;
		content = null;
		widthScale = -1;
	}
	
	@Override
	public String toString() {
		// The string form is the built path.
		return buildPath();
	}
}
