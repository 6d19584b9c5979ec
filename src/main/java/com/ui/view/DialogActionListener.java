/*
 * Callback contract for the three outcomes a dialog reports: cancel, confirm and dismiss.
 */
package com.ui.view;

public interface DialogActionListener {

	void onCancel();
	
	void onConfirm();
	
	void onDismiss();
}
