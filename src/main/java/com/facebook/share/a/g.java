/*
 * Handles the WEB share mode for link, photo and open graph content. a(content) builds a Bundle
 * with the z.a overload that fits the content's type and picks the action name with b(content). It
 * passes both, with the call, to x.a. Photo content is first rewritten by a(photoContent, callId),
 * so that each photo holding a Bitmap instead carries a Uri taken from a bv tied to the call's id.
 */
package com.facebook.share.a;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.c.aa;
import com.facebook.c.bt;
import com.facebook.c.bv;
import com.facebook.c.x;
import com.facebook.share.internal.k;
import com.facebook.share.internal.z;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.o;
import com.facebook.share.model.q;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

class g extends aa
{
    final a_2 b;

    g(a_2 dialog)
    {
        super(dialog);
        b = dialog;
    }

    // Replaces in-memory photo bitmaps with attachment uris
    private SharePhotoContent a(SharePhotoContent sharephotocontent, UUID callId)
    {
        q contentBuilder = (new q()).a(sharephotocontent);
        List<SharePhoto> photos = new ArrayList<>();
        List<bv> attachments = new ArrayList<>();
        // Photos keep their order. Each one with a bitmap is rebuilt from the original with the
        // attachment's Uri and a null bitmap, and the rest are reused unchanged.
        for (int i = 0; i < sharephotocontent.a().size(); i++)
        {
            SharePhoto sharephoto = (SharePhoto) sharephotocontent.a().get(i);
            Bitmap bitmap = sharephoto.c();
            if (bitmap != null)
            {
                bv attachment = bt.a(callId, bitmap);
                sharephoto = (new o()).a(sharephoto).a(Uri.parse(attachment.a())).a((Bitmap) null).c();
                attachments.add(attachment);
            }
            photos.add(sharephoto);
        }

        contentBuilder.c(photos);
        // The attachments are handed to bt.a together once the loop ends, so the list is empty
        // when no photo had a bitmap.
        bt.a(attachments);
        return contentBuilder.a();
    }

    /**
     * Content that is neither link, photo nor open graph gets a null action name.
     */
    private String b(ShareContent sharecontent)
    {
        if (((sharecontent instanceof ShareLinkContent)) || ((sharecontent instanceof SharePhotoContent)))
        {
            return "share";
        }
        if ((sharecontent instanceof ShareOpenGraphContent))
        {
            return "share_open_graph";
        } else
        {
            return null;
        }
    }

    @Override
    public com.facebook.c.a_2 a(ShareContent sharecontent)
    {
        b.a(b.b(), sharecontent, d_2.WEB);
        com.facebook.c.a_2 appCall = b.d();
        k.b(sharecontent);
        Bundle bundle;
        String actionName;
        if ((sharecontent instanceof ShareLinkContent))
        {
            bundle = z.a((ShareLinkContent)sharecontent);
        } else
        if ((sharecontent instanceof SharePhotoContent))
        {
            bundle = z.a(a((SharePhotoContent)sharecontent, appCall.c()));
        } else
        {
            bundle = z.a((ShareOpenGraphContent)sharecontent);
        }
        actionName = b(sharecontent);
        x.a(appCall, actionName, bundle);
        return appCall;
    }

    @Override
    public Object a()
    {
        return d_2.WEB;
    }

    @Override
    public boolean a(ShareContent sharecontent, boolean skipFeatureCheck)
    {
        // Null content is refused before a_2.f is asked about its class.
        return sharecontent != null && a_2.f(sharecontent.getClass());
    }
}
