/*
 * Supplies the share dialog's grid. The constructor builds the option list once from
 * ShareActivity.flag, in a fixed order. Ids 4 and 8 come first, only when
 * AppVersion.isWechatInstalled is true, then 1, 2 and 16, each added only if its bit is set.
 * getView draws each option as a centred TextView with its icon above the label, reusing recycled
 * views.
 */
package com.lorsalin.shop.share;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.util.AppVersion;

import java.util.ArrayList;
import java.util.List;

class ShareOptionAdapter extends BaseAdapter {

	final ShareActivity activity;
    List<ShareOption> options = new ArrayList<ShareOption>();

    public ShareOptionAdapter(ShareActivity activity) {
    	this.activity = activity;

        // This first object serves id 4, and every later branch makes a new one, so no two entries
        // share an object. If bit 4 is clear, this object goes unused.
        ShareOption shareItem = new ShareOption(activity);
        
        // check wechat install
        if (AppVersion.isWechatInstalled(activity)) {
            // Example: flag 21 (16 + 4 + 1) yields ids 4, 1 and 16 when the check passes, or only
            // 1 and 16 when it fails; flag 0 leaves the grid empty.
            if ((activity.flag & 4) != 0) {
                // share to wechat
                shareItem.platformId = 4;
                shareItem.labelRes = R.string.share_wechat;
                shareItem.iconRes = R.drawable.ssdk_oks_logo_wechat;
                options.add(shareItem);
            }

            if ((activity.flag & 8) != 0) {
                // share to moments
                shareItem = new ShareOption(activity);
                shareItem.platformId = 8;
                shareItem.labelRes = R.string.share_wechat_friends;
                shareItem.iconRes = R.drawable.ssdk_oks_logo_wechatmoments;
                options.add(shareItem);
            }
        }

        if ((activity.flag & 1) != 0) {
            // share to qq
            shareItem = new ShareOption(activity);
            shareItem.platformId = 1;
            shareItem.labelRes = R.string.share_qq;
            shareItem.iconRes = R.drawable.ssdk_oks_logo_qq;
            options.add(shareItem);
        }

        if ((activity.flag & 2) != 0) {
            // share to qzone
            shareItem = new ShareOption(activity);
            shareItem.platformId = 2;
            shareItem.labelRes = R.string.share_qzone;
            shareItem.iconRes = R.drawable.ssdk_oks_logo_qzone;
            options.add(shareItem);
        }

        if ((activity.flag & 16) != 0) {
            // share to facebook
            shareItem = new ShareOption(activity);
            shareItem.platformId = 16;
            shareItem.labelRes = R.string.share_facebook;
            shareItem.iconRes = R.drawable.ssdk_oks_logo_facebook;
            options.add(shareItem);
        }
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, matching the position lookup in ShareItemClickListener.
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // New views are styled once; recycled views keep that styling and only get their text and
        // icon rebound.
        if (convertView == null) {
            textView = new TextView(activity);
            // COMPLEX_UNIT_PX is used because getDimension already returns pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.normal_content_size_level_3));
            textView.setTextColor(activity.getResources().getColor(R.color.text_black_color));
            textView.setGravity(Gravity.CENTER);
            textView.setCompoundDrawablePadding(activity.getResources().getDimensionPixelOffset(R.dimen.share_icon_padding));
        } else {
            textView = (TextView) convertView;
        }
        ShareOption shareItem = options.get(position);
        textView.setText(shareItem.labelRes);
        // The icon goes in the top slot of the left, top, right, bottom arguments, so it sits
        // above the label.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, shareItem.iconRes, 0, 0);

        return textView;
    }

}
