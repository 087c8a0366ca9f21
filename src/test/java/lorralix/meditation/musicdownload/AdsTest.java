/*
 * Runs ad flows under Robolectric against the app's static ad settings. The tests cover the
 * interstitial interval, an app open request that must not block the main screen, rotation of the
 * splash screen's app open ids, and a house ad shown between search and player. Each test sets the
 * static fields it relies on.
 */
package lorralix.meditation.musicdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lorralix.meditation.musicdownload.activity.Meditation_ItemAdapter;
import lorralix.meditation.musicdownload.activity.Meditation_MainActivity;
import lorralix.meditation.musicdownload.activity.Meditation_PlayerMeditationActivity;
import lorralix.meditation.musicdownload.activity.Meditation_PlayerSearchMeditationActivity;
import lorralix.meditation.musicdownload.adsService.AdsAdmobHelper;
import lorralix.meditation.musicdownload.adsService.Meditation_Splash_Women;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import standin.YoutubeStandIn;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public TemporaryFolder music = new TemporaryFolder();

    @Test
    public void admobInterstitialKeepsTheIntervalAndFinishesAtOnceWithoutAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // An interval of 20 with last time 0 and 30 s on the clock puts the first call outside the
        // interval.
        MyMeditation.ADS_ADMOB_TIME_INTERVAL = 20;
        AdsAdmobHelper.mLastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        List<Boolean> finished = new ArrayList<>();
        AdsAdmobHelper.showAds(activity, finished::add);
        long shownAt = SystemClock.elapsedRealtime();
        // A call outside the interval records the current elapsed time as the last show time.
        assertEquals(shownAt, AdsAdmobHelper.mLastClickTime);
        // 19999 ms after the first call is still inside a 20 s interval.
        ShadowSystemClock.advanceBy(Duration.ofMillis(19999));
        AdsAdmobHelper.showAds(activity, finished::add);
        assertEquals("inside the interval the last show time stays", shownAt, AdsAdmobHelper.mLastClickTime);
        // This brings the gap to exactly 20000 ms, which already counts as outside: the time is
        // updated.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        AdsAdmobHelper.showAds(activity, finished::add);
        assertEquals(SystemClock.elapsedRealtime(), AdsAdmobHelper.mLastClickTime);
        // The callback gets false for every call, including the one inside the interval.
        assertEquals("no ad loaded: each call finishes at once", Arrays.asList(false, false, false), finished);
    }

    @Test
    public void comingToTheForegroundAsksForAnAppOpenAdWithoutBlocking() {
        // The manifest's lifecycle-process provider, which the host does not start by itself.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<Meditation_MainActivity> main = Robolectric.buildActivity(Meditation_MainActivity.class).setup();
        // Waits up to 5 s for the load failure to be logged.
        Waits.until(() -> ShadowLog.getLogsForTag("AppOpenAdManager").stream().anyMatch(l -> l.msg.startsWith("onAdFailedToLoad")), 5000);
        // The not-ready log shows the manager declined to show an ad instead of waiting for one.
        assertTrue(ShadowLog.getLogsForTag("AppOpenAdManager").stream().anyMatch(l -> l.msg.equals("The app open ad is not ready yet.")));
        assertFalse(main.get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // Back to the background, so the process lifecycle that later tests share is no longer started.
        main.pause().stop();
        // The process lifecycle reports stop only after a short delay, so a second of main looper
        // time lets it pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
    }

    @Test
    public void splashRotatesThroughTheFiveAppOpenIds() {
        // Distinct ids make the order of use visible in the list below.
        MyMeditation.ADS_ADMOB_OPEN_ID = "open0";
        MyMeditation.ADS_ADMOB_OPEN_ID1 = "open1";
        MyMeditation.ADS_ADMOB_OPEN_ID2 = "open2";
        MyMeditation.ADS_ADMOB_OPEN_ID3 = "open3";
        MyMeditation.ADS_ADMOB_OPEN_ID4 = "open4";
        MyMeditation.ad_Url = "http://127.0.0.1:9/";
        // A zero counter makes the rotation start at the first id.
        AdsAdmobHelper.adLoadCountAdOpen = 0;
        Meditation_Splash_Women splash = Robolectric.buildActivity(Meditation_Splash_Women.class).setup().get();
        List<String> ids = new ArrayList<>();
        // Six calls: five ids, then one more to show the wrap back to the first.
        for (int i = 0; i < 6; i++) {
            splash.showAppOpenAd();
            ids.add(AdsAdmobHelper.openId);
        }
        assertEquals(Arrays.asList("open0", "open1", "open2", "open3", "open4", "open0"), ids);
    }

    @Test
    public void houseInterstitialShowsAndClosesOnTheWayToThePlayer() throws Exception {
        // The file name without its extension is the title expected at the end.
        Files.write(new File(music.getRoot(), "Om Chanting Calm.m4a").toPath(), new byte[]{1, 2, 3, 4});
        YoutubeStandIn standIn = YoutubeStandIn.start(music.getRoot().getPath(), 0);
        System.setProperty("youtube.standin.url", standIn.getUrl());
        try {
            // With the custom ad type, the house ad is shown, and its app name is checked below.
            MyMeditation.adType = "custom";
            MyMeditation.customAdModel.setApp_name("Calm Garden");
            MyMeditation.customAdModel.setApp_packageName("org.example.garden");
            // The search screen gets its query through the "id" extra.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Meditation_PlayerSearchMeditationActivity.class).putExtra("id", "om chanting");
            Meditation_PlayerSearchMeditationActivity search = Robolectric.buildActivity(Meditation_PlayerSearchMeditationActivity.class, intent).setup().get();
            RecyclerView recView = search.findViewById(R.id.recView);
            Waits.until(() -> recView.getAdapter().getItemCount() > 0, 10000);
            // Without a measure and layout pass the RecyclerView creates no view holders, and the
            // lookup below returns null.
            recView.measure(0, 0);
            recView.layout(0, 0, 720, 1280);
            Meditation_ItemAdapter.ViewHolder row = (Meditation_ItemAdapter.ViewHolder) recView.findViewHolderForAdapterPosition(0);
            row.txtName.performClick();
            // Requiring the close view picks the ad dialog over any other dialog that shows first.
            Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.ImgClose) != null, 10000);
            Dialog ad = ShadowDialog.getLatestDialog();
            assertEquals("Calm Garden", ((TextView) ad.findViewById(R.id.txt_appname)).getText().toString());
            // peek does not consume the started intent; getNextStartedActivity below does.
            assertNull("the player waits for the ad to close", shadowOf(search).peekNextStartedActivity());
            ad.findViewById(R.id.ImgClose).performClick();
            Waits.until(() -> shadowOf(search).peekNextStartedActivity() != null, 5000);
            Intent play = shadowOf(search).getNextStartedActivity();
            assertFalse(ad.isShowing());
            assertEquals(Meditation_PlayerMeditationActivity.class.getName(), play.getComponent().getClassName());
            assertEquals("Om Chanting Calm", play.getStringExtra(Intent.EXTRA_TEXT));
            // The player's data URI is served from the local URL started above.
            assertTrue(play.getDataString().startsWith(standIn.getUrl()));
        } finally {
            // Ad type is static and shared with later tests, so it is restored even when an
            // assertion fails.
            MyMeditation.adType = "admob";
            standIn.stop();
        }
    }
}
