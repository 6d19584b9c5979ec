package com.lorsalin.shop.message;

/**
 * Plain holder for three texts, with no behaviour of its own.
 */
public class MessageTexts {
	public String first;
	public String second;
	public String third;
}
