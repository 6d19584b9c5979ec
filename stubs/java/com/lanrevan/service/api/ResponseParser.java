// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.service.api.ResponseParser), which is not in the project.
package com.lanrevan.service.api;

import com.lanrevan.util.error.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    public static JsonResponse parse(String text) throws ApiException {
        if (text == null) {
            throw new ApiException("no reply");
        }
        try {
            return new JsonResponse(new JSONObject(text));
        } catch (JSONException e) {
            throw new ApiException(e.getMessage());
        }
    }
}
