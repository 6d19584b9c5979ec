/*
 * Progress relay used by uploadBytes. It passes each key and progress value to the UploadCallback
 * when one was given and never touches pendingUploads.
 */
package com.lantemex;

class ProgressForwarder
    implements com.g.a.d.q
{

    final ImageUploader owner;
    final UploadCallback listener;

    ProgressForwarder(ImageUploader imageuploader, UploadCallback uploadcallback)
    {
        super();
        owner = imageuploader;
        listener = uploadcallback;
    }

    @Override
    public void a(String key, double progress)
    {
        if (listener != null)
            listener.onProgress(key, progress);
    }
}
