/*
 * Fired by the detail view when its user panel reports a login click.
 */
package com.ui.view;

public interface OnActionListener {

  void onAction();
}
