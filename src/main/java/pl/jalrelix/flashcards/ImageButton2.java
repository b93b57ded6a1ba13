/*
 * A scene2d group that wraps one ImageButton, positions it and scales it about its centre, and on
 * click plays an optional sound and runs a Runnable supplied by the caller. When no pressed region
 * is given, the same region serves both states, and the button is instead tinted darker and half
 * transparent while held.
 */
package pl.jalrelix.flashcards;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ImageButton2 extends WidgetGroup {

    private ImageButton button;
    /**
     * True when only one region was supplied; it switches on the tint feedback in the listener.
     */
    private boolean singleImage = false;
    private Sound sound;

    public ImageButton2(final FlashCards game, final Screen screen, TextureAtlas textureAtlas, String regionUp, String regionDown, float x, float y, float scale, String buttonSound, final Runnable runnable) {
        super();

        Image imageUp = new Image(textureAtlas.findRegion(regionUp));
        Image imageDown;

        if(regionDown==null)
        {
            singleImage = true;
            imageDown = new Image(textureAtlas.findRegion(regionUp));
        }
        else
            imageDown = new Image(textureAtlas.findRegion(regionDown));

        // A null or empty name leaves sound null and the click silent. Otherwise the sound is
        // fetched from the game's asset manager, so it must already be loaded there.
        if(buttonSound!=null && !buttonSound.equals(""))
            sound = game.manager.get(buttonSound);


        button = new ImageButton(imageUp.getDrawable(), imageDown.getDrawable());
        addActor(button);
        setPosition(x, y);
        // The origin is set at the button's centre and the size matches the button, so setScale
        // grows the group around its centre and the group's hit area covers the scaled button.
        setOrigin(button.getWidth() / 2.0f, button.getHeight() / 2.0f);
        setSize(button.getWidth(), button.getHeight());
        setScale(scale);

        addListener(new ClickListener() {

            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                if(singleImage)
                {
                    // Tints each colour channel to 0.6 at half alpha while pressed; touchUp
                    // restores full white.
                    ImageButton2.this.button.setColor(0.6f, 0.6f, 0.6f, 0.5f);
                }

                // Calling super keeps ClickListener's pressed tracking, which decides whether
                // clicked fires.
                return super.touchDown(event, x, y, pointer, button);
            }

            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                if(singleImage)
                {
                    ImageButton2.this.button.setColor(1.0f, 1.0f, 1.0f, 1.0f);
                }

                super.touchUp(event, x, y, pointer, button);
            }

            public void clicked(InputEvent event, float x, float y) {

                if(sound!=null)
                    sound.play();

                // The runnable is queued as an action, so it runs the next time this group's act
                // is called rather than inside the input event.
                ImageButton2.this.addAction(Actions.run(runnable));
            }
        });
    }
}
