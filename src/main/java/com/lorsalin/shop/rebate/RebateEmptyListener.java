/*
 * Reacts to the empty view of RebateDetailActivity. One callback swaps in the invitation message,
 * button text and image, one reloads from the first page, and one shares the app with a tag naming
 * this screen as the source.
 */
package com.lorsalin.shop.rebate;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;
import com.util.ShareUtil;

class RebateEmptyListener implements DialogActionListener{
    final RebateDetailActivity activity;
    
    RebateEmptyListener(RebateDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        //这里变更面板，改变错误提示信息、按钮名称及图片.
        activity.emptyView.setMessageResId(R.string.rebate_invitation_empty_message);
        activity.emptyView.setButtonText(R.string.rebate_invit_friends);
        activity.emptyView.setImageRes(R.drawable.friends_top_up_icon);
    }

    @Override
    public void onConfirm() {
        activity.page = 1;
        activity.loadPage();
    }

    @Override
    public void onDismiss() {
        ShareUtil.shareApp(activity,"user_rebate_detail_empty");
    }
    
}
