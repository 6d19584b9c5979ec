/*
 * Downloads one image by URL on a background thread. Back on the UI thread, it passes the image
 * through BitmapUtils.processBitmap and shows it in the ImageView given to the constructor.
 */
package com.obtarix.sdkocov2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.obtarix.sdkocov2.utils.BitmapUtils;

import java.net.URL;

class ImageLoadTask extends AsyncTask<String, Integer, Bitmap>
{
  ImageView imageView;

  public ImageLoadTask(BaseDokuWalletActivity paramBaseDokuWalletActivity, ImageView paramImageView)
  {
    this.imageView = paramImageView;
  }

  /**
   * Reads only the first URL; any failure to open or decode is logged and yields null.
   */
  protected Bitmap downloadBitmap(String[] paramArrayOfString)
  {
    String str = paramArrayOfString[0];
    try
    {
      Bitmap localBitmap = BitmapFactory.decodeStream(new URL(str).openStream());
      return localBitmap;
    }
    catch (Exception localException)
    {
      Log.e("Error", localException.getMessage());
      localException.printStackTrace();
    }
    return null;
  }

  protected Bitmap doInBackground(String[] paramArrayOfString)
  {
    return downloadBitmap(paramArrayOfString);
  }

  protected void onPostExecute(Bitmap paramBitmap)
  {
    showBitmap(paramBitmap);
  }

  protected void showBitmap(Bitmap paramBitmap)
  {
    try
    {
      // A null from a failed download still reaches processBitmap; any exception is printed and
      // the view is left unchanged.
      this.imageView.setImageBitmap(BitmapUtils.processBitmap(paramBitmap));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
