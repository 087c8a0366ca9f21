package lorralix.meditation.musicdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.net.ServerSocket;

import lorralix.meditation.musicdownload.activity.Meditation_MainActivity;
import lorralix.meditation.musicdownload.adsService.Meditation_Splash_Women;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainScreenWhenConfigHostIsUnreachable() throws Exception {
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        MyMeditation.ad_Url = "http://127.0.0.1:" + closedPort + "/";
        ActivityController<Meditation_Splash_Women> splash = Robolectric.buildActivity(Meditation_Splash_Women.class).setup();
        Intent[] next = new Intent[1];
        Waits.until(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null, 10000);
        assertEquals(Meditation_MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
