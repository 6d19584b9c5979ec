package com.lorsalin.shop;

import static org.junit.Assert.assertTrue;

import com.idyyg.tokohemat.ShopTestBase;

import org.junit.Test;

public class StartTest extends ShopTestBase {

    @Test
    public void launcherOpensMainWithHomeList() {
        LoadingActivity loading = launch().get();
        idleFor(12000);
        MainActivity main = follow(loading);
        waitFor(() -> visibleTexts(main.getWindow().getDecorView()).size() > 3);
        System.out.println(visibleTexts(main.getWindow().getDecorView()));
        assertTrue(loading.isFinishing());
    }
}
