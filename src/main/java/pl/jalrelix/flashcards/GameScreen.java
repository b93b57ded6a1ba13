/*
 * Base screen that draws a background and a list of items, sends touch and back-key input to them,
 * and runs an in-app purchase dialog and a press-and-hold home indicator. Input goes through the
 * inner MyInputProcessor. It hit-tests visible items on touch-down, drag and touch-up; on release
 * it acts on each item's action type to switch screens, page a LearningScreen, score a QuizScreen
 * answer or drive the purchase flow. The purchasing flag is set by showInApp and cleared by
 * hideInApp, and it blocks most of those actions while the dialog is open. Every screen switch
 * here is preceded by dispose, which releases the background and items and empties the list, so
 * render draws only what the list holds at that moment.
 */
package pl.jalrelix.flashcards;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.Random;

public class GameScreen implements Screen {

    protected FlashCards game;
    /**
     * Screens are looked up by index, and the index given to game.setScreen is the one
     * getCurrentScreen later returns, so screens.get(game.getCurrentScreen()) finds the active
     * screen.
     */
    protected ArrayList<Screen> screens;

    /**
     * Drawn and hit-tested in list order, so later entries are drawn over earlier ones. Several
     * handlers reach entries by position from the end (the last two, and the sixth from last), so
     * whatever fills this list must keep that layout.
     */
    protected ArrayList<Item> items;
    /**
     * Disposed in dispose and drawn every frame but never assigned here, so it must be set before
     * the first render or dispose.
     */
    protected Texture background;
    protected TextureAtlas atlas;

    /**
     * True while the purchase dialog is shown; most touch actions check it, so items under the
     * dialog do nothing.
     */
    public boolean purchasing = false;

    public TextureAtlas inappAtlas;
    public Item purchaseBackground;
    public Item purchaseYes, purchaseNo, purchaseRestore, purchaseShadow;
    /**
     * Hidden after a successful purchase or restore; it is not assigned here, so it must be set
     * before those callbacks run.
     */
    public Item removeAdsItem;

    private MyInputProcessor input;
    private OrthographicCamera camera;
    private SpriteBatch spriteBatch;

    private TextureAtlas indicatorAtlas;
    private Image homeCircle;
    private Image[] homeLines;
    /**
     * Lines are spread evenly round the circle, 360 / 12 = 30 degrees apart; SMALLER_CIRCLE_RADIUS
     * is the gap between the circle centre and the inner end of each line.
     */
    public static final int LINES_COUNT = 12;
    public static final float SMALLER_CIRCLE_RADIUS = 10.0f;

    public static String TAG = "GameScreen";

    public GameScreen(FlashCards game, ArrayList<Screen> screens) {
        this.game = game;
        this.screens = screens;

        items = new ArrayList<>();

        input = new MyInputProcessor();
        spriteBatch = new SpriteBatch();

        inappAtlas = new TextureAtlas(Gdx.files.internal("inapp/inapp.atlas"));
        // The dialog parts are not added to items here, so render and the touch handlers reach
        // them only once they are placed in that list.
        purchaseBackground = new StaticItem(inappAtlas, "ex_cont", null, 0, 0, Align.CENTER, 1.0f, null, false, false, ActionType.NONE, null);
        purchaseYes = new StaticItem(inappAtlas, "btn_yes", null, 457, 176, Align.NONE, 1.0f, null, true, true, ActionType.IN_APP, "yes");
        purchaseNo = new StaticItem(inappAtlas, "btn_no", null, 185, 176, Align.NONE, 1.0f, null, true, true, ActionType.IN_APP, "no");
        purchaseRestore = new StaticItem(inappAtlas, "btn_restore", null, 143, 339, Align.NONE, 1.0f, null, true, true, ActionType.IN_APP, "restore");
        purchaseShadow = new StaticItem(inappAtlas, "cien", null, 0, 0, Align.LEFT_UPPER, 1.0f, null, false, false, ActionType.NONE, null);

        indicatorAtlas = new TextureAtlas(Gdx.files.internal("menu/indicator.atlas"));
        homeCircle = new Image(indicatorAtlas.findRegion("home_circle", 1));
        homeCircle.setVisible(false);
        homeLines = new Image[LINES_COUNT];
        for(int i = 0; i<LINES_COUNT; i++)
        {
            // findRegion with an index picks a numbered variant of home_circle: 1 for the circle,
            // 2 for each line.
            homeLines[i] = new Image(indicatorAtlas.findRegion("home_circle", 2));
            // The origin sits SMALLER_CIRCLE_RADIUS below the image's bottom edge, and nextLine
            // places that edge the same distance above the circle centre, so rotation turns each
            // line about the centre like a clock hand.
            homeLines[i].setOrigin(homeLines[i].getWidth() / 2.0f, -SMALLER_CIRCLE_RADIUS);
            homeLines[i].setVisible(false);
        }

        // Starts with the dialog hidden and purchasing false; game must already be set, because
        // hideInApp reads its action resolver.
        hideInApp();
    }

    /**
     * Besides hiding the dialog, this turns ads back on and restarts the ad loop. It skips that
     * when there is no action resolver or when game.full equals Integer.MAX_VALUE, the value the
     * purchase and restore callbacks store once the full product is owned.
     */
    public void hideInApp() {
        purchaseBackground.setVisible(false);
        purchaseYes.setVisible(false);
        purchaseNo.setVisible(false);
        purchaseRestore.setVisible(false);
        purchaseShadow.setVisible(false);
        purchasing = false;
        if(game.getActionResolver()!=null && game.full != Integer.MAX_VALUE)
        {
            game.getActionResolver().showAds(true);
            game.getActionResolver().showAdLoop();
        }
    }

    /**
     * Ads are switched off while the dialog is open; with no resolver, only visibility and the
     * flag change.
     */
    public void showInApp() {
        purchaseBackground.setVisible(true);
        purchaseYes.setVisible(true);
        purchaseNo.setVisible(true);
        purchaseRestore.setVisible(true);
        purchaseShadow.setVisible(true);
        purchasing = true;
        if(game.getActionResolver()!=null)
        {
            game.getActionResolver().showAds(false);
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // While the game is closing, the frame is only cleared and nothing is drawn.
        if(!game.isClosing()) {
            spriteBatch.begin();
            // The full-screen background is drawn with blending off, and blending is turned back
            // on for the items, the quiz overlay and the indicator drawn after it.
            spriteBatch.disableBlending();
            spriteBatch.draw(background, 0.0f, 0.0f, FlashCards.BASE_WIDTH, FlashCards.BASE_HEIGHT);
            spriteBatch.enableBlending();

            if (!game.isClosing()) {
                for (Item item : items) {
                    if (item.isVisible())
                        item.draw(spriteBatch);
                }

                // These are per-frame hooks for the active screen: a QuizScreen draws its score
                // and round over the items, and a QuizResultsScreen advances its animation,
                // because render is what drives it each frame.
                if(screens.get(game.getCurrentScreen()) instanceof QuizScreen)
                {
                    ((QuizScreen)screens.get(game.getCurrentScreen())).drawScoreAndRound(spriteBatch);
                }

                if(screens.get(game.getCurrentScreen()) instanceof QuizResultsScreen)
                {
                    ((QuizResultsScreen)screens.get(game.getCurrentScreen())).updateAnim();
                }

                // The indicator's actions advance only through act here, so the nextLine chain
                // runs only while the circle is visible. Hiding it in touchUp or dispose halts the
                // sequence.
                if(homeCircle.isVisible())
                {
                    homeCircle.act(delta);
                    homeCircle.draw(spriteBatch, 1.0f);

                    for(Image line : homeLines)
                    {
                        if(line.isVisible())
                        {
                            line.act(delta);
                            line.draw(spriteBatch, 1.0f);
                        }
                    }
                }
            }
            spriteBatch.end();
        }
    }

    @Override
    public void show() {
        // Each GameScreen installs its own processor when shown, so only the active screen
        // receives input.
        Gdx.input.setInputProcessor(input);
    }

    @Override
    public void resize(int width, int height) {
        // camera is first assigned here, and the touch handlers unproject through it, so input
        // depends on resize having run.
        camera = game.getCamera(width, height);
        spriteBatch.setProjectionMatrix(camera.combined);
    }

    @Override
    public void hide() {

    }

    public void init() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Releases the background and every item, then empties the list so render and the touch
        // loops see nothing until it is refilled. The indicator's actions are cleared and it is
        // hidden, so a half-finished hold cannot switch screens later.
        background.dispose();

        for (Item item : items) {
            item.dispose();
        }

        items.clear();

        homeCircle.clearActions();
        homeCircle.setVisible(false);
        for(Image line : homeLines)
        {
            line.setVisible(false);
        }
    }

    /**
     * Handles input for the enclosing screen, hit-testing items in world coordinates after
     * unprojecting the pointer through the camera.
     */
    class MyInputProcessor implements InputProcessor {

        private Vector3 touchPoint = new Vector3();
        private long timeStamp;
        /**
         * Window in milliseconds in which a second back press on the main menu exits the game.
         */
        private static final int CLOSE_WARNING_TIME = 3000;

        public MyInputProcessor()
        {
            // No back press yet, so the first one on the menu warns.
            timeStamp = 0;
        }

        @Override
        public boolean keyDown(int keycode) {
            // On the main menu, back exits only if the previous press was at most 3000 ms ago. For
            // example, presses at t and t+2500 exit, while presses at t and t+3500 warn again and
            // restart the window. On the other listed screens, back stops item sounds, disposes
            // and jumps to a fixed screen index.
            if (keycode == Input.Keys.BACK) {
                final Screen scr = game.getScreen();

                if (scr instanceof MainMenuScreen) {

                    if (System.currentTimeMillis() - timeStamp <= CLOSE_WARNING_TIME)
                        game.exit();
                    else {
                        if(game.getActionResolver()!=null)
                            game.getActionResolver().showToast("exit_warning");

                        timeStamp = System.currentTimeMillis();
                    }

                    return true;
                } else if (scr instanceof LearningScreen || scr instanceof ExtrasScreen || scr instanceof ChooseQuizScreen) {
                    // Sounds are stopped before dispose, because dispose empties items and these
                    // handles could no longer be reached afterwards.
                    for (Item item : items) {
                        stopSound(item);
                    }
                    dispose();

                    game.setScreen(screens.get(1), 1);
                    return true;
                }
                else if (scr instanceof QuizResultsScreen || scr instanceof QuizScreen) {
                    for (Item item : items) {
                        stopSound(item);
                    }
                    dispose();
                    game.setScreen(screens.get(14), 14);
                    return true;
                }
            }

            // Any other key, or back on a screen not listed above, is left unhandled.
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            return false;
        }

        @Override
        public boolean keyTyped(char character) {
            return false;
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            Gdx.app.log(TAG, "touchDown: " + screenX + ", " + screenY);

            // Reads the pointer's current position from Gdx.input rather than from the screenX and
            // screenY arguments. It then unprojects that position from screen pixels to the
            // camera's world units, which are the units item.touch is tested in.
            touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f);
            camera.unproject(touchPoint);

            for (Item item : items) {
                if (item.isVisible()) {
                    // A hit marks the item active and records that the press began on it.
                    // touchUp's GOTO_SCREEN case requires beganTouch, so sliding onto a button
                    // from elsewhere and releasing there does not navigate.
                    if (item.touch(touchPoint.x, touchPoint.y)) {
                        item.setActive(true);
                        item.beganTouch = true;

                        if(item.getActionType() == ActionType.GOTO_SCREEN_WITH_INDICATOR)
                        {
                            homeCircle.setVisible(true);
                            homeCircle.setPosition(item.x + homeCircle.getWidth(), item.y - 40);
                            nextLine(0);
                        }
                    } else {
                        // Only touchable items lose their active and began state when missed;
                        // non-touchable ones keep whatever state they had.
                        if (item.isTouchable) {
                            item.setActive(false);
                            item.beganTouch = false;
                        }
                    }
                }
            }

            // Returns false even on a hit, so the event is reported as not handled.
            return false;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f);
            camera.unproject(touchPoint);

            // Each visible item under the release point is examined in turn. Branches that call
            // dispose return at once, because dispose clears items and the for-each iterator would
            // throw ConcurrentModificationException if the loop continued.
            for (final Item item : items) {
                if (item.isVisible()) {
                    if (item.touch(touchPoint.x, touchPoint.y))
                    {
                        if (item.isTouchable && item.isActive) {
                            item.setActive(false);
                        }

                        // In-app items always consume the release and never reach the switch
                        // below; once game.full is Integer.MAX_VALUE, they do nothing else.
                        if (item.getActionType() == ActionType.IN_APP) {

                            if (game.full != Integer.MAX_VALUE) {

                                String s = (String) item.getActionValue();

                                // A "show" item opens the dialog only while the dialog is closed.
                                // With the dialog open, "show" matches nothing, while "yes", "no"
                                // and "restore" run their actions.
                                if (!s.equals("show") || purchasing) {
                                    if (s.equals("yes")) {
                                        // A fresh 40-character token is sent with the request and
                                        // must come back unchanged in purchasedItem; on iOS the
                                        // returned token is not compared.
                                        final String token = Utilities.randomString(40);
                                        String product = "full";
                                        game.actionResolver.makePurchase(product, token, new PurchaseCallback() {
                                            @Override
                                            public void purchasedItem(String product, String token_) {
                                                if (product.equals("full") && (token.equals(token_) || Gdx.app.getType() == Application.ApplicationType.iOS)) {
                                                    // Stores a hash of the device string under fullId
                                                    // and sets game.full to Integer.MAX_VALUE, which
                                                    // hideInApp and the ad checks treat as owned. flush
                                                    // writes the preference out immediately.
                                                    game.prefs.putInteger("fullId", Utilities.generateUniqueDeviceString(game).hashCode());
                                                    game.prefs.flush();
                                                    game.full = Integer.MAX_VALUE;
                                                    removeAdsItem.setVisible(false);
                                                    game.actionResolver.showAds(false);
                                                    hideInApp();
                                                }
                                            }

                                            @Override
                                            public void purchaseCancelled() {
                                                hideInApp();
                                            }
                                        });
                                    } else if (s.equals("no"))
                                        hideInApp();
                                    else if (s.equals("restore")) {
                                        // Restore scans the owned products and applies the same
                                        // unlock at the first "full" entry. If none matches, the
                                        // dialog stays open; a failed check closes it.
                                        game.actionResolver.checkPurchases(new CheckPurchasesCallback() {
                                            @Override
                                            public void purchasesList(ArrayList<String> ownedProducts) {
                                                for (String product : ownedProducts) {
                                                    if (product.equals("full")) {
                                                        game.full = Integer.MAX_VALUE;
                                                        game.prefs.putInteger("fullId", Utilities.generateUniqueDeviceString(game).hashCode());
                                                        game.prefs.flush();
                                                        removeAdsItem.setVisible(false);
                                                        game.actionResolver.showAds(false);
                                                        hideInApp();
                                                        break;
                                                    }
                                                }
                                            }

                                            @Override
                                            public void checkingFailed() {
                                                hideInApp();
                                            }
                                        });
                                    }
                                } else showInApp();
                            }

                            return true;
                        }

                        // Other items are handled by action type. Cases that break let the loop go
                        // on to the next item, while cases that return stop it.
                        switch (item.getActionType()) {
                            case GOTO_SCREEN: {
                                int screen = (Integer) item.getActionValue();

                                // Switches only to a valid index other than the current one, with
                                // no dialog open, and only when the press started on this item.
                                // beganTouch is cleared so the same press cannot trigger a second
                                // switch.
                                if (screen < screens.size() && screen != game.getCurrentScreen() && !purchasing && item.beganTouch) {
                                    item.beganTouch = false;

                                    playSound(item);
                                    dispose();

                                    game.setScreen(screens.get(screen), screen);

                                    // nextInt(10) < 5 holds for 0 to 4, so about half of these
                                    // switches also start the ad loop when ads apply.
                                    if(new Random().nextInt(10)<5 && game.getActionResolver()!=null && game.full != Integer.MAX_VALUE)
                                        game.getActionResolver().showAdLoop();

                                    return true;
                                }
                                break;
                            }

                            case GOTO_SCREEN_WITH_INDICATOR: {
                                // Releasing over an indicator item cancels the pending hold:
                                // clearing the circle's actions stops the nextLine chain, and all
                                // lines are hidden.
                                homeCircle.clearActions();
                                homeCircle.setVisible(false);
                                for (Image line : homeLines) {
                                    line.setVisible(false);
                                }
                                break;
                            }

                            case GOTO_QUIZ: {
                                // The action value is handed to the quiz screen before it is
                                // shown, and its animating flag is reset so the new quiz accepts
                                // answers at once.
                                int quiz_number = (Integer) item.getActionValue();
                                // screen 16 is the quiz screen
                                if (screens.get(16) instanceof QuizScreen && !purchasing) {

                                    final QuizScreen quizScreen = (QuizScreen) screens.get(16);
                                    playSound(item);
                                    dispose();

                                    quizScreen.setQuizNumber(quiz_number);
                                    quizScreen.setAnimating(false);
                                    game.setScreen(screens.get(16), 16);

                                    return true;
                                }

                                break;
                            }

                            case IN_APP:
                                break;

                            case NEXT: {

                                if (screens.get(game.getCurrentScreen()) instanceof LearningScreen && !purchasing) {
                                    LearningScreen learningScreen = (LearningScreen) screens.get(game.getCurrentScreen());

                                    // Steps forward with wrap-around: with 10 entries, index 9
                                    // becomes 0.
                                    int nextIndex = learningScreen.getItemIndex() + 1;
                                    if (nextIndex >= learningScreen.getItemCount())
                                        nextIndex = 0;

                                    // The sixth item from the end is stopped before reload and
                                    // played after it, so the list must keep at least six items
                                    // and that position must still hold a playable item once
                                    // reload has run.
                                    stopSound(items.get(items.size() - 1 - 5));

                                    learningScreen.setItemIndex(nextIndex);
                                    learningScreen.reload();

                                    playSound(items.get(items.size() - 1 - 5));

                                    return true;

                                }
                                break;
                            }

                            case PREVIOUS: {

                                if (screens.get(game.getCurrentScreen()) instanceof LearningScreen && !purchasing) {
                                    LearningScreen learningScreen = (LearningScreen) screens.get(game.getCurrentScreen());

                                    // Steps back with wrap-around: index 0 becomes getItemCount()
                                    // - 1, which is 9 for 10 entries.
                                    int previousIndex = learningScreen.getItemIndex() - 1;
                                    if (previousIndex < 0)
                                        previousIndex = learningScreen.getItemCount() - 1;

                                    stopSound(items.get(items.size() - 1 - 5));

                                    learningScreen.setItemIndex(previousIndex);
                                    learningScreen.reload();

                                    playSound(items.get(items.size() - 1 - 5));

                                    return true;

                                }
                                break;

                            }

                            case ITEM: {
                                // Items with this action type must be AnimatedItem instances
                                // because of the cast. The animation is stopped and the sounds
                                // restarted from the beginning, and playSound starts the animation
                                // again.
                                if (!purchasing) {
                                    ((AnimatedItem) item).stop();

                                    stopSound(item);
                                    playSound(item);
                                    return true;
                                }

                                break;
                            }

                            case ITEM_TITLE: {
                                // The release is consumed even while purchasing, but the sound of
                                // the sixth item from the end is replayed only when no dialog is
                                // open.
                                if (!purchasing) {

                                    stopSound(items.get(items.size() - 1 - 5));
                                    playSound(items.get(items.size() - 1 - 5));
                                }

                                return true;
                            }

                            case OPEN_URL: {
                                // The cast assumes a String action value; the release is consumed
                                // whether or not the URI is opened.
                                final String uri = (String) item.getActionValue();

                                if(game.getActionResolver()!=null && !purchasing)
                                {
                                    game.getActionResolver().openURI(uri);
                                }

                                return true;
                            }

                            case CHARTBOOST: {
                               // Calls the resolver only when one exists and no dialog is open,
                               // then breaks so the loop goes on to the remaining items.
                               if(game.getActionResolver()!=null && !purchasing)
                               {
                                   game.getActionResolver().showChartBoost();
                               }

                                break;
                            }

                            case QUIZ_CHOOSE: {

                                // Answers count only on a QuizScreen with no dialog open and no
                                // answer animation running. setAnimating(true) blocks further
                                // answers until the feedback sound finishes.
                                if (screens.get(game.getCurrentScreen()) instanceof QuizScreen && !purchasing) {
                                    final QuizScreen quizScreen = (QuizScreen) screens.get(game.getCurrentScreen());

                                    final int answerIndex = (Integer) item.getActionValue();
                                    int rightAnswer = quizScreen.getRightAnswerIndex();

                                    // Picks one of six feedback sounds, so the last two items must
                                    // each carry at least six.
                                    int sound_index = new Random().nextInt(6);

                                    if (!quizScreen.isAnimating()) {
                                        quizScreen.setAnimating(true);

                                        // Runs when the feedback sound ends: it advances the
                                        // round, hides both feedback items, and then either
                                        // reloads the next question or, once the round passes 21,
                                        // shows the results.
                                        final Music.OnCompletionListener listener = new Music.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(Music music) {
                                                quizScreen.setAnimating(false);
                                                quizScreen.setRound(quizScreen.getRound() + 1);

                                                items.get(items.size() - 2).setVisible(false);
                                                items.get(items.size() - 1).setVisible(false);

                                                // after 22 rounds the score is scaled to 0-5 and the results screen (15) is shown
                                                if (quizScreen.getRound() > 21) {
                                                    ((QuizResultsScreen) screens.get(15)).setResult(quizScreen.getQuizNumber(), (int) (quizScreen.getScore() / 22.0 * 5.0));
                                                    // For example, a score of 17 is stored as (int)(17 /
                                                    // 22.0 * 5.0) = (int)3.86 = 3. Here dispose runs
                                                    // inside the listener, outside the touch loop, so no
                                                    // iteration is disturbed.
                                                    dispose();
                                                    game.setScreen(screens.get(15), 15);
                                                } else
                                                    quizScreen.reload();
                                            }
                                        };

                                        // A correct answer adds a point and shows the
                                        // second-to-last item with one of its sounds; a wrong
                                        // answer shows the last item instead. The listener is set
                                        // on the chosen Music before play, so its completion is
                                        // not missed.
                                        if (answerIndex == rightAnswer) {
                                            quizScreen.setScore(quizScreen.getScore() + 1);

                                            items.get(items.size() - 2).setVisible(true);
                                            items.get(items.size() - 1).setVisible(false);

                                            Music music = items.get(items.size() - 2).getSounds().get(sound_index);
                                            music.setOnCompletionListener(listener);
                                            music.play();
                                        } else {
                                            items.get(items.size() - 2).setVisible(false);
                                            items.get(items.size() - 1).setVisible(true);

                                            Music music = items.get(items.size() - 1).getSounds().get(sound_index);
                                            music.setOnCompletionListener(listener);
                                            music.play();
                                        }

                                        return true;
                                    }
                                }

                                break;
                            }

                            // Any remaining action type just plays the item's sounds, and only
                            // when no dialog is open.
                            default: {
                                if (!purchasing)
                                    playSound(item);

                                break;
                            }
                        }
                    }
                }

            }


            // Reached when no branch returned, including releases over empty space.
            return false;
        }

        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            // Dragging updates the highlight only. beganTouch keeps the value set in touchDown, so
            // dragging off a button and back onto it still lets touchUp navigate.
            touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f);
            camera.unproject(touchPoint);

            for (Item item : items) {
                if (item.isVisible()) {
                    if (item.touch(touchPoint.x, touchPoint.y)) {
                        item.setActive(true);
                    } else {
                        if (item.isTouchable) {
                            item.setActive(false);
                        }
                    }
                }
            }

            return false;
        }

        @Override
        public boolean mouseMoved(int screenX, int screenY) {
            return false;
        }

        @Override
        public boolean scrolled(float amountX, float amountY) {
            return false;
        }

        // Shows the indicator lines one by one; after the last one, switches to screen 2
        private void nextLine(final int step)
        {
            homeLines[step].setPosition(homeCircle.getX() + homeCircle.getWidth() / 2.0f - homeLines[step].getWidth()/2.0f, homeCircle.getY() + homeCircle.getHeight() / 2.0f + SMALLER_CIRCLE_RADIUS);
            // Rotation is step / 12 * 360 degrees, so step 3 points at 90 degrees. The position
            // centres the line horizontally on the circle and puts its bottom edge
            // SMALLER_CIRCLE_RADIUS above the circle centre.
            homeLines[step].setRotation((float)step/LINES_COUNT*360.0f);
            homeLines[step].setVisible(true);

            if(step+1==LINES_COUNT)
                homeCircle.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        dispose();
                        game.setScreen(screens.get(2), 2);
                    }
                })));
            else
                homeCircle.addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        nextLine(step+1);
                    }
                })));
        }
    }

    /**
     * With one sound, the sound and the AnimatedItem animation start together. With two or more,
     * the first sound plays, and the second sound and the animation start when it completes; later
     * entries are never played. A null or empty list does nothing.
     */
    public void playSound(final Item item) {
        final ArrayList<Music> sounds = item.getSounds();
        if (sounds != null) {

            if (sounds.size() == 1) {
                sounds.get(0).play();
                if (item instanceof AnimatedItem) {
                    ((AnimatedItem) item).play();
                }
            } else if (sounds.size() > 0) {

                Music music = sounds.get(0);
                // Setting the listener replaces any earlier one on this Music, so repeated calls
                // do not stack chained plays.
                music.setOnCompletionListener(new Music.OnCompletionListener() {
                    @Override
                    public void onCompletion(Music music) {
                        sounds.get(1).play();

                        if (item instanceof AnimatedItem) {
                            ((AnimatedItem) item).play();
                        }
                    }
                });


                music.play();
            }
        }
    }

    /**
     * Stops each sound that is playing; null entries and idle sounds are skipped, and a null list
     * does nothing.
     */
    public void stopSound(Item item) {
        ArrayList<Music> sounds = item.getSounds();
        if (sounds != null) {
            for (Music music : sounds) {
                if (music!=null && music.isPlaying()) {
                    music.stop();
                }
            }
        }
    }
}
