/*
 * Singleton that starts uploads through an s client and tracks each by key. uploadFile and
 * uploadBytes store a fresh CancelToken under the key in pendingUploads and give the client
 * forwarders that relay progress and completion to the caller's UploadCallback. The completion
 * forwarders remove the key again, and cancel marks the key's token only while it is still stored.
 * Static helpers fetch the upload session for an account, append a watermark query, sized from
 * image dimensions, to a url, and ask ShopApi to remove remote files by path.
 */
package com.lantemex;

import android.content.Context;
import android.text.TextUtils;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.api.StringPair;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.g.a.d.s;
import com.g.a.d.x;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageUploader
{

    private static ImageUploader instance = new ImageUploader();
    private s uploadClient;
    /**
     * Holds a token only between the start of an upload and its completion callback. A second
     * upload under the same key replaces the first token, so cancel reaches only the newer one.
     */
    Map<String, CancelToken> pendingUploads;

    private ImageUploader()
    {
        pendingUploads = new HashMap<>();
        uploadClient = new s();
    }

    // Adapts the watermark scale to the image's aspect ratio for the given mode
    private static float computeScale(int dimensions[], float scale, ScaleMode scalemode)
    {
        float result;
        // A null array, an array of the wrong length, or a non-positive width or height returns
        // scale as given.
        if (dimensions == null || dimensions.length != 2)
            result = scale;
        else
        {
            int i = dimensions[0];
            int j = dimensions[1];
            result = scale;
            if (i > 0)
            {
                result = scale;
                if (j > 0)
                    if (scalemode == ScaleMode.TO_HEIGHT)
                    {
                        if (j < i)
                            result = scale;
                        else
                            result = ((float)j * scale * 144F) / (float)(i * 60);
                    } else
                    if (scalemode == ScaleMode.TO_WIDTH)
                    {
                        if (j > i)
                            result = scale;
                        else
                            result = 60F * ((float)i * scale) / (float)(j * 144);
                    } else
                    if (scalemode == ScaleMode.TO_SHORT || scalemode != ScaleMode.TO_LENGTH)
                        result = scale;
                    else
                    if (i > j)
                        result = 60F * ((float)i * scale) / (float)(j * 144);
                    else
                        result = ((float)j * scale * 144F) / (float)(i * 60);
            }
        }
        return result;
    }

    /**
     * Returns null for a null account or a null response. Otherwise it returns the response data
     * as a StringPair, whose first value ImageUploadTask uses as the upload token and whose second
     * it passes to UploadCallback2.
     */
    public static StringPair getSession(Account account)
    {
        StringPair stringpair;
        if (account == null)
            stringpair = null;
        else
        {
            ApiResponse apiresponse = ShopApi.qiniuToken(account.getUserId(), account.getToken());
            if (apiresponse == null)
                stringpair = null;
            else
                stringpair = (StringPair)apiresponse.data;
        }
        return stringpair;
    }

    public static ImageUploader getInstance()
    {
        return instance;
    }

    /**
     * The width scale given to the builder comes from computeScale, so it follows the image's
     * dimensions and mode. The built path is the only parameter.
     */
    public static String addWatermark(String url, int dimensions[], ScaleMode scalemode, float scale)
    {
        float widthScale = computeScale(dimensions, scale, scalemode);
        UrlBuilder urlbuilder = new UrlBuilder();
        urlbuilder.reset();
        return appendWatermarkParams(url, new String[] {
            urlbuilder.setType(ContentType.IMAGE).setContent("http://images.example/watermark_id.png").setGravity(Gravity.CENTER).setDissolve(50).setWidthScale(widthScale).buildPath()
        });
    }

    // watermark/1 is a single image, watermark/2 a single text, watermark/3 several watermarks
    private static String appendWatermarkParams(String url, String... params)
    {
        String result;
        StringBuilder stringbuilder;
        // An empty url or no parameters returns the url untouched. Otherwise the url, "?", a
        // prefix and all params are joined without separators: url u with one param /image/abc
        // gives u?watermark/1/image/abc. A single param with neither known start gets no prefix.
        if (TextUtils.isEmpty(url) || params == null || params.length < 1)
        {
            result = url;
        } else
        {
            stringbuilder = new StringBuilder();
            stringbuilder.append(url).append("?");
            if (params.length > 1)
                stringbuilder.append("watermark/3");
            else
            if (params[0].startsWith("/image/"))
                stringbuilder.append("watermark/1");
            else
            if (params[0].startsWith("/text/"))
                stringbuilder.append("watermark/2");
            for (int i = 0; i < params.length; i++)
                stringbuilder.append(params[i]);
            result = stringbuilder.toString();
        }
        return result;
    }

    public static void deleteRemoteFiles(Context context, List<String> urls)
    {
        if (context != null && urls != null)
        {
            List<String> paths = new ArrayList<>();
            // Each url's path loses its leading slash, so /a/b.jpg becomes a/b.jpg. Malformed urls
            // are logged and skipped. The remote call is made only when at least one path remains
            // and an account is stored.
            for (String address : urls)
            {
                try
                {
                    URL url = new URL(address);
                    if (!TextUtils.isEmpty(url.getPath()))
                    {
                        String path = url.getPath().substring(1);
                        if (!TextUtils.isEmpty(path))
                            paths.add(path);
                    }
                } catch (MalformedURLException malformedurlexception)
                {
                    malformedurlexception.printStackTrace();
                }
            }
            if (!paths.isEmpty())
            {
                Account account = LocalDataManager.getAccount(context);
                if (account != null)
                    ShopApi.removeQiniuKeys(account.getUserId(), account.getToken(), paths);
            }
        }
    }

    public void cancel(String key)
    {
        CancelToken canceltoken = pendingUploads.get(key);
        if (canceltoken != null)
            canceltoken.markCancelled();
    }

    public void uploadFile(String token, String filePath, String key, UploadCallback uploadcallback)
    {
        CancelToken canceltoken = new CancelToken();
        pendingUploads.put(key, canceltoken);
        // The token goes into the map before the client call, so a cancel issued right after this
        // method returns can find it.
        uploadClient.a(filePath, key, token, new CompletionForwarder(this, uploadcallback), new x(null, null, false, new ProgressListener(this, uploadcallback), canceltoken));
    }

    public void uploadBytes(String token, byte data[], String key, UploadCallback uploadcallback)
    {
        CancelToken canceltoken = new CancelToken();
        pendingUploads.put(key, canceltoken);
        uploadClient.a(data, key, token, new SuccessForwarder(this, uploadcallback), new x(null, null, false, new ProgressForwarder(this, uploadcallback), canceltoken));
    }


}
