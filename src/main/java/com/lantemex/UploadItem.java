/*
 * One image to upload. ImageUploadTask fills localPath, key, jpegData and size, with size holding
 * the decoded width and then the height.
 */
package com.lantemex;

import android.graphics.Bitmap;
import android.net.Uri;

public class UploadItem
{

    public UploadItem()
    {
    }

    public Uri uri;
    public Bitmap bitmap;
    public String url;
    String localPath;
    String key;
    byte jpegData[];
    int size[];
}
