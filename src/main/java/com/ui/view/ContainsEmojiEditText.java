/*
 * EditText that attaches an EmojiFilterWatcher in every constructor. It also offers a static check
 * for characters outside the accepted ranges. containsEmoji scans one char at a time, so any
 * character outside the Basic Multilingual Plane, which is stored as a surrogate pair, is
 * reported.
 */
package com.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class ContainsEmojiEditText extends EditText {
    String text;
    boolean hasEmoji;
    private Context context;

    public ContainsEmojiEditText(Context paramContext) {
        super(paramContext);
        context = paramContext;
        initWatcher();
    }

    public ContainsEmojiEditText(Context paramContext,
                                 AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        context = paramContext;
        initWatcher();
    }

    public ContainsEmojiEditText(Context paramContext,
                                 AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        context = paramContext;
        initWatcher();
    }

    private void initWatcher() {
        addTextChangedListener(new EmojiFilterWatcher(this));
    }

    // Characters outside these ranges (such as surrogate halves) count as emoji.
    private static boolean isValidChar(char codePoint) {
        if ((codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF))) {
            return true;
        }
        return false;
    }

    /**
     * Returns true at the first rejected char. For example, "a" followed by U+1F600 fails at index
     * 1, the high surrogate 0xD83D. An escape char, 0x1B, also fails, while tab, newline and
     * carriage return pass.
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isValidChar(codePoint)) {
                return true;
            }
        }
        return false;
    }
}
