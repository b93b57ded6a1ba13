/*
 * Follows one cold start from the splash screen (0) through asset loading to the main menu: the
 * splash stays after loading ends, frees its shader when it leaves, and the menu shows its twelve
 * screen buttons.
 */
package pl.jalrelix.flashcards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.jalrelix.flashcardslite.host.AppHost;
import pl.jalrelix.flashcardslite.host.PlayStore;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLoadsEverythingThenOpensTheMenuWithItsButtons() {
        // Built directly, not through GameTest, so the splash can be watched before the menu
        // appears.
        AppHost host = new AppHost(new PlayStore());
        assertEquals(0, host.game().getCurrentScreen());
        assertTrue(host.runUntil(() -> host.game().getManager().getProgress() == 1f));
        assertEquals(0, host.game().getCurrentScreen()); // the loading-done sound plays first
        int shaders = ShaderProgram.getNumManagedShaderPrograms(); // one per screen's SpriteBatch
        assertTrue(host.reachMenu());
        assertEquals(shaders - 1, ShaderProgram.getNumManagedShaderPrograms()); // the splash's is released
        GameScreen menu = (GameScreen) host.game().getScreen();
        assertTrue(menu instanceof MainMenuScreen);
        assertEquals(12, menu.items.stream().filter(i -> i.getActionType() == ActionType.GOTO_SCREEN).count());
    }
}
