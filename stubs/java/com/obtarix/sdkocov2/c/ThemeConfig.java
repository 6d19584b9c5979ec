// Stand-in for the DOKU wallet SDK's theme settings (com.obtarix.sdkocov2.c.ThemeConfig), which are
// not in the project. Nothing sets them here, so the layouts' own look is kept.
package com.obtarix.sdkocov2.c;

import android.graphics.drawable.Drawable;

public class ThemeConfig {
    private String fontPath;
    private String toolbarColor;
    private String textColor;
    private String backgroundColor;
    private Drawable buttonBackground;
    private String buttonTextColor;
    private String labelColor;

    public String getFontPath() {
        return fontPath;
    }

    public String getToolbarColor() {
        return toolbarColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public Drawable getButtonBackground() {
        return buttonBackground;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public String getLabelColor() {
        return labelColor;
    }
}
