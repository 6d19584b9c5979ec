/*
 * Decodes a response body as JSON with Gson and stores the object in response.data. The target is
 * either a plain class or a generic type. Each constructor sets only one of the two, and rawClass
 * wins if both are set.
 */
package com.dratazo.http.gson;

import com.dratazo.http.HttpResponse;
import com.dratazo.http.ResponseCallback;
import com.dratazo.http.util.JsonUtils;
import com.dratazo.http.util.Logger;

import java.lang.reflect.Type;
import java.nio.charset.Charset;

public class GsonResponseCallback implements ResponseCallback {

    private Class rawClass;

    private Type genericType;

    public GsonResponseCallback(Class rawClass) {
        this.rawClass = rawClass;
    }

    public GsonResponseCallback(Type genericType) {
        this.genericType = genericType;
    }

    @Override
    public void onResponse(Object data, HttpResponse resp) {
        // Accepts a String or a byte array, read as UTF-8. Any other input leaves text null, so
        // nothing is parsed.
        String text = null;
        if (data instanceof String) {
            text = (String) data;
        } else if (data instanceof byte[]) {
            text = new String((byte[]) data, Charset.forName("UTF-8"));
        }
        Logger.debug("API_data", text);
        parseResponse(text, resp);
    }

    protected void parseResponse(String text, HttpResponse response) {
        if (text != null) {
            try {
                if (rawClass != null) {
                    response.data = JsonUtils.fromJson3(rawClass, text);
                } else if (genericType != null) {
                    response.data = JsonUtils.fromJson2(genericType, text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
