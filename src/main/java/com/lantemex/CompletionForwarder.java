/*
 * Completion handler that uploadFile passes to the client. It reports the key and info.d() as the
 * success flag to the UploadCallback, if one was given, then removes the key's token so that a
 * later cancel of that key does nothing.
 */
package com.lantemex;

import org.json.JSONObject;

class CompletionForwarder
    implements com.g.a.d.p
{

    final ImageUploader owner;
    final UploadCallback listener;

    CompletionForwarder(ImageUploader imageuploader, UploadCallback uploadcallback)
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
