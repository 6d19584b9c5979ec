/*
 * Parses an array of payment-history JSON objects into Transaction rows, keeping array order.
 * Missing keys default to empty strings and 0.
 */
package com.data.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of the user's payment history. status: 0 charging, 1 succeeded, 2 failed.
 */
public class Transaction {

    public String title;
    public String date;
    public long price;
    public int status;

    /**
     * Never returns null; non-object entries are skipped.
     */
    public static List<Transaction> parseList(JSONArray array) {
        List<Transaction> list = new ArrayList<>();
        // A null array yields an empty list.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                if (json != null) {
                    Transaction transaction = new Transaction();
                    transaction.title = json.optString("title");
                    transaction.date = json.optString("date");
                    // The price is read as a long; optLong truncates a fractional value, so 9.9
                    // becomes 9.
                    transaction.price = json.optLong("price");
                    transaction.status = json.optInt("status");
                    list.add(transaction);
                }
            }
        }
        return list;
    }
}
