// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.UploadRecordTask), which is not in the project: keeps
// the transaction record and uploads the stored records.
package com.lanrevan.util;

import android.content.Context;

class UploadRecordTask implements Runnable {
    private final String transactionId;
    private final String evno;
    private final int status;
    private final String version;
    private final Context context;

    UploadRecordTask(String transactionId, String evno, int status, String version, Context context) {
        this.transactionId = transactionId;
        this.evno = evno;
        this.status = status;
        this.version = version;
        this.context = context;
    }

    public void run() {
        PhoneUtils.sendRecord(context, transactionId, evno, version, status);
        PhoneUtils.uploadTransRecords(context);
    }
}
