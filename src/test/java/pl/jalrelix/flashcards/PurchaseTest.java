/*
 * Covers the remove-ads purchase against the PlayStore: declining with nothing paid, a paid
 * purchase and its survival across a restart, and the restore button with a paid, an unpaid and no
 * store. After a purchase, the game's full field, the menu, the banner and the saved preference
 * all show the full version. A purchase only counts once the store's result reaches the activity
 * and a frame has run.
 */
package pl.jalrelix.flashcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.badlogic.gdx.Input;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import pl.jalrelix.flashcardslite.MainActivity;

public class PurchaseTest extends GameTest {

    /**
     * The returned menu stays the current screen, so tests keep checking the same object after the
     * dialog closes.
     */
    private GameScreen openDialog() {
        GameScreen menu = screen();
        tap(menu.removeAdsItem);
        assertTrue(menu.purchasing);
        return menu;
    }

    private void assertFullVersion(FlashCards game, GameScreen menu) {
        // Integer.MAX_VALUE marks the full version, and the device string's hashCode saved under
        // fullId in the FlashCards preferences is what the next start finds.
        assertEquals(Integer.MAX_VALUE, game.full);
        assertFalse(menu.removeAdsItem.isVisible() || menu.purchasing);
        assertEquals(View.GONE, MainActivity.adView.getVisibility());
        int saved = host.activity.getSharedPreferences("FlashCards", Context.MODE_PRIVATE).getInt("fullId", 0);
        assertEquals(Utilities.generateUniqueDeviceString(game).hashCode(), saved);
    }

    @Test
    public void yesWithTheStoreUnpaidClosesTheDialogAndKeepsAds() {
        FlashCards game = start();
        GameScreen menu = openDialog();
        tap(menu.purchaseYes);
        assertFalse(menu.purchasing);
        // With nothing paid no purchase intent is started, yet the dialog still closes.
        assertNull(shadowOf(host.activity).getLastIntentSenderRequest());
        assertEquals(0, game.full);
        assertEquals(View.VISIBLE, MainActivity.adView.getVisibility());
        assertTrue(menu.removeAdsItem.isVisible());
    }

    @Test
    public void paidPurchaseGivesTheFullVersionAndTheNextStartKeepsIt() throws Exception {
        // Marking the item paid before start() lets the store answer both the purchase and the
        // restore.
        store.markPaid("full");
        FlashCards game = start();
        GameScreen menu = openDialog();
        tap(menu.purchaseYes);
        ShadowActivity.IntentSenderRequest request = shadowOf(host.activity).getLastIntentSenderRequest();
        // The purchase flow uses request code 1001, and the result passed back below must carry
        // the same code.
        assertEquals(1001, request.requestCode);
        shadowOf(host.activity).callOnActivityResult(1001, Activity.RESULT_OK, store.purchaseResult());
        // One frame lets the game apply the purchase result before the checks.
        host.frame();
        assertFullVersion(game, menu);

        // Interstitials logged so far, so the restarted game can be shown to add none.
        long shown = logged("Ads", "interstitial");
        FlashCards again = start();
        assertEquals(Integer.MAX_VALUE, again.full);
        // After a restart with the full version the menu has no remove-ads item at all.
        assertNull(screen().removeAdsItem);
        assertEquals(View.GONE, MainActivity.adView.getVisibility());
        for (int i = 0; i < 6; i++) { // screen changes ask for an ad at random in the free version
            open(14);
            open(1);
        }
        // Two backs on the menu close the game; in the free version the second back shows an
        // interstitial, as ScreensTest checks.
        host.key(Input.Keys.BACK);
        host.key(Input.Keys.BACK);
        assertTrue(again.isClosing());
        assertEquals(shown, logged("Ads", "interstitial"));
    }

    @Test
    public void restoreFindsNothingUnpaid() {
        FlashCards game = start();
        GameScreen menu = openDialog();
        tap(menu.purchaseRestore);
        assertEquals(0, game.full);
        assertTrue(menu.removeAdsItem.isVisible());
    }

    @Test
    public void restoreTakesTheOwnedFullVersion() {
        store.markPaid("full");
        FlashCards game = start();
        GameScreen menu = openDialog();
        tap(menu.purchaseRestore);
        assertFullVersion(game, menu);
    }

    @Test
    public void restoreWithNoStoreBoundClosesTheDialog() {
        // With no store, restore must still close the dialog and leave the game free.
        store = null;
        FlashCards game = start();
        GameScreen menu = openDialog();
        tap(menu.purchaseRestore);
        assertFalse(menu.purchasing || menu.purchaseRestore.isVisible());
        assertEquals(0, game.full);
    }
}
