// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.service.api.JsonResponse), which is not in the project.
package com.lanrevan.service.api;

import com.lanrevan.util.error.ApiException;

import org.json.JSONObject;

public class JsonResponse {
    private final JSONObject json;

    JsonResponse(JSONObject json) {
        this.json = json;
    }

    public Object get(String key) throws ApiException {
        Object value = json.opt(key);
        if (value == null) {
            throw new ApiException("missing " + key);
        }
        return value;
    }

    public int getInt(String key) throws ApiException {
        Object value = get(key);
        try {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new ApiException("not a number: " + key);
        }
    }

    public String getString(String key) throws ApiException {
        return String.valueOf(get(key));
    }
}
