/*
 * Tests MainActivity and ActionResolverAndroid apart from the game's menus: ads setup with no
 * settings server, banner and interstitial control, how purchase results reach the
 * PurchaseCallback, the activity's layout, store binding and app-index logging, and the resolver's
 * toasts, version, device name, id and URI opening. The fields build a new AppHost for each test,
 * so the activity and game already exist when a test method starts.
 */
package pl.jalrelix.flashcardslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.jalrelix.flashcards.GameTest.logged;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import pl.jalrelix.flashcards.PurchaseCallback;
import pl.jalrelix.flashcardslite.host.AppHost;
import pl.jalrelix.flashcardslite.host.PlayStore;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final AppHost host = new AppHost(new PlayStore());
    private final MainActivity activity = host.activity;
    /**
     * The game's action resolver is the Android one, called here as the game would call it.
     */
    private final ActionResolverAndroid resolver = (ActionResolverAndroid) host.game().actionResolver;

    private void adsReady() {
        // A logged banner marks the end of ads setup.
        assertTrue(host.runUntil(() -> logged("Ads", "banner") > 0));
    }

    @Test
    public void unreachableAdsSettingsKeepTheDefaultsAndLoadTheAds() {
        adsReady();
        // Nothing serves the settings, so the GET fails once and the defaults stay: the AdMob
        // banner and interstitial on, the other two off.
        assertEquals(1, logged("[GET REQUEST]", "Network exception"));
        AdsSettings settings = MainActivity.settings;
        assertTrue(settings.AdmobBanner && settings.AdmobInterstitial);
        assertFalse(settings.Ad4kidsInterstitial || settings.ChartboostInterstitial);
        assertEquals(View.VISIBLE, MainActivity.adView.getVisibility());
        assertTrue(MainActivity.interstitial.isLoaded());
    }

    @Test
    public void bannerFollowsShowAdsAndTheAdLoopShowsTheInterstitial() {
        assertTrue(host.reachMenu());
        adsReady();
        resolver.showAds(false);
        host.frame();
        assertEquals(View.GONE, MainActivity.adView.getVisibility());
        resolver.showAds(true);
        host.frame();
        assertEquals(View.VISIBLE, MainActivity.adView.getVisibility());

        long shown = logged("Ads", "interstitial");
        // One showAdLoop call shows one interstitial, and a new one is loaded afterwards.
        resolver.showAdLoop();
        host.frame();
        assertEquals(shown + 1, logged("Ads", "interstitial"));
        assertTrue(MainActivity.interstitial.isLoaded());
    }

    @Test
    public void purchaseResultsReachTheCallback() {
        List<String> seen = new ArrayList<>();
        activity.callback = new PurchaseCallback() {
            @Override
            public void purchasedItem(String block, String extras) {
                seen.add(block + "/" + extras);
            }

            @Override
            public void purchaseCancelled() {
                seen.add("cancelled");
            }
        };
        String json = "{\"productId\":\"full\",\"developerPayload\":\"p\"}";
        // Each case pairs a result code with a RESPONSE_CODE extra: OK with 0 or 7 reaches
        // purchasedItem, while OK with 1 and CANCELED reach purchaseCancelled.
        int[][] cases = { { Activity.RESULT_OK, 0 }, { Activity.RESULT_OK, 7 }, { Activity.RESULT_OK, 1 },
                { Activity.RESULT_CANCELED, 0 } };
        for (int[] c : cases) {
            shadowOf(activity).callOnActivityResult(1001, c[0],
                    new Intent().putExtra("RESPONSE_CODE", c[1]).putExtra("INAPP_PURCHASE_DATA", json));
        }
        // An OK result with no RESPONSE_CODE extra and no productId in the data also counts as
        // cancelled.
        shadowOf(activity).callOnActivityResult(1001, Activity.RESULT_OK,
                new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"developerPayload\":\"p\"}"));
        // A purchase passes the JSON's productId and developerPayload to the callback.
        assertEquals(List.of("full/p", "full/p", "cancelled", "cancelled", "cancelled"), seen);
    }

    @Test
    public void activityLaysOutTheGameWithTheBannerAtTheBottomAndBindsTheStore() {
        // The banner and the game view share one RelativeLayout, with the game view as its first
        // child.
        RelativeLayout layout = (RelativeLayout) MainActivity.adView.getParent();
        assertSame(host.view(), layout.getChildAt(0));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) MainActivity.adView.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        // Setting up the activity binds the store service, so mService is set and the connection
        // is registered with the application.
        assertNotNull(activity.mService);
        assertTrue(shadowOf(activity.getApplication()).getBoundServiceConnections().contains(activity.mServiceConn));
        // One conversion is logged with the package name.
        assertEquals(1, logged("Conversion", "pl.jalrelix.flashcardslite"));

        // Back on the activity itself does not finish it; leaving goes through the game's back
        // key, as ScreensTest shows.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        assertEquals(1, logged("AppIndex", "view android-app://pl.jalrelix.flashcardslite/main/ \"Flash Cards\""));
        // Stopping the activity ends the app-index view logged when it started.
        host.controller.stop();
        assertEquals(1, logged("AppIndex", "viewEnd android-app://pl.jalrelix.flashcardslite/main/"));
    }

    @Test
    public void resolverShowsToastsByNameAndTellsVersionDeviceAndId() {
        // A name with no matching string shows no toast.
        resolver.showToast("no_such_string");
        host.frame();
        assertNull(ShadowToast.getLatestToast());
        resolver.showToast("exit_warning");
        host.frame();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());

        assertEquals("1.0", resolver.getVersion());
        ShadowBuild.setManufacturer("samsung");
        ShadowBuild.setModel("SM-G960F");
        // The manufacturer is capitalised and put before the model, unless the model already
        // starts with it, as with Google Pixel.
        assertEquals("Samsung SM-G960F", resolver.getDeviceName());
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Google Pixel");
        assertEquals("Google Pixel", resolver.getDeviceName());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        // The device id is the secure ANDROID_ID setting.
        assertEquals("a1b2", resolver.getDeviceId());

        // Any URI opens as an ACTION_VIEW intent, as the extras links do.
        resolver.openURI("http://studio.example");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("http://studio.example"), opened.getData());
    }
}
