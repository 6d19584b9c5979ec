/*
 * Turns a Uri into a filesystem path. A file: uri gives its path directly. A content: uri is
 * queried for the media store DATA column, and the first row is used. Any other scheme, a null
 * uri, an empty cursor or a failed query yields null.
 */
package com.common.uri.path;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.util.IoUtils;

public class UriPathResolver {

    /**
     * The file path behind a file: uri, or behind a content: uri that the media store can name;
     * null otherwise.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // The projection asks for DATA alone, so that column is index 0 below.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the return from inside the try, so the cursor is
                // closed before the value is returned.
                IoUtils.closeQuietly(cursor);
            }
        }
        return null;
    }
}
