/*
 * Screen for picking a quiz. The constructor queues the quiz atlas on the game's asset manager.
 * show() fetches that atlas together with three others, loads the background, and adds a home
 * button, five choice buttons and two pictures. libGDX's AssetManager.get throws if an asset has
 * not finished loading, so loading must be done before show() runs.
 */
package pl.jalrelix.flashcards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public class ChooseQuizScreen extends GameScreen {

    private TextureAtlas uiAtlas;
    private TextureAtlas starAtlas;
    private TextureAtlas trainAtlas;

    public ChooseQuizScreen(FlashCards game, ArrayList<Screen> screens) {
        super(game, screens);
        // Only queued here; loading finishes elsewhere.
        game.getManager().load("quiz/quiz.atlas", TextureAtlas.class);
    }

    @Override
    public void show() {
        super.show();
        if (game.actionResolver != null) {
            // Sends the simple class name, "ChooseQuizScreen".
            game.actionResolver.changeScreen(this.getClass().getSimpleName());
        }
        atlas = game.getManager().get("quiz/quiz.atlas", TextureAtlas.class);
        // These atlases are not queued by this class, so other code must already have loaded them.
        starAtlas = game.getManager().get("items/morskie.atlas", TextureAtlas.class);
        trainAtlas = game.getManager().get("items/pojazdy.atlas", TextureAtlas.class);
        uiAtlas = game.getManager().get("ui/ui.atlas", TextureAtlas.class);
        background = new Texture(Gdx.files.internal("backgrounds/" + "choose_quiz" + ".jpg"));
        background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        items.add(new StaticItem(uiAtlas, "btn_home", "btn_home_act", 640, 10, Align.RIGHT_UPPER, 1.0f, null, true, false, ActionType.GOTO_SCREEN, 1));
        // Data 0 to 3 selects the quiz, while the fifth button instead goes to screen 15.
        items.add(new StaticItem(atlas, "btn_quiz_1", null, 30, 55, Align.NONE, 0.7f, null, true, true, ActionType.GOTO_QUIZ, 0));
        items.add(new StaticItem(atlas, "btn_quiz_2", null, 270, 0, Align.NONE, 0.7f, null, true, true, ActionType.GOTO_QUIZ, 1));
        items.add(new StaticItem(atlas, "btn_quiz_3", null, 65, 250, Align.NONE, 0.7f, null, true, true, ActionType.GOTO_QUIZ, 2));
        items.add(new StaticItem(atlas, "btn_quiz_4", null, 279, 220, Align.NONE, 0.7f, null, true, true, ActionType.GOTO_QUIZ, 3));
        items.add(new StaticItem(atlas, "btn_quiz_5", null, 570, 120, Align.NONE, 0.7f, null, true, true, ActionType.GOTO_SCREEN, 15));
        // Decoration only: untouchable and with ActionType.NONE.
        items.add(new StaticItem(starAtlas, "morskie_7", null, 540, 10, Align.NONE, 0.3f, null, false, false, ActionType.NONE, null));
        items.add(new StaticItem(trainAtlas, "pojazdy_8", null, 210, 403, Align.NONE, 0.25f, null, false, false, ActionType.NONE, null));
        // A game.full equal to Integer.MAX_VALUE suppresses the ad banner.
        if (game.getActionResolver() != null && game.full != Integer.MAX_VALUE) {
            game.getActionResolver().showAds(true);
        }
    }

}
