/*
 * Starts the app from SplashActivity against a FestivalDataServer on a free port and follows it to
 * MainActivity. It then prints the title and the texts of each bound beer row, draws the window
 * into a bitmap and writes it to target/main-screen.png. NATIVE graphics mode makes the drawing
 * produce real pixels.
 */
package net.welravia.android.gabs.presentation.view.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.welravia.android.gabs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would, with Robolectric as its host, against the festival data
 * stand-in from stubs/: prints what the main screen shows and saves a picture of it as
 * target/main-screen.png. Not a test; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.startStandIn(AppHost.pointAtFreePort());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The result is not asserted: if the splash never finishes, follow is expected to give
        // null, which is handled below.
        AppHost.runUntil(splash::isFinishing);
        MainActivity main = AppHost.follow(splash, MainActivity.class);
        if (main == null) {
            System.out.println("The app stays on its splash screen: "
                    + SplashActivityTest.texts(splash.findViewById(android.R.id.content)));
            return;
        }
        RecyclerView list = main.findViewById(R.id.content_frame).findViewById(R.id.recycler_view_beer_list);
        // Waits for more than one bound row; the result is unchecked, so printing goes ahead with
        // whatever rows exist.
        AppHost.runUntil(() -> list.getChildCount() > 1);

        System.out.println("Main screen: " + main.getSupportActionBar().getTitle());
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + String.join("  ", SplashActivityTest.texts(list.getChildAt(i))));
        }

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size in ARGB_8888.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/main-screen.png");
        // Creates target if needed, so the stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
    }
}
