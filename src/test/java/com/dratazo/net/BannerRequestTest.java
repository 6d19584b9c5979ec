/*
 * Reads the home screen's data through ApiClient: banners, scrolling notices and the audit-mode
 * check come back as HttpResponse objects that ResultUtil tests and unwraps, while PresetSyncTask
 * stores the startup config into QuickEntryStore, MessageConfig and AppPrefs. Data comes back
 * untyped and is cast to the page or model type each call returns.
 */
package com.dratazo.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.data.api.ApiClient;
import com.data.api.PresetSyncTask;
import com.data.model.AuditMode;
import com.data.model.BannerMessage;
import com.data.model.ScrollingMessage;
import com.dratazo.data.DataPage;
import com.dratazo.http.HttpResponse;
import com.dratazo.util.ResultUtil;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.message.MessageConfig;
import com.lorsalin.shop.quickentry.QuickEntryStore;
import com.util.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Startup config, home banners, scrolling notices and audit mode through ApiClient over the com.dratazo layer, as the home tasks call it. */
public class BannerRequestTest extends ShopTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bannersScrollingAndAuditMode() {
        HttpResponse banners = ApiClient.fetchBanners(app);
        assertTrue(ResultUtil.isSuccess(banners));
        // getData returns an untyped value, so the cast is unchecked and a wrong element type
        // would only fail once an item is read.
        DataPage<BannerMessage> page = (DataPage<BannerMessage>) ResultUtil.getData(banners);
        assertTrue(page.list.size() > 0);
        assertTrue(page.list.get(0).img.startsWith("http"));
        DataPage<ScrollingMessage> notices = (DataPage<ScrollingMessage>) ResultUtil.getData(ApiClient.fetchScrolling(app));
        assertTrue(notices.list.stream().anyMatch(m -> m.content.contains(" won ")));
        HttpResponse audit = ApiClient.checkStatus(app);
        assertTrue(ResultUtil.isSuccess(audit));
        assertFalse(((AuditMode) ResultUtil.getData(audit)).isAuditMode);
    }

    @Test
    public void startupConfigIsStored() {
        new PresetSyncTask(app).execute();
        // The task runs in the background, so the test polls the stored quick-entry config until
        // it holds the sign-in entry, and only then reads the other stored values.
        waitFor(() -> String.valueOf(QuickEntryStore.readConfig(app)).contains("Sign in"));
        assertEquals(1714521600L, MessageConfig.getPresetLastModify(app));
        assertEquals(3, AppPrefs.getScrollingStay(app));
        assertEquals(300, AppPrefs.getScrollingInterval(app));
    }
}
