/*
 * Completion handler used by uploadBytes, matching CompletionForwarder. It reports the key and
 * info.d() as the success flag to the callback, if any, then drops the key's token from
 * pendingUploads.
 */
package com.lantemex;

import org.json.JSONObject;

class SuccessForwarder
    implements com.g.a.d.p
{

    final ImageUploader owner;
    final UploadCallback listener;

    SuccessForwarder(ImageUploader imageuploader, UploadCallback uploadcallback)
    {
        super();
        owner = imageuploader;
        listener = uploadcallback;
    }

    @Override
    public void a(String key, com.g.a.c.q info, JSONObject jsonobject)
    {
        if (listener != null)
            listener.onComplete(key, info.d());
        owner.pendingUploads.remove(key);
    }
}
