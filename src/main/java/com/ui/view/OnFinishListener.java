/*
 * Fired by the detail view when its countdown reaches zero.
 */
package com.ui.view;

public interface OnFinishListener {

  void onFinished();
}
