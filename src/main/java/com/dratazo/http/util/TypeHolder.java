/*
 * Lets an anonymous subclass capture a generic type through Gson's TypeToken.
 */
package com.dratazo.http.util;

import com.google.gson.reflect.TypeToken;

public class TypeHolder<T> extends TypeToken<T> {
}
