/*
 * Drives the main menu: its twelve screen buttons and the screen hits they log, the long press on
 * the extras button, the remove-ads dialog, and one learning category's sounds and paging. Each
 * test starts the app, then taps items found by action type and value.
 */
package pl.jalrelix.flashcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import pl.jalrelix.flashcardslite.MainActivity;

public class MenuTest extends GameTest {

    @Test
    public void twelveButtonsOpenTheCategoriesAndTheQuizPickerWithAScreenHitEach() {
        start();
        // Screens 3 to 13 each open a LearningScreen and 14 opens the ChooseQuizScreen; open(1)
        // after each puts the menu back for the next button.
        for (int screen = 3; screen <= 14; screen++) {
            open(screen);
            GameScreen opened = screen();
            String name = opened instanceof LearningScreen ? "LearningScreen (" + ((LearningScreen) opened).getCategoryName() + ")"
                    : "ChooseQuizScreen";
            assertEquals(screen == 14, opened instanceof ChooseQuizScreen);
            // Each screen is logged once under GAv4 after a dash, a category with its name in
            // parentheses.
            assertEquals(1, logged("GAv4", " - " + name));
            open(1);
        }
        // Thirteen menu hits: the first arrival at the menu plus the twelve returns through
        // open(1).
        assertEquals(13, logged("GAv4", "MainMenuScreen"));
    }

    @Test
    public void holdingTheExtrasButtonUntilTheIndicatorEndsOpensExtras() {
        start();
        Item extras = item(ActionType.GOTO_SCREEN_WITH_INDICATOR, 2);
        press(extras);
        // A 300 ms hold is too short for the indicator, so the release must leave the menu in
        // place.
        runFor(300);
        release(extras);
        runFor(1500); // the twelve lines take 1.2 s
        assertEquals(1, host.game().getCurrentScreen());

        openExtras();
        assertTrue(host.game().getScreen() instanceof ExtrasScreen);
    }

    @Test
    public void noAdsButtonOpensThePurchaseDialogAndNoClosesIt() {
        FlashCards game = start();
        // start() waited for the ads to be set up, so the banner is already visible.
        assertEquals(View.VISIBLE, MainActivity.adView.getVisibility());
        GameScreen menu = screen();
        tap(menu.removeAdsItem);
        assertTrue(menu.purchasing);
        assertTrue(menu.purchaseYes.isVisible() && menu.purchaseNo.isVisible() && menu.purchaseRestore.isVisible());
        // The open dialog hides the banner.
        assertEquals(View.GONE, MainActivity.adView.getVisibility());

        // Menu buttons do not react while the dialog is open, so this tap leaves the game on
        // screen 1.
        tap(item(ActionType.GOTO_SCREEN, 9));
        assertEquals(1, game.getCurrentScreen());

        tap(menu.purchaseNo);
        assertFalse(menu.purchasing || menu.purchaseYes.isVisible());
        assertEquals(View.VISIBLE, MainActivity.adView.getVisibility());
        // Declining leaves full at 0; a bought full version sets it to Integer.MAX_VALUE, as
        // PurchaseTest checks.
        assertEquals(0, game.full);
    }

    @Test
    public void learningCardsPlayWrapAndGoHome() {
        start();
        open(9);
        LearningScreen learning = (LearningScreen) screen();
        assertEquals("zwierzaki", learning.getCategoryName());
        Item picture = item(ActionType.ITEM, 0);
        Item title = item(ActionType.ITEM_TITLE, null);
        // The picture's first sound starts as soon as the card shows; the second follows while the
        // item animates.
        assertTrue(playing(picture, 0));
        assertTrue(host.runUntil(() -> playing(picture, 1)));
        assertTrue(state(picture, "playing"));
        assertTrue(host.runUntil(() -> !playing(picture, 1)));

        // A tap restarts from the first sound and stops the animation until the second sound
        // begins again.
        tap(picture);
        assertTrue(playing(picture, 0));
        assertFalse(state(picture, "playing"));
        assertTrue(host.runUntil(() -> playing(picture, 1) && state(picture, "playing")));
        assertTrue(host.runUntil(() -> !playing(picture, 1)));

        // Tapping the title also replays the picture's first sound.
        tap(title);
        assertTrue(playing(picture, 0));

        Item next = item(ActionType.NEXT, null);
        // Eight taps give indexes 1 to 7 and then wrap to 0, so this category holds eight cards.
        for (int i = 1; i <= 8; i++) {
            tap(next);
            assertEquals(i % 8, learning.getItemIndex());
        }
        tap(item(ActionType.PREVIOUS, null));
        // Previous from 0 wraps to the last index, 7, and that card starts its first sound.
        assertEquals(7, learning.getItemIndex());
        assertTrue(playing(item(ActionType.ITEM, 7), 0));

        tap(item(ActionType.GOTO_SCREEN, 1));
        assertTrue(host.game().getScreen() instanceof MainMenuScreen);
    }
}
