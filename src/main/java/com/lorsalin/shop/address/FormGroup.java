/*
 * Pairs an icon and a title resource with the fields shown together in one form row.
 */
package com.lorsalin.shop.address;

public class FormGroup {
	
	static int GROUP_FIRST = 0;
	static int GROUP_SECOND = 1;
	static int GROUP_THIRD = 2;
	
	int icon;
	int title;
	AddrField[] fields;

	FormGroup(int icon, int title, AddrField[] fields) {
		super();
		this.icon = icon;
		this.title = title;
		this.fields = fields;
	}// constructor
	
	
	
}
