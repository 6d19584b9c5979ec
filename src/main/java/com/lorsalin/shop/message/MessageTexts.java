package com.lorsalin.shop.message;

/**
 * Plain holder for the title, content and command of a scheduled message, with no behaviour of its own.
 */
public class MessageTexts {
	public String title;
	public String content;
	public String command;
}
