/*
 * Handles the NATIVE share mode. a(content) runs k.a on the content and gets a call from the
 * dialog b. It then hands x.a that call, an f built from the call, the content and the b.e()
 * option, and a_2.g for the content's class. The check accepts non-null content whose class a_2.e
 * supports, and unless skipFeatureCheck is set, x.a must also confirm each feature the content
 * uses.
 */
package com.facebook.share.a;

import com.facebook.c.aa;
import com.facebook.c.ck;
import com.facebook.c.x;
import com.facebook.share.internal.k;
import com.facebook.share.internal.o;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

class e
  extends aa
{
  final a_2 b;

  e(a_2 dialog)
  {
    super(dialog);
    b = dialog;
  }

  @Override
  public com.facebook.c.a_2 a(ShareContent content)
  {
    b.a(b.b(), content, d_2.NATIVE);
    k.a(content);
    com.facebook.c.a_2 appCall = b.d();
    boolean dialogOption = b.e();
    x.a(appCall, new f(this, appCall, content, dialogOption), a_2.g(content.getClass()));
    return appCall;
  }

  @Override
  public Object a()
  {
    return d_2.NATIVE;
  }

  @Override
  public boolean a(ShareContent content, boolean skipFeatureCheck)
  {
    boolean result = false;
    // Null content is rejected before any feature test, and with skipFeatureCheck set only a_2.e
    // decides.
    if (content != null)
    {
      boolean supported;
      if (!skipFeatureCheck)
      {
        // hashtags and link quotes need matching features in the installed app
        if (content.l() != null)
          supported = x.a(o.HASHTAG);
        else
          supported = true;
        if (((content instanceof ShareLinkContent)) && (!ck.a(((ShareLinkContent)content).d())))
          supported &= x.a(o.LINK_SHARE_QUOTES);
      }
      else
      {
        supported = true;
      }
      result = supported && a_2.e(content.getClass());
    }
    return result;
  }
}
