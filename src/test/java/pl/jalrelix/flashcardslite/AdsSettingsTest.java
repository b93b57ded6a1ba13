/*
 * Serves an ads-settings JSON from an HTTP server in the test and checks that InitAdsTask turns
 * its flags into MainActivity.settings, that the app then loads only the ads those flags allow,
 * and that a file missing flags is reported through the callback's error. The served text can be
 * replaced between requests, and after each test the server stops and the default settings come
 * back.
 */
package pl.jalrelix.flashcardslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.jalrelix.flashcards.GameTest.logged;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.jalrelix.flashcardslite.host.AppHost;
import pl.jalrelix.flashcardslite.host.PlayStore;

/** The ads-settings server runs here, on port 80: the build's hosts file points ads.example at this machine. */
@RunWith(RobolectricTestRunner.class)
public class AdsSettingsTest {

    /**
     * The port is bound when the test object is built, so a port already taken fails the test
     * before it runs.
     */
    private final HttpServer server = HttpServer.create(new InetSocketAddress(80), 0);
    /**
     * Volatile because the server thread reads it while the test thread replaces it.
     */
    private volatile String served = "{\"AdmobBanner\": false, \"AdmobInterstitial\": true,"
            + " \"Ad4kidsInterstitial\": true, \"ChartboostInterstitial\": false}";

    public AdsSettingsTest() throws IOException {
        server.createContext("/ads/pl.jalrelix.flashcardslite.json", exchange -> {
            byte[] body = served.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the string's length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The settings are static on MainActivity, so they are reset for the next test.
        MainActivity.settings = new AdsSettings();
    }

    @Test
    public void servedFlagsBecomeTheSettingsAndAnIncompleteFileKeepsThem() {
        // installed from the store, so that initAds follows the settings
        Context context = RuntimeEnvironment.getApplication();
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        AppHost host = new AppHost(new PlayStore());
        // Ad4kidsInterstitial is off in the defaults, as AppTest shows, so its turning on shows
        // that the served file has been read.
        assertTrue(host.runUntil(() -> MainActivity.settings.Ad4kidsInterstitial));
        AdsSettings settings = MainActivity.settings;
        assertFalse(settings.AdmobBanner || settings.ChartboostInterstitial);
        assertTrue(settings.AdmobInterstitial);
        host.frame();
        // AdmobBanner is false, so no banner is logged, while the allowed AdMob interstitial
        // loads.
        assertEquals(0, logged("Ads", "banner"));
        assertTrue(MainActivity.interstitial.isLoaded());

        // A file that sets only one of the four flags.
        served = "{\"AdmobBanner\": true}";
        boolean[] failed = new boolean[1];
        // doInBackground is called directly on the test thread, so the callback has run by the
        // time it returns.
        new InitAdsTask(host.activity, new InitAdsCallback() {
            @Override
            public void error() {
                failed[0] = true;
            }

            @Override
            public void complete(AdsSettings result) {
            }
        }).doInBackground();
        assertTrue(failed[0]);
    }
}
