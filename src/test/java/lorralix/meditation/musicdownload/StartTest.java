/*
 * Tests the splash screen, the app's startup settings fetch and the main screen under Robolectric.
 * serveAsAdUrl starts a local HttpServer that answers one path with fixed JSON and points
 * MyMeditation.ad_Url at it. The tests then check what was saved in FastSave and in MyMeditation's
 * static fields, or which activity was started. The success and failure cases share
 * assertSplashOpensMainScreen, which polls with Waits.until while advancing the main looper's
 * clock. Tests whose served JSON changes the static adType set it back to admob when they finish.
 */
package lorralix.meditation.musicdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.appizona.yehiahd.fastsave.FastSave;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import lorralix.meditation.musicdownload.activity.Meditation_MainActivity;
import lorralix.meditation.musicdownload.activity.Meditation_PlayerDownloadActivity;
import lorralix.meditation.musicdownload.activity.Meditation_PlayerSearchMeditationActivity;
import lorralix.meditation.musicdownload.activity.Meditation_PlayerSettings;
import lorralix.meditation.musicdownload.adsService.Meditation_Splash_Women;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Served as lorralix.json in the first test. Each key maps to a saved value: for example,
     * admob_pub_id "pub-1111" becomes ADMOB_PUBLISHER_ID and adMobTime 45 becomes the int
     * ADS_ADMOB_TIME_INTERVAL. The single Advertise_List entry becomes MyMeditation.customAdModel.
     */
    private static final String CONFIG = "{\"admob_pub_id\":\"pub-1111\",\"admob_app_id\":\"ca-app-pub-1111~2222\","
            + "\"adType\":\"admob\",\"adMobTime\":45,\"bckAds\":\"yes\",\"AdmobBannr\":\"admob-banner\","
            + "\"AdmobInter\":\"admob-inter\",\"AdmobOpenAds\":\"admob-open\",\"AdmobOpenAds4\":\"admob-open4\","
            + "\"app_lovin_full_id\":\"lovin-full\",\"fbInter\":\"fb-inter\","
            + "\"Advertise_List\":[{\"ad_id\":\"7\",\"app_name\":\"Calm Garden\",\"app_packageName\":\"org.example.garden\","
            + "\"app_rating\":\"4.5\",\"app_buttonName\":\"Install\"}]}";

    @Test
    public void splashStoresServedConfigurationAndOpensMainScreen() throws Exception {
        HttpServer server = serveAsAdUrl("/lorralix.json", CONFIG);
        try {
            assertSplashOpensMainScreen();
        } finally {
            // The server is stopped in finally, so a failed splash check still frees the port. The
            // saved values are checked afterwards, because the splash run already wrote them.
            server.stop(0);
        }
        assertStored("ADMOB_APP_ID", "ca-app-pub-1111~2222", MyMeditation.ADMOB_APP_ID);
        assertStored("ADMOB_PUBLISHER_ID", "pub-1111", MyMeditation.ADMOB_PUBLISHER_ID);
        assertStored("adType", "admob", MyMeditation.adType);
        assertStored("bckAds", "yes", MyMeditation.isBckAds);
        assertStored("ADS_ADMOB_BANNER_ID", "admob-banner", MyMeditation.ADS_ADMOB_BANNER_ID);
        assertStored("ADS_ADMOB_FULLSCREEN_ID", "admob-inter", MyMeditation.ADS_ADMOB_FULLSCREEN_ID);
        assertStored("ADS_ADMOB_OPEN_ID4", "admob-open4", MyMeditation.ADS_ADMOB_OPEN_ID4);
        assertStored("ADS_APPLOVIN_FULLSCREEN_ID", "lovin-full", MyMeditation.ADS_APPLOVIN_FULLSCREEN_ID);
        assertStored("ADS_FACEBOOK_FULLSCREEN_ID", "fb-inter", MyMeditation.ADS_FACEBOOK_FULLSCREEN_ID);
        // The interval is checked as an int, in FastSave and in the static field, since
        // assertStored handles only strings.
        assertEquals(45, FastSave.getInstance().getInt("ADS_ADMOB_TIME_INTERVAL", 0));
        assertEquals(45, MyMeditation.ADS_ADMOB_TIME_INTERVAL);
        assertEquals("Calm Garden", MyMeditation.customAdModel.getApp_name());
        assertEquals("org.example.garden", MyMeditation.customAdModel.getApp_packageName());
        assertEquals("Install", MyMeditation.customAdModel.getApp_buttonName());
    }

    /** Serves json at path on 127.0.0.1 and points MyMeditation.ad_Url there. */
    static HttpServer serveAsAdUrl(String path, String json) {
        try {
            // Port 0 lets the system choose a free port, which is read back below to build the
            // URL.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            // Only paths under this context get the JSON; the server answers any other path with
            // 404.
            server.createContext(path, exchange -> {
                byte[] body = json.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                // The byte count is sent as the fixed content length before the body is written
                // and the exchange closed.
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            // ad_Url ends with a slash, so the served path, such as lorralix.json, follows it
            // directly.
            MyMeditation.ad_Url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            return server;
        } catch (java.io.IOException e) {
            // The IOException is wrapped as an AssertionError, so callers need no throws clause,
            // including ServedSettingsApp.onCreate, which cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static void assertStored(String key, String expected, String staticValue) {
        // The key doubles as the failure message, so a mismatch names the setting; the saved copy
        // and the static copy must both match.
        assertEquals(key, expected, FastSave.getInstance().getString(key, null));
        assertEquals(key, expected, staticValue);
    }

    @Test
    public void splashOpensMainScreenWhenConfigIsUnreachableMissingOrUnknown() throws Exception {
        int closedPort;
        // The socket closes when the block ends, leaving a port with nothing listening, so the
        // splash's request is refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        MyMeditation.ad_Url = "http://127.0.0.1:" + closedPort + "/";
        assertSplashOpensMainScreen();

        HttpServer missing = serveAsAdUrl("/other.json", "{}"); // lorralix.json answers 404
        try {
            assertSplashOpensMainScreen();
        } finally {
            missing.stop(0);
        }
        // The test name treats adType "startapp" as unknown; it comes with an empty
        // Advertise_List, and the splash must still reach the main screen.
        HttpServer unknown = serveAsAdUrl("/lorralix.json", "{\"adType\":\"startapp\",\"Advertise_List\":[]}");
        try {
            assertSplashOpensMainScreen();
        } finally {
            unknown.stop(0);
            // The served JSON set adType to startapp, and the static field outlives the test, so
            // it is put back.
            MyMeditation.adType = "admob";
        }
    }

    private static void assertSplashOpensMainScreen() {
        ActivityController<Meditation_Splash_Women> splash = Robolectric.buildActivity(Meditation_Splash_Women.class).setup();
        // A one-element array is used because the lambda cannot assign a captured local; it holds
        // the intent found by the last poll.
        Intent[] next = new Intent[1];
        Waits.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the app-open load waits 100 ms
            // getNextStartedActivity removes the intent it returns, so the intent is kept in next
            // rather than fetched again.
            return (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null;
        }, 10000);
        assertEquals(Meditation_MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    /** Serves moreapp.json and points ad_Url there before the app's own onCreate. */
    public static class ServedSettingsApp extends MyMeditation {
        /**
         * The field is static so the test method, which never holds the Application instance, can
         * stop the server.
         */
        static HttpServer server;

        @Override
        public void onCreate() {
            // In moreapp.json, meditationmusicadtypeadx "custom" becomes adType,
            // meditationmusicinterval 7 becomes the time interval, and the single data entry
            // becomes a Meditation_ModelStatus.
            server = serveAsAdUrl("/moreapp.json", "{\"meditationmusicadtypeadx\":\"custom\",\"meditationmusicinterval\":7,"
                    + "\"lorralixAdmobBannr\":\"b1\",\"meditationmusicadmobinter\":\"i1\","
                    + "\"meditationmusicadmobnative\":\"n1\",\"lorralixAdmobOpen\":\"o1\",\"data\":[{\"name\":\"Sleep Sounds\","
                    + "\"imgURL\":\"http://127.0.0.1/s.png\",\"playstorLink\":\"org.example.sleep\"}]}");
            // super.onCreate runs only after the server is up, so the app's startup fetch finds
            // it.
            super.onCreate();
        }
    }

    @Test
    @Config(application = ServedSettingsApp.class)
    public void appReadsTheServedMoreAppsSettings() {
        try {
            // The fetch ends on another thread, so a non-empty list is the signal to check the
            // rest.
            Waits.until(() -> !MyMeditation.meditationModelStatuses.isEmpty(), 10000);
            // The last entry is read; the served data array holds only Sleep Sounds.
            Meditation_ModelStatus app = MyMeditation.meditationModelStatuses.get(MyMeditation.meditationModelStatuses.size() - 1);
            assertEquals("Sleep Sounds", app.getName());
            assertEquals("org.example.sleep", app.getPlaystorelink());
            assertEquals("custom", MyMeditation.adType);
            assertEquals(7, MyMeditation.ADS_ADMOB_TIME_INTERVAL);
            assertEquals("b1", MyMeditation.ADS_ADMOB_BANNER_ID);
            assertEquals("i1", MyMeditation.ADS_ADMOB_FULLSCREEN_ID);
            assertEquals("n1", MyMeditation.ADS_ADMOB_NATIVE_ID);
            // The open ID is checked only in FastSave, under ADS_ADMOB_OPEN_ID.
            assertEquals("o1", FastSave.getInstance().getString("ADS_ADMOB_OPEN_ID", null));
        } finally {
            ServedSettingsApp.server.stop(0);
            MyMeditation.adType = "admob";
        }
    }

    @Test
    public void splashWithoutNetworkShowsDialogWhoseOkFinishes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the splash takes its offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<Meditation_Splash_Women> splash = Robolectric.buildActivity(Meditation_Splash_Women.class).setup();
        // No dialog exists at 1900 ms, but one exists after 100 ms more, 2000 ms in total, which
        // bounds the dialog's delay between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection!!", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the OK click posted, so the checks see the splash finishing without starting
        // another screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void mainScreenHandsEachCategoryToSearchAndOpensDownloadsAndSettings() {
        Meditation_MainActivity main = Robolectric.buildActivity(Meditation_MainActivity.class).setup().get();
        Set<String> phrases = new HashSet<>();
        // getNextStartedActivity consumes each click's intent, so every pass of the loop reads
        // only its own click.
        for (int id : new int[]{R.id.binauralBeat, R.id.havenwater, R.id.moringrelaxation, R.id.motivational,
                R.id.omchanting, R.id.peaceful, R.id.perfectrain, R.id.temple}) {
            main.findViewById(id).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(Meditation_PlayerSearchMeditationActivity.class.getName(), next.getComponent().getClassName());
            String phrase = next.getStringExtra("id");
            assertFalse(phrase.trim().isEmpty());
            phrases.add(phrase);
        }
        // Eight distinct phrases in the set prove that no two categories send the same query.
        assertEquals("one phrase per category", 8, phrases.size());
        main.findViewById(R.id.cv_download).performClick();
        assertEquals(Meditation_PlayerDownloadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnSettings).performClick();
        assertEquals(Meditation_PlayerSettings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
