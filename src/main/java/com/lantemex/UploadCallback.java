/*
 * Receives per-key progress and completion from ImageUploader's forwarders.
 */
package com.lantemex;

public interface UploadCallback
{

    public abstract void onComplete(String key, boolean success);

    public abstract void onProgress(String key, double progress);
}
