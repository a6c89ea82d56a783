package com.jalritra.buttworkout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): runs the app in its host as Android starts it, with the content
 * server of stubs/ on a loopback port serving stubs/data. Robolectric creates LyricalApplication
 * from the manifest; the launcher activity starts, and every activity the app starts after it is
 * followed, printed and drawn to target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start(new File("stubs/data"), 0);
        String port = String.valueOf(server.getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("lyrical.feed.url", "http://127.0.0.1:" + port + "/feed?category=");
        File screens = new File("target/screens");
        screens.mkdirs();
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // Android creates the manifest's providers at process start; Robolectric on first use.
            RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(pkg + ".lifecycle-process");
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            while (intent != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                System.out.println("Reached " + type.getSimpleName());
                intent = null;
                for (int i = 0; i < 100 && intent == null; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    intent = shadowOf(activity).getNextStartedActivity();
                    if (i == 0 || intent != null) {
                        draw(activity, new File(screens, type.getSimpleName() + ".png"));
                    }
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void draw(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
