/*
 * Checks the extras screen's links and its return arrow, where the back key leads from each
 * screen, the two-back exit with its interstitial and disposal, and how an ImageButton2 reacts to
 * a press. Links and the exit are seen through the activity shadow and the toasts. The button is
 * tested on its own libGDX Stage, which takes over Gdx input from the game.
 */
package pl.jalrelix.flashcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends GameTest {

    @Test
    public void extrasLinksOpenAsViewIntentsAndTheArrowReturns() {
        FlashCards game = start();
        openExtras();
        List<Item> links = screen().items.stream().filter(i -> i.getActionType() == ActionType.OPEN_URL)
                .collect(Collectors.toList());
        // Seven OPEN_URL items; the first is the full-version link, and the fifth is a mailto link
        // whose body gives the app version and the device name.
        assertEquals(7, links.size());
        assertEquals(ExtrasScreen.FULL_LINK, links.get(0).getActionValue());
        String mail = (String) links.get(4).getActionValue();
        assertTrue(mail.startsWith("mailto:") && mail.contains("App version: 1.0\nDevice: "
                + game.actionResolver.getDeviceName() + "\n"));
        // Each tap starts one ACTION_VIEW intent whose data is the link parsed as a Uri;
        // getNextStartedActivity takes them in order.
        for (Item link : links) {
            tap(link);
            Intent opened = shadowOf(host.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(Uri.parse((String) link.getActionValue()), opened.getData());
        }
        tap(item(ActionType.GOTO_SCREEN, 1));
        assertEquals(1, game.getCurrentScreen());
    }

    @Test
    public void backOnTheMenuWarnsThenExitsWithTheClosingInterstitial() {
        FlashCards game = start();
        // The first back only warns with a toast and leaves the activity running.
        host.key(Input.Keys.BACK);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(host.activity.isFinishing());
        long shown = logged("Ads", "interstitial");
        host.key(Input.Keys.BACK);
        assertTrue(game.isClosing() && host.activity.isFinishing());
        // The second back shows exactly one interstitial as the game closes.
        assertEquals(shown + 1, logged("Ads", "interstitial"));
        GameScreen menu = screen();
        game.dispose(); // as the framework does when the activity is destroyed
        // Disposing frees the font's texture, leaving handle 0, and empties the menu's items.
        assertEquals(0, game.getFont().getRegion().getTexture().getTextureObjectHandle());
        assertTrue(menu.items.isEmpty());
    }

    @Test
    public void backReturnsToTheMenuOrToTheQuizPicker() {
        FlashCards game = start();
        open(5);
        // Back leads from a category, extras or the picker to the menu (1), and from a quiz or the
        // results to the picker (14).
        host.key(Input.Keys.BACK);
        assertEquals(1, game.getCurrentScreen());
        openExtras();
        host.key(Input.Keys.BACK);
        assertEquals(1, game.getCurrentScreen());
        open(14);
        host.key(Input.Keys.BACK);
        assertEquals(1, game.getCurrentScreen());
        open(14);
        tap(item(ActionType.GOTO_QUIZ, 0));
        host.key(Input.Keys.BACK);
        assertEquals(14, game.getCurrentScreen());
        open(15);
        host.key(Input.Keys.BACK);
        assertEquals(14, game.getCurrentScreen());
        assertTrue(screen() instanceof ChooseQuizScreen);
    }

    @Test
    public void imageButtonDarkensWhilePressedThenPlaysItsSoundAndRunsItsAction() {
        FlashCards game = start();
        // The click sound is loaded into the manager and the load finished before the button is
        // built, since the button is given only its path.
        game.manager.load("sounds/on_click_1.ogg", Sound.class);
        game.manager.finishLoading();
        boolean[] ran = { false };
        // The button draws btn_home from the ui atlas at 100,100 with scale 1; its action lambda
        // records that it ran.
        ImageButton2 button = new ImageButton2(game, screen(), game.manager.get("ui/ui.atlas", TextureAtlas.class),
                "btn_home", null, 100, 100, 1f, "sounds/on_click_1.ogg", () -> ran[0] = true);
        Stage stage = new Stage(new ScreenViewport());
        // Sizes the viewport to 800 by 480 with the camera centred, so stage units equal pixels.
        stage.getViewport().update(800, 480, true);
        stage.addActor(button);
        // The stage now gets the host's touches in place of the game's input processor.
        Gdx.input.setInputProcessor(stage);
        Actor image = button.getChildren().first();
        int sounds = soundsPlayed();

        host.press(150, 150);
        // While held, the image is tinted 0.6 grey at half alpha.
        assertEquals(new Color(0.6f, 0.6f, 0.6f, 0.5f), image.getColor());
        host.release(150, 150);
        assertEquals(Color.WHITE, image.getColor());
        // Release restores white and plays the sound at once, but the action only runs on the
        // stage's next act.
        assertEquals(sounds + 1, soundsPlayed());
        assertFalse(ran[0]);
        stage.act(0.016f);
        assertTrue(ran[0]);
    }
}
