package com.lantemex;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.idyyg.tokohemat.R;

import java.util.List;

public class PrizeValidator {
  public static boolean shouldSkipValidation() {
    return false;
  }
  public static int getMaxPictures() {
    return 5;
  }
  /**
   * Returns false on the first failing rule: missing or empty file list, empty content, or content longer
   * than 300 characters. If showMsg is set, it also shows a toast for that rule.
   */
  public static boolean validatePrize(Context context, List<UploadItem> files, CharSequence content, boolean showMsg) {
    boolean result = true;
    if (files == null || files.size() < 1) {
      result = false;
      if (showMsg) {
        Toast.makeText(context, R.string.show_prize_picture_missing, Toast.LENGTH_SHORT).show();
      }
    } else if (TextUtils.isEmpty(content) || content.length() < 1) {
      result = false;
      if (showMsg) {
        Toast.makeText(context, R.string.show_prize_content_too_less, Toast.LENGTH_SHORT).show();
      }
    } else if (content.length() > 300) {
      result = false;
      if (showMsg) {
        Toast.makeText(context, R.string.show_prize_content_too_long, Toast.LENGTH_SHORT).show();
      }
    }
    return result;
  }
}
