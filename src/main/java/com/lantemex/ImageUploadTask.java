/*
 * Uploads a batch of UploadItems for the stored account. In the background, prepareUploads fetches
 * a session pair and picks the items that have a Uri but no remote url. It compresses each to JPEG
 * bytes, fills in its local path and upload key, and indexes the items by key. Back on the main
 * thread, onPrepared starts one upload per item through ImageUploader with session.first as token,
 * or runs SubmitPrizeTask when nothing needs uploading. Cancelling the task marks every indexed
 * key cancelled in ImageUploader and cancels SubmitPrizeTask.
 */
package com.lantemex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.common.uri.path.UriPathResolver;
import com.data.api.StringPair;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.util.BitmapUtils;
import com.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageUploadTask extends AsyncTask {

    public ImageUploadTask(Context context, long timestamp, List<UploadItem> photos, StateListener statelistener, String tag, String folder)
    {
        super();
        this.context = context;
        this.timestamp = timestamp;
        this.photos = photos;
        listener = statelistener;
        this.tag = tag;
        this.folder = folder;
        itemsByKey = new HashMap<>();
        pendingItems = new ArrayList<>();
    }

    /**
     * Runs from onPreExecute, so the listener's onSuccess fires before any preparation.
     */
    private void notifyStart()
    {
        if (listener != null)
            listener.onSuccess();
    }

    private void uploadAll(String token, List<UploadItem> items, UploadCallback uploadcallback)
    {
        ImageUploader imageuploader = ImageUploader.getInstance();
        // Items with neither bytes nor a local path are not uploaded.
        for (UploadItem uploaditem : items)
        {
            // compressed data is preferred over the local file
            if (uploaditem.jpegData != null)
            {
                imageuploader.uploadBytes(token, uploaditem.jpegData, uploaditem.key, uploadcallback);
                continue;
            }
            if (!TextUtils.isEmpty(uploaditem.localPath))
                imageuploader.uploadFile(token, uploaditem.localPath, uploaditem.key, uploadcallback);
        }
    }

    /**
     * Both endings first drop the compressed bytes of the pending items; they differ only in which
     * listener method follows.
     */
    final void finishUploads()
    {
        clearPendingPaths();
        if (listener != null)
            listener.onComplete();
    }

    final void cancelUploads()
    {
        clearPendingPaths();
        if (listener != null)
            listener.onFailure();
    }

    private void clearPendingPaths()
    {
        for (UploadItem uploaditem : pendingItems)
            uploaditem.jpegData = null;
    }

    protected Boolean prepareUploads(Void... params)
    {
        account = LocalDataManager.getAccount(context);
        Boolean result;
        // A missing account, a null session, or an empty first or second value all give FALSE,
        // which onPrepared ends through finishUploads.
        if (account == null)
        {
            result = Boolean.FALSE;
        } else
        {
            session = ImageUploader.getSession(account);
            if (session != null && !TextUtils.isEmpty(session.second) && !TextUtils.isEmpty(session.first))
            {
                // only local images without a remote url are uploaded
                for (UploadItem uploaditem : photos)
                {
                    if (TextUtils.isEmpty(uploaditem.url) && uploaditem.uri != null)
                        pendingItems.add(uploaditem);
                }

                for (UploadItem uploaditem2 : pendingItems)
                {
                    // Bytes already present are reused. Otherwise the Uri is decoded with the
                    // bounds 720 and 800 and written as JPEG at quality 50, and size records the
                    // decoded width and height. An exception leaves jpegData null, so the item
                    // falls back to its local path.
                    if (uploaditem2.jpegData == null)
                    {
                        Bitmap bitmap = BitmapUtils.decodeSampledUri(context, uploaditem2.uri, 720, 800);
                        if (bitmap != null)
                        {
                            ByteArrayOutputStream byteoos = null;
                            try
                            {
                                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                                byteoos = bytearrayoutputstream;
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteoos);
                                uploaditem2.jpegData = byteoos.toByteArray();
                                uploaditem2.size = new int[2];
                                uploaditem2.size[0] = bitmap.getWidth();
                                uploaditem2.size[1] = bitmap.getHeight();
                            }
                            catch (Exception exception)
                            {
                                exception.printStackTrace();
                            }
                            finally
                            {
                                // The bitmap is recycled whether its bytes were copied out or the
                                // compress failed, since only jpegData is kept.
                                IoUtils.closeQuietly(byteoos);
                                bitmap.recycle();
                            }
                        }
                    }
                    if (TextUtils.isEmpty(uploaditem2.localPath))
                        uploaditem2.localPath = UriPathResolver.getPath(context, uploaditem2.uri);
                    // Keys take the form show_<user id>_<Uri hash>_<current millis>, for example
                    // show_7_12345_1000 for user 7. An item that already has a key keeps it.
                    if (TextUtils.isEmpty(uploaditem2.key))
                        uploaditem2.key = String.format("show_%s_%s_%s", new Object[] {
                            account.getUserId(), Integer.valueOf(uploaditem2.uri.hashCode()), Long.valueOf(System.currentTimeMillis())
                        });
                    // itemsByKey lets onCancelled reach every upload started for this task.
                    itemsByKey.put(uploaditem2.key, uploaditem2);
                }
                result = Boolean.TRUE;
            } else
            {
                result = Boolean.FALSE;
            }
        }
        return result;
    }

    protected void onPrepared(Boolean success)
    {
        if (success.booleanValue())
        {
            // UploadCallback2 receives the pending count and session.second.
            if (pendingItems.size() > 0)
            {
                UploadCallback2 callback = new UploadCallback2(this, pendingItems.size(), (String)session.second);
                uploadAll((String)session.first, pendingItems, callback);
            } else
            {
                submitTask = new SubmitPrizeTask(this);
                submitTask.execute(new Void[0]);
            }
        } else
        {
            finishUploads();
        }
    }

    @Override
    protected Object doInBackground(Object params[])
    {
        return prepareUploads();
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        ImageUploader imageuploader = ImageUploader.getInstance();
        // Runs after the background step stops. A key whose upload has not started or has already
        // completed has no token in pendingUploads, so cancel leaves it alone.
        for (String key : itemsByKey.keySet())
            imageuploader.cancel(key);

        if (submitTask != null)
            submitTask.cancel(true);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        onPrepared((Boolean)result);
    }

    @Override
    protected void onPreExecute()
    {
        notifyStart();
    }

    private StateListener listener;
    long timestamp;
    List<UploadItem> photos;
    Context context;
    Account account;
    private StringPair session;
    String tag;
    String folder;
    SubmitPrizeTask submitTask;
    /**
     * Filled by prepareUploads with each pending item's key and read on cancel.
     */
    Map<String, UploadItem> itemsByKey;
    private List<UploadItem> pendingItems;
}
