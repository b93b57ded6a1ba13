// The start command's run (see README): MainActivity under Robolectric, with the store stand-in
// bound, driven frame by frame from the splash to the game's main menu.
package pl.jalrelix.flashcardslite.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppHost host = new AppHost(new PlayStore());
        if (!host.reachMenu()) {
            throw new IllegalStateException("the game did not reach its main menu");
        }
        System.out.println("Main menu on screen: " + host.game().getScreen().getClass().getSimpleName());
    }
}
