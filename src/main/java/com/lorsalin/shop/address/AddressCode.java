/*
 * One address code entry, a numeric id and its name, as read from the addr_code list.
 */
package com.lorsalin.shop.address;

public class AddressCode {
    String name;
    long id;
}
