package lorralix.meditation.musicdownload;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.net.ServerSocket;

import lorralix.meditation.musicdownload.adsService.Meditation_Splash_Women;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.YoutubeStandIn;

/**
 * The README's start command (not part of the test suite): serves -Dmusic.dir through the YouTube stand-in,
 * launches the manifest's launcher activity with the ad configuration host unreachable, follows the screens
 * it opens for a while and prints the one it reaches; target/screen.png shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        YoutubeStandIn standIn = YoutubeStandIn.start(System.getProperty("music.dir", "."), 0);
        System.setProperty("youtube.standin.url", standIn.getUrl());
        // Binding port 0 yields a free local port; closing the socket at the end of the try leaves
        // nothing listening there, so connections to the ad URL are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            MyMeditation.ad_Url = "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
        Activity activity = Robolectric.buildActivity(Meditation_Splash_Women.class).setup().get();
        // Fixed eight-second window: the loop runs to the end even when no further screen is
        // started, so the result is whatever screen is current then.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            Waits.until(() -> true, 0);
            // At most one started intent is taken per pass, roughly every 50 ms, and each replaces
            // the current activity.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // The next screen is rebuilt from its intent's class name; asSubclass throws
                // ClassCastException if that class is not an Activity.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen reached: " + activity.getClass().getName());
        printTexts(root);
        // Measuring at exactly 720 by 1280 gives the decor view a definite size before drawing, so
        // the bitmap of the same size is fully covered.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path: the target folder must already exist under the working directory, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
        standIn.stop();
    }

    /**
     * Prints each visible TextView with text, depth first in child order; a view that is not
     * VISIBLE hides its whole subtree, so text under GONE or INVISIBLE parents is skipped.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
