/*
 * Turns each delayed tick posted by the service into a message 0, so the frame step runs inside
 * AwardHandler.handleMessage.
 */
package com.lorsalin.shop.service;

import android.os.Message;

class FrameTicker implements Runnable {
	final WinFloatingService service;
	
	FrameTicker(WinFloatingService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Message message = service.handler.obtainMessage();
		message.what = 0;
		service.handler.sendMessage(message);
	}

}
