// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.service.db.RecordDatabase), which is not in the project:
// transaction records kept in memory for the process.
package com.lanrevan.service.db;

import android.content.Context;

import com.lanrevan.core.TransactionRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordDatabase {
    private static final List<TransactionRecord> records = new ArrayList<TransactionRecord>();

    public RecordDatabase(Context context) {
    }

    public boolean insertRecord(String transactionId, String productId, String actionType, String timestamp, int promotionId) {
        TransactionRecord record = new TransactionRecord();
        record.transactionId = transactionId;
        record.productId = productId;
        record.actionType = actionType;
        record.timestamp = timestamp;
        record.promotionId = String.valueOf(promotionId);
        synchronized (records) {
            return records.add(record);
        }
    }

    public boolean deleteRecord(String transactionId) {
        synchronized (records) {
            for (Iterator<TransactionRecord> it = records.iterator(); it.hasNext(); ) {
                if (it.next().transactionId.equals(transactionId)) {
                    it.remove();
                    return true;
                }
            }
        }
        return false;
    }

    public List getRecords() {
        synchronized (records) {
            return new ArrayList<TransactionRecord>(records);
        }
    }
}
