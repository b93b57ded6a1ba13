/*
 * Boots the game through an AppHost built on the store field, then drives it by touching the
 * centre of items found on the current GameScreen. Results are read back through the game's
 * screens, libGDX Music objects, ShadowLog and the SoundPool shadow. start() must run first, since
 * every other helper goes through the host it sets. Waits go through host.runUntil with a
 * condition, so a step that never happens fails its assertTrue rather than hanging the test.
 */
package pl.jalrelix.flashcards;

import static org.junit.Assert.assertTrue;

import android.media.SoundPool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import pl.jalrelix.flashcardslite.host.AppHost;
import pl.jalrelix.flashcardslite.host.PlayStore;

/** Starts the app from MainActivity to the main menu; touches reach items through the game's view. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

    /**
     * Read when start() builds the host, so a test can mark items paid on it, or set it to null to
     * start with no store, before calling start().
     */
    protected PlayStore store = new PlayStore();
    protected AppHost host;

    /**
     * Each call builds a new host and game, so a second call in one test restarts the app while
     * earlier ShadowLog entries stay counted.
     */
    protected FlashCards start() {
        host = new AppHost(store);
        assertTrue(host.reachMenu());
        // the ads settings task has ended and initAds has run
        assertTrue(host.runUntil(() -> !ShadowLog.getLogsForTag("Ads").isEmpty()));
        return host.game();
    }

    protected GameScreen screen() {
        return (GameScreen) host.game().getScreen();
    }

    /**
     * Takes the first visible item of the given action type whose action value equals value, or
     * any value when value is null; get() throws when nothing matches, which fails the test.
     */
    protected Item item(ActionType type, Object value) {
        return screen().items.stream()
                .filter(i -> i.isVisible() && i.getActionType() == type && (value == null || value.equals(i.getActionValue())))
                .findFirst().get();
    }

    protected void tap(Item item) {
        // Touches the item's centre: an item at x 100 with width 200 is touched at x 200, and y is
        // found the same way.
        host.tap(item.x + item.width / 2, item.y + item.height / 2);
    }

    protected void press(Item item) {
        host.press(item.x + item.width / 2, item.y + item.height / 2);
    }

    protected void release(Item item) {
        host.release(item.x + item.width / 2, item.y + item.height / 2);
    }

    protected void open(int screen) {
        tap(item(ActionType.GOTO_SCREEN, screen));
        assertTrue(host.runUntil(() -> host.game().getCurrentScreen() == screen));
    }

    /** Holds the extras button until its indicator completes, then lets go. */
    protected void openExtras() {
        Item extras = item(ActionType.GOTO_SCREEN_WITH_INDICATOR, 2);
        press(extras);
        assertTrue(host.runUntil(() -> host.game().getCurrentScreen() == 2));
        release(extras);
    }

    /**
     * Waits on the real wall clock, so timed steps in the game advance in real time while the host
     * runs.
     */
    protected void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        assertTrue(host.runUntil(() -> System.currentTimeMillis() > end));
    }

    protected static boolean playing(Item item, int sound) {
        Music music = item.getSounds().get(sound);
        return music.isPlaying();
    }

    /** AnimatedItem's own state: "playing" while it animates, "started" once played. */
    protected static boolean state(Item item, String field) {
        // The generic result is unboxed to boolean, so a missing field or one that is not boolean
        // throws and fails the test.
        return ReflectionHelpers.getField(item, field);
    }

    public static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    /** Sounds (not music) played through libGDX's SoundPool. */
    protected static int soundsPlayed() {
        // Reaches the android SoundPool through a private field of Gdx.audio, then counts its
        // shadow's played sounds; tests compare this against a count taken earlier.
        SoundPool pool = ReflectionHelpers.getField(Gdx.audio, "soundPool");
        List<?> played = ReflectionHelpers.getField(Shadow.extract(pool), "playedSounds");
        return played.size();
    }
}
