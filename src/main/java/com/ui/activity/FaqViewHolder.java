/*
 * Caches row views: questionText and indicator for group rows, and answerText for child rows.
 */
package com.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

class FaqViewHolder{
    public TextView questionText;
    public ImageView indicator;
    public TextView answerText;
}
