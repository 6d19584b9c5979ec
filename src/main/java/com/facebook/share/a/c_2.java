/*
 * Handles link and feed content for the FEED mode. a(content) turns either type into a parameter
 * Bundle and passes it to x.a together with the "feed" action and a call taken from the dialog b.
 * Its check admits exactly the two types that the cast below expects.
 */
package com.facebook.share.a;

import android.os.Bundle;

import com.facebook.c.aa;
import com.facebook.c.x;
import com.facebook.share.internal.ShareFeedContent;
import com.facebook.share.internal.k;
import com.facebook.share.internal.z;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

class c_2
  extends aa
{
  final a_2 b;

  c_2(a_2 dialog)
  {
    super(dialog);
    b = dialog;
  }

  @Override
  public com.facebook.c.a_2 a(ShareContent content)
  {
    b.a(b.b(), content, d_2.FEED);
    com.facebook.c.a_2 appCall = b.d();
    Bundle parameters;
    // Link content goes through k.b before z.b builds its bundle; feed content skips that step.
    if ((content instanceof ShareLinkContent))
    {
      ShareLinkContent linkContent = (ShareLinkContent)content;
      k.b(linkContent);
      parameters = z.b(linkContent);
    }
    else
    {
      ShareFeedContent feedContent = (ShareFeedContent)content;
      parameters = z.a(feedContent);
    }
    x.a(appCall, "feed", parameters);
    return appCall;
  }

  @Override
  public Object a()
  {
    return d_2.FEED;
  }

  @Override
  public boolean a(ShareContent content, boolean skipFeatureCheck)
  {
    return ((content instanceof ShareLinkContent)) || ((content instanceof ShareFeedContent));
  }
}
