// The host's part, standing in for the phone: runs MainActivity under Robolectric and drives
// libGDX's renderer (no GL thread runs here) with an 800x480 surface. Frames idle the main looper,
// so sounds end and posted work runs; touches and keys go to the game's view, as on a phone.
// The start command (StartApp) and the tests share it.
package pl.jalrelix.flashcardslite.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import pl.jalrelix.flashcards.FlashCards;
import pl.jalrelix.flashcardslite.MainActivity;

public class AppHost {

    public static final int WIDTH = 800;
    public static final int HEIGHT = 480;
    /** How long every sound lasts here. */
    public static final int SOUND_MS = 300;
    private static final long FRAME_MS = 16;

    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] { GL10.class },
            (proxy, method, args) -> method.getReturnType() == String.class ? "OpenGL ES 2.0" : null);

    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    private final AndroidGraphics graphics;

    /** Starts MainActivity with the store stand-in bound (or no store, when null). */
    public AppHost(IInAppBillingService.Stub store) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
        if (store != null) {
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            bind.setPackage("com.android.vending");
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    bind, new ComponentName("com.android.vending", "InAppBillingService"), store);
        }
        controller = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible();
        activity = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        graphics.setGL20(new DeviceGL20());
        graphics.onSurfaceCreated(GL, null);
        graphics.onSurfaceChanged(GL, WIDTH, HEIGHT);
        frame();
    }

    public FlashCards game() {
        return (FlashCards) activity.getApplicationListener();
    }

    public View view() {
        return graphics.getView();
    }

    public void frame() {
        graphics.onDrawFrame(GL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
    }

    /** Runs frames until the condition holds; false when it still fails after 60 s. */
    public boolean runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            frame();
        }
        return true;
    }

    /** From the splash to the main menu (screen 1). */
    public boolean reachMenu() {
        return runUntil(() -> game().getCurrentScreen() == 1);
    }

    /** Game coordinates: 800x480 with y up, as the screens place their items. */
    public void press(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void release(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    public void tap(float x, float y) {
        press(x, y);
        release(x, y);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, HEIGHT - y, 0);
        view().dispatchTouchEvent(event);
        event.recycle();
        frame();
    }

    public void key(int keyCode) {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        frame();
    }
}
