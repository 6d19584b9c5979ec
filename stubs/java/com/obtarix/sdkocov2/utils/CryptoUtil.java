// Stand-in for the DOKU wallet/payment SDK's helper (com.obtarix.sdkocov2.utils.CryptoUtil), which is
// not in the project. The request/result builders put their values into a JSON object under the
// names given here; encrypt is AES with a key derived from the session key; the error builders give
// {"res_response_code", "res_response_msg"} as the SDK's server replies do.
package com.obtarix.sdkocov2.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Base64;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public static void applyFont(Context context, TextView view, String fontPath) {
        view.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPath));
    }

    public static String encrypt(String text, String key) {
        if (text == null) {
            return null;
        }
        try {
            byte[] keyBytes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(String.valueOf(key).getBytes("UTF-8")), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String json(String[] names, String... values) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < names.length; i++) {
                object.put(names[i], values[i]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }

    public static String buildPaymentRequest(String merchantCode, String sharedKey, String sessionId, String expiry, String cardNumber, String amount, String cvv, String orderNumber, String cardHolderName, String token, String transactionId, String cardToken) {
        return json(new String[]{"req_merchant_code", "req_shared_key", "req_session_id", "req_date", "req_number", "req_amount", "req_secret", "req_transaction_id", "req_name", "req_token", "req_payment_id", "req_card_token"},
                merchantCode, sharedKey, sessionId, expiry, cardNumber, amount, cvv, orderNumber, cardHolderName, token, transactionId, cardToken);
    }

    public static String buildPaymentResult(String merchantCode, String sharedKey, String message, String code, String customerId, String customerName, String merchantName, String customerEmail, String basket, String currency, String orderNumber) {
        return json(new String[]{"res_merchant_code", "res_shared_key", "res_response_msg", "res_response_code", "res_customer_id", "res_customer_name", "res_merchant_name", "res_customer_email", "res_basket", "res_currency", "res_transaction_id"},
                merchantCode, sharedKey, message, code, customerId, customerName, merchantName, customerEmail, basket, currency, orderNumber);
    }

    public static String buildStatusRequest(String merchantCode, String sharedKey, String sessionId) {
        return json(new String[]{"req_merchant_code", "req_shared_key", "req_session_id"}, merchantCode, sharedKey, sessionId);
    }

    public static String buildRequestData(String merchantId, String sharedKey, String requestData) {
        return json(new String[]{"req_mall_id", "req_shared_key", "req_data"}, merchantId, sharedKey, requestData);
    }

    public static String buildResultData(String merchantId, String sharedKey, String message, String code, String tokenId, String pairingCode, String merchantName, String deviceId, String transactionId, String amount, String customerId) {
        return json(new String[]{"res_mall_id", "res_shared_key", "res_response_msg", "res_response_code", "res_token_id", "res_pairing_code", "res_merchant_name", "res_device_id", "res_transaction_id", "res_amount", "res_customer_id"},
                merchantId, sharedKey, message, code, tokenId, pairingCode, merchantName, deviceId, transactionId, amount, customerId);
    }

    public static String buildTokenPaymentData(String merchantId, String sessionId, String paymentChannel, String invoiceNumber, String amount, String expiry, String cardNumber, String cardHolderName, String cvv, String basket, String customerName, String email, String phone, String currency, String signature, String deviceId, String tokenId, String saveToken) {
        return json(new String[]{"req_mall_id", "req_session_id", "req_payment_channel", "req_transaction_id", "req_amount", "req_date", "req_number", "req_name", "req_secret", "req_basket", "req_customer_name", "req_email", "req_mobile_phone", "req_currency", "req_words", "req_device_id", "req_token_id", "req_save_token"},
                merchantId, sessionId, paymentChannel, invoiceNumber, amount, expiry, cardNumber, cardHolderName, cvv, basket, customerName, email, phone, currency, signature, deviceId, tokenId, saveToken);
    }

    public static String buildPaymentData(String merchantId, String sessionId, String paymentChannel, String invoiceNumber, String amount, String expiry, String cardNumber, String cardHolderName, String cvv, String basket, String customerName, String email, String phone, String currency, String signature, String deviceId) {
        return json(new String[]{"req_mall_id", "req_session_id", "req_payment_channel", "req_transaction_id", "req_amount", "req_date", "req_number", "req_name", "req_secret", "req_basket", "req_customer_name", "req_email", "req_mobile_phone", "req_currency", "req_words", "req_device_id"},
                merchantId, sessionId, paymentChannel, invoiceNumber, amount, expiry, cardNumber, cardHolderName, cvv, basket, customerName, email, phone, currency, signature, deviceId);
    }

    public static String formatError(int code, String message) {
        return buildErrorResponse(code, message);
    }

    public static String buildErrorMessage(int code, String message) {
        return buildErrorResponse(code, message);
    }

    public static String buildErrorResponse(int code, String message) {
        return json(new String[]{"res_response_code", "res_response_msg"}, String.valueOf(code), message);
    }
}
