/*
 * Fetches the available pay types for the locally stored account on a background thread, then
 * hands the list to the PayActivity that created the task on the main thread.
 */
package com.tallatix.pay;

import android.os.AsyncTask;

import com.data.model.Account;
import com.data.model.LocalDataManager;

import java.util.List;

public class RecordLoadTask
  extends AsyncTask<Void, Object, List<PayType>>
{
  final PayActivity listener;
  
  public RecordLoadTask(PayActivity paramPayActivity)
  {
    this.listener = paramPayActivity;
  }
  
  protected List<PayType> loadRecords(Void... paramVarArgs)
  {
    // Runs off the main thread through doInBackground, so the network or disk work of
    // fetchPayTypes never blocks the UI.
    return PayApi.fetchPayTypes(this.listener, LocalDataManager.getAccount(this.listener));
  }
  
  protected void deliverRecords(List<PayType> paramPayTypes)
  {
    // The AsyncTask default onPostExecute does nothing; the real work is passing the list to
    // onPayTypesLoaded.
    super.onPostExecute(paramPayTypes);
    this.listener.onPayTypesLoaded(paramPayTypes);
  }
  
  @Override
  protected List<PayType> doInBackground(Void... paramVarArgs)
  {
    return loadRecords(paramVarArgs);
  }
  
  @Override
  protected void onPostExecute(List<PayType> paramList)
  {
    // Runs on the main thread, so onPayTypesLoaded may touch views directly.
    deliverRecords(paramList);
  }
  
  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
}
