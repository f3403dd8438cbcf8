// The start command of the README (mvn -B test -Dtest=StartApp): starts the replacement server on a loopback
// port, points the app at it, launches the launcher activity under Robolectric and follows the program as a user
// would see it, then reports the screen it reached (and writes a PNG of it where Robolectric can draw).
package xdserver;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.torvefen.xiaodaow.R;
import com.torvefen.xiaodaow.SplashActivity;
import com.torvefen.xiaodaow.app.SharedPrefManager;
import com.torvefen.xiaodaow.base.ReuseActivity;
import com.torvefen.xiaodaow.helper.component.Retrofit2Component;
import com.torvefen.xiaodaow.ui.MainActivity;

import org.junit.Test;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Robolectric's runner, keeping the one start this machine can run: with native graphics (and the picture)
     * where Robolectric has them, else without; native graphics asked for elsewhere fail before the test starts.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected List<FrameworkMethod> getChildren() {
            List<FrameworkMethod> children = new ArrayList<>();
            for (FrameworkMethod method : super.getChildren()) {
                // Unlike RobolectricTestRunner, which runs every test method it finds, this runner
                // keeps a method only when having a GraphicsMode annotation matches
                // nativeGraphics(). On macOS, start() runs and startWithoutPicture() is dropped.
                // On Linux with os.arch "arm", only startWithoutPicture() runs.
                if ((method.getAnnotation(GraphicsMode.class) != null) == nativeGraphics()) {
                    children.add(method);
                }
            }
            return children;
        }
    }

    /** Robolectric's native runtime draws on Linux and Windows on x86_64, on Linux aarch64, and on macOS. */
    static boolean nativeGraphics() {
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        String arch = System.getProperty("os.arch", "").toLowerCase(Locale.ROOT);
        return os.contains("mac") || arch.equals("amd64") || arch.equals("x86_64")
                || (os.contains("linux") && arch.equals("aarch64"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start() throws Exception {
        start(true);
    }

    @Test
    public void startWithoutPicture() throws Exception {
        start(false);
    }

    private void start(boolean picture) throws Exception {
        XdServer server = XdServer.start(0);
        System.setProperty(Retrofit2Component.SERVER_PROPERTY, server.baseUrl());
        System.out.println("Replacement server: " + server.baseUrl());
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("Splash shown");
            // The splash copies the bundled database, syncs the schools, then routes after its delay.
            Intent next = null;
            long until = System.currentTimeMillis() + 30000;
            while (next == null && System.currentTimeMillis() < until) {
                idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            File db = splash.getDatabasePath("xiaodao360Ext.db");
            System.out.println("Bundled database: " + db + (db.exists() ? " (" + db.length() + " bytes)" : " (missing)"));
            // The school sync (GET /v1/schools) runs in the background once the copy succeeded.
            for (int i = 0; i < 10; i++) {
                idle();
            }
            if (db.exists()) {
                SQLiteDatabase ext = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                try (Cursor c = ext.rawQuery("SELECT COUNT(*) FROM SCHOOL", null)) {
                    c.moveToFirst();
                    System.out.println("Schools synced: " + c.getInt(0) + " in the database, sync time "
                            + SharedPrefManager.getLong("school_timestamp", 0L));
                } finally {
                    ext.close();
                }
            }
            if (next == null) {
                report(splash, "SplashActivity (it did not move on)", picture);
                return;
            }
            Activity screen;
            String name;
            if (MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                idle();
                name = "MainActivity (main tabs)";
            } else {
                ReuseActivity reuse = Robolectric.buildActivity(ReuseActivity.class, next).setup().get();
                idle();
                Fragment fragment = reuse.getFragment();
                TextView title = (TextView) reuse.findViewById(R.id.xi_toolbar_center_title);
                screen = reuse;
                name = (fragment == null ? "ReuseActivity" : fragment.getClass().getSimpleName())
                        + (title == null ? "" : " \"" + title.getText() + "\"");
            }
            report(screen, name, picture);
        } finally {
            server.stop();
        }
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void report(Activity activity, String name, boolean picture) {
        System.out.println("Screen reached: " + name);
        if (!picture) {
            System.out.println("No picture of the screen: Robolectric has no native graphics on "
                    + System.getProperty("os.name") + "/" + System.getProperty("os.arch"));
            return;
        }
        View decor = activity.getWindow().getDecorView();
        try {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target", "start-screen.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: " + png.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No picture of the screen on this machine: " + e);
        }
    }
}
