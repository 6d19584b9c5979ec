/*
 * Switches the integration detail screen between point types when a tab changes. It stores the
 * index as currentType and picks the empty-view message: tab 0 gets the no-points text and any
 * other tab the not-used text. It then shows that type's already loaded records, if there are any.
 */
package com.ui.user;

import com.idyyg.tokohemat.R;
import com.ui.view.TabSelectListener;

class PointsPickerListener implements TabSelectListener {
    final IntegrationDetailActivity activity;

    PointsPickerListener(IntegrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(int index) {
        activity.currentType = index;
        int resId = activity.currentType == 0 ? R.string.no_points_message : R.string.points_not_used_message;
        activity.emptyView.setMessageResId(resId);
        // When the type has no loaded history yet, the list keeps the previous tab's items.
        if (activity.adapter != null && index < activity.records.length && (activity.records[activity.currentType] != null)) {
            activity.adapter.setItems(activity.records[activity.currentType].records);
        }
    }

    @Override
    public void onTabClicked(int index) {
    }
}
