/*
 * Screen with a back arrow and a column of link buttons: full-version store page, social pages, a
 * contact mail, a rating page and a website. Static constants choose the store link from APP_TYPE
 * when the class loads. show() queues nothing itself: it fetches the atlas queued in the
 * constructor and stacks the buttons at fixed steps from START_Y. Every button uses OPEN_URL with
 * its link as data, except the arrow, which goes to screen 1.
 */
package pl.jalrelix.flashcards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public class ExtrasScreen extends GameScreen {

    /**
     * Fixed at GP, so FULL_LINK resolves to FULL_LINK_GP and NO_ADS_BUTTON to true.
     */
    public static final APP_TYPE appType = APP_TYPE.GP;
    public static final boolean NO_ADS_BUTTON = appType != APP_TYPE.NON_GP;
    public static final String FULL_LINK_AMAZON = "amzn://apps/android?asin=B00EAMPSHY";
    public static final String FULL_LINK_GP = "market://details?id=pl.jalrelix.flashcardsfull";
    /**
     * Only AMAZON picks the amzn link; GP and NON_GP both get FULL_LINK_GP.
     */
    public static final String FULL_LINK = appType == APP_TYPE.AMAZON ? FULL_LINK_AMAZON : FULL_LINK_GP;
    private static final String EMAIL = "contact@studio.example";
    private static final String EMAIL_SUBJECT = "Flash Cards - contact";
    private static final String EMAIL_BODY = "Hello,";

    private float scale = 0.75f;
    /**
     * Button k sits at START_Y - OFFSET_Y * k: k = 6 gives 10 and k = 0 gives 370, with 60 between
     * rows.
     */
    private int START_Y = 370;
    private int OFFSET_Y = 60;

    public ExtrasScreen(FlashCards game, ArrayList<Screen> screens) {
        super(game, screens);
        game.getManager().load("extras/extras.atlas", TextureAtlas.class);
    }

    @Override
    public void show() {
        super.show();
        if (game.actionResolver != null) {
            game.actionResolver.changeScreen(this.getClass().getSimpleName());
        }
        atlas = game.getManager().get("extras/extras.atlas", TextureAtlas.class);
        background = new Texture(Gdx.files.internal("backgrounds/" + "extras" + ".jpg"));
        background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        items.add(new StaticItem(atlas, "btn_arrow", null, 10, 10, Align.NONE, 0.7f, null, true, true, ActionType.GOTO_SCREEN, 1));
        // The pro button shows only in the non-full version; otherwise the k = 6 slot stays empty.
        if (!game.appFullVersion) {
            items.add(new StaticItem(atlas, "btn_pro_version", null, 0, START_Y - OFFSET_Y * 6, Align.CENTER_X, scale, null, true, true, ActionType.OPEN_URL, FULL_LINK));
        }
        items.add(new StaticItem(atlas, "btn1", null, 0, START_Y - OFFSET_Y * 5, Align.CENTER_X, scale, null, true, true, ActionType.OPEN_URL, "https://www.youtube.com/user/ExampleStudio"));
        items.add(new StaticItem(atlas, "btn2", null, 0, START_Y - OFFSET_Y * 4, Align.CENTER_X, scale, null, true, true, ActionType.OPEN_URL, "https://twitter.com/ExampleStudioApps"));
        items.add(new StaticItem(atlas, "btn3", null, 0, START_Y - OFFSET_Y * 3, Align.CENTER_X, scale, null, true, true, ActionType.OPEN_URL, "https://www.facebook.com/ExampleStudio"));
        // The mail body carries the app version and device name from the platform, or
        // "desktop/html5" when there is no resolver.
        items.add(new StaticItem(atlas, "btn4", null, 0, START_Y - OFFSET_Y * 2, Align.CENTER_X, scale, null, true, true, ActionType.OPEN_URL, "mailto:" + EMAIL + "?subject=" + EMAIL_SUBJECT + "&body=" + "App version: " + (game.getActionResolver() != null ? game.getActionResolver().getVersion() : "desktop/html5") + "\nDevice: " + (game.getActionResolver() != null ? game.getActionResolver().getDeviceName() : "desktop/html5") + "\n" + EMAIL_BODY));
        // The rating link points at the store page of whichever edition is running.
        items.add(new StaticItem(atlas, "btn5", null, 0, START_Y - OFFSET_Y, Align.CENTER_X, scale, null, true, true, ActionType.OPEN_URL, game.appFullVersion ? "market://details?id=pl.jalrelix.flashcardsfull" : "market://details?id=pl.jalrelix.flashcardslite"));
        items.add(new StaticItem(atlas, "btn6", null, 0, START_Y, Align.CENTER_X, scale, null, true, true, ActionType.OPEN_URL, "http://studio.example"));
    }

    /**
     * Store target for the build, read only by the static link constants above.
     */
    public enum APP_TYPE {
        NON_GP, GP, AMAZON
    }

}
