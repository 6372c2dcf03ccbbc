package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lanrilia.oneprove.R;
import com.lanrilia.oneprove.activity.OpenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * The host: Robolectric stands in for the device. It starts the API stand-in on this machine, points
 * the app at it and starts a screen the way the launcher does, saving a PNG of each screen shown
 * under target/screens. It starts OpenActivity and follows the splash (agreeing to the consent
 * dialog) into the main screen, or into the screen that -Dscreen=<activity class> names.
 * Run: mvn test -Dtest=HostStart [-Dscreen=com.lanrilia.oneprove.ui.main.activity.MainActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HostStart {

    @Test
    public void start() throws Exception {
        ApiServer api = ApiServer.start();
        System.setProperty("oneprove.api", api.url());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        try {
            String screen = System.getProperty("screen", "");
            OpenActivity open = Robolectric.buildActivity(OpenActivity.class).setup().get();
            save(open, "1-open");
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing()) {
                consent.getWindow().findViewById(R.id.tv_agree).performClick();
            }
            waitFor(open::isFinishing);
            Intent next = shadowOf(open).getNextStartedActivity();
            if (!screen.isEmpty()) {
                next = new Intent().setClassName(open, screen);
            }
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            settle();
            save(main, screen.isEmpty() ? "2-main" : screen.substring(screen.lastIndexOf('.') + 1));
        } finally {
            api.stop();
        }
    }

    /** Lets the API's replies and the images they name arrive. */
    private static void settle() {
        long until = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** The activity's window, with the dialog shown over it, as target/screens/name.png. */
    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
