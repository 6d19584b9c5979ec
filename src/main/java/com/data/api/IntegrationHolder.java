/*
 * Process-wide observable cache of the user's MyIntegration. refresh cancels any running
 * IntegrationLoadTask and starts a new one. That task then calls setIntegration, which stores the
 * value, possibly null, marks the holder changed and notifies every registered observer.
 */
package com.data.api;

import android.content.Context;

import com.data.model.MyIntegration;

import java.util.Observable;

public class IntegrationHolder extends Observable {
  private static IntegrationHolder instance = new IntegrationHolder();
  private MyIntegration integration;
  private IntegrationLoadTask loadTask;

  public static IntegrationHolder getInstance() {
    return instance;
  }

  private IntegrationHolder() {

  }

  public void refresh(Context ctx) {
    if (loadTask != null) {
      loadTask.cancel(true);
    }
    loadTask = new IntegrationLoadTask(this, ctx);
    loadTask.execute();
  }

  public void setIntegration(MyIntegration integration) {
    this.integration = integration;
    setChanged();
    notifyObservers();
  }

  public MyIntegration getIntegration() {
    return integration;
  }
}
