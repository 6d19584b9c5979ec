/*
 * Fetches the calculation record for the result screen's activity id off the main thread, then
 * stores it on the screen and writes its two result values into the screen's text views.
 * doInBackground reads the stored account and passes it to the lucky API client, and onPostExecute
 * runs on the UI thread and does nothing when the record is null.
 */
package com.ui.activity;

import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;

import com.data.api.LuckyApiClient;
import com.data.model.Account;
import com.data.model.CalcRecord;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;

class CalcRecordLoadTask extends AsyncTask<Void, Void, CalcRecord> {

    final GoodsExistingResultActivity activity;

    CalcRecordLoadTask(GoodsExistingResultActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected CalcRecord doInBackground(Void... params) {
        Account account = LocalDataManager.getAccount(activity);
        CalcRecord record = LuckyApiClient.getInstance().getCalcRecord(account, activity.activityId);
        return record;
    }

    @Override
    protected void onPostExecute(CalcRecord record) {
        // A null record leaves the screen's record, list and text views untouched.
        if (record != null) {
            activity.calcRecord = record;
            activity.setupRecordList();

            if (activity.valueA != null) {
                String net = activity.calcRecord.resultA;
                // An empty value, or the literal string "null" from the server, is replaced by the
                // still-calculating placeholder text.
                net = TextUtils.isEmpty(net) || "null".equals(net) ? activity.getString(R.string.cal_result_a_cal_ing) : net;

                // Renders a grey equals sign followed by the value in orange; a result of "12345"
                // shows as "=12345".
                activity.valueA.setText(Html.fromHtml(String.format("<font color=\"#919191\">=</font><font color=\"#ff5722\">%s</font>", net)));
            }

            if (activity.resultValue != null) {
                String des = activity.getString(R.string.cal_result_cal_des);
                String number = activity.calcRecord.luckyNumber;
                // Same fallback as above, but using the second description string when no lucky
                // number is known yet.
                number = TextUtils.isEmpty(number) || "null".equals(number) ? activity.getString(R.string.cal_result_cal_des_2) : number;
                activity.resultValue.setText(Html.fromHtml(String.format("<font color=\"#919191\">%s</font><font color=\"#ff5722\">%s</font>", des, number)));
            }
        }
    }
}
