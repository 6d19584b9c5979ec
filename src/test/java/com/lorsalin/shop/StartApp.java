/*
 * Walks through the app's launch for display rather than for assertions. The loading screen gets a
 * shot after its first 1.5 seconds, the main screen gets one after it has loaded, and then each
 * bottom tab gets one after a click and three seconds. show draws the window's decor view into a
 * bitmap and numbers the files with a running counter, so they sort in the order they were taken.
 */
package com.lorsalin.shop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.idyyg.tokohemat.ShopTestBase;
import com.ui.view.BottomTabBar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start command (not a test of the default run): starts the app as Android does, under
 * Robolectric, against the backend stand-in, and for each screen prints the activity's name and
 * visible texts and saves a PNG of its window under target/screens/, then lists the requests that the
 * stand-in served.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends ShopTestBase {

    /**
     * Shared by every show call and pre-incremented, so the first file is numbered 01.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        LoadingActivity loading = launch().get();
        idleFor(1500);
        show(loading, "splash");
        // Twelve seconds lets the loading screen run its timed steps and record the intent for the
        // main screen.
        idleFor(12000);
        MainActivity main = follow(loading);
        waitFor(() -> visibleTexts(main.getWindow().getDecorView()).size() > 3);
        idleFor(2000);
        for (int tab : BottomTabBar.tabIds) {
            main.bottomTabBar.findViewById(tab).performClick();
            idleFor(3000);
            show(main, BottomTabBar.tabName(tab));
        }
        System.out.println("== requests the backend stand-in served:");
        // The regex cuts from the first question mark up to the next whitespace, so requests that
        // differ only in their parameters collapse into one line.
        backend.requests().stream().map(request -> request.replaceAll("\\?\\S*", "")).distinct()
                .forEach(request -> System.out.println("   " + request));
    }

    private void show(Activity activity, String page) throws IOException {
        View decor = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName() + "-" + page;
        System.out.println("== " + name + ": " + visibleTexts(decor));
        // The bitmap takes the laid-out size of the decor view. The NATIVE graphics mode on the
        // class is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Example: the first call, for the loading screen, writes 01-LoadingActivity-splash.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
