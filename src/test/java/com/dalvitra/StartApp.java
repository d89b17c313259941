package com.dalvitra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.dalvitra.activity.DashboardActivity;
import com.dalvitra.activity.IntroActivity;
import com.dalvitra.activity.LoginActivity;
import com.dalvitra.activity.SplashActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app the way its host does: the backend stand-in, then the launcher activity of the
 * manifest, walking the first run (splash, the four intro pages, login) and saving a picture of
 * each screen in target/screens. Not part of the test run: `mvn -B -ntp test -Dtest=StartApp`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    static final File SCREENS = new File("target/screens");
    int count;

    /** Saves what the activity shows as target/screens/NN-name.png. */
    void picture(Activity activity, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.jumpDrawablesToCurrentState();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        File file = new File(SCREENS, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getPath());
    }

    @Test
    public void start() throws IOException {
        Intent launcher = ApplicationProvider.getApplicationContext().getPackageManager()
                .getLaunchIntentForPackage("com.dalvitra");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        picture(splash, "splash");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        IntroActivity intro = next(splash, IntroActivity.class);
        ViewPager pager = intro.findViewById(R.id.viewPager);
        for (int page = 0; page < 4; page++) {
            assertEquals(page, pager.getCurrentItem());
            pager.setCurrentItem(page, false);
            picture(intro, "intro-" + (page + 1));
            click(SessionTest.currentPage(pager).findViewById(R.id.btnNext));
        }
        picture(next(intro, LoginActivity.class), "login");

        // -Dstart.screen=<id of a drawer entry or bottom tab>: log in as the demo agent and open it.
        String screen = System.getProperty("start.screen");
        if (screen != null) {
            DashboardActivity dashboard = login();
            settle();
            picture(dashboard, "dashboard");
            int id = dashboard.getResources().getIdentifier(screen, "id", dashboard.getPackageName());
            BottomNavigationView tabs = dashboard.findViewById(R.id.bottomNavigationView);
            if (tabs.getMenu().findItem(id) != null) {
                tabs.setSelectedItemId(id);
            } else {
                dashboard.findViewById(id).performClick();
            }
            settle();
            picture(dashboard, screen);
        }
    }

    /** Lets the stand-in's answers arrive for three seconds. */
    static void settle() {
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
