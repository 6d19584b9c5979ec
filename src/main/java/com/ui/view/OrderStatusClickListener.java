/*
 * Callback that receives the same order details for a status tap and for a detail tap.
 */
package com.ui.view;

public interface OrderStatusClickListener {
	public void onStatusClick(String activityId, String orderId, String imageUrl, int orderStatus, boolean canShow);
	public void onShowDetailClick(String activityId, String orderId, String imageUrl, int orderStatus, boolean canShow);
}
