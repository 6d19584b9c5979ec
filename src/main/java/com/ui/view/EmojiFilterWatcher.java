/*
 * Blocks pasted or multi-character input that contains emoji. Before each change it saves the
 * text; if the inserted span holds emoji, it restores the saved text and puts the cursor at the
 * end. The hasEmoji flag lets the restore's own text change pass through once before filtering
 * resumes.
 */
package com.ui.view;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

class EmojiFilterWatcher implements TextWatcher {

    final ContainsEmojiEditText editText;
    
    EmojiFilterWatcher(ContainsEmojiEditText view) {
        editText = view;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // The saved text is not overwritten while a restore is in progress.
        if (!editText.hasEmoji) {
            editText.text = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!editText.hasEmoji) {
            // Only insertions of two or more chars are checked; single-char changes are never
            // filtered.
            if (count >= 2) {
                CharSequence input = s.subSequence(start, start + count);
                if (ContainsEmojiEditText.containsEmoji(input.toString())) {
                    editText.hasEmoji = true;
                    editText.setText(editText.text);
                    CharSequence currentText = editText.getText();
                    if (currentText instanceof Spannable) {
                        Selection.setSelection((Spannable) currentText, currentText.length());
                    }
                }
            }
        } else {
            // This is the change caused by the restore itself, so the flag is cleared and the next
            // edit is checked again.
            editText.hasEmoji = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        
    }

}
