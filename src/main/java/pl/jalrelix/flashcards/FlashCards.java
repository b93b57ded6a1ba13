/*
 * The libGDX entry point for the flash-card app. On create it loads a mipmapped bitmap font, opens
 * the "FlashCards" preferences, decides whether full mode applies, and builds one ordered list of
 * screens that every screen receives. It then shows the screen at index currentScreen, which
 * starts at 0, the splash screen. Switching through setScreen(screen, index) keeps that index in
 * step. getCamera fits a camera to the device aspect ratio and updates the static scaleMultiplier.
 * The ActionResolver may be null, so each use of it is guarded.
 */
package pl.jalrelix.flashcards;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class FlashCards extends Game implements ApplicationListener {

	public static float scaleMultiplier = 1;
	public static final int BASE_WIDTH		= 	800;
	public static final int BASE_HEIGHT		= 	480;
	public static final float BASE_SCREEN_RATIO = (float)BASE_WIDTH / BASE_HEIGHT;
	public static final boolean FREE_VERSION = true;
	public static final boolean SHOW_NO_ADS_BUTTON = true; //tylko w wersji darmowej
	/**
	 * Only Integer.MAX_VALUE is ever tested for, so any other value means ads and the exit
	 * interstitial stay on.
	 */
	public int full = 0; //0 - moze kupic; Integer.MAX_VALUE - nie trzeba kupowac
	public boolean appFullVersion = false;

	public Preferences prefs;

	private BitmapFont font;
	private ArrayList<Screen> screens;
	private int currentScreen = 0;
	AssetManager manager;
	private boolean closing = false;

	public ActionResolver actionResolver = null;

    public FlashCards(ActionResolver actionResolver, boolean appFullVersion){
        super();
        this.actionResolver = actionResolver;
        this.appFullVersion = appFullVersion;
    }
	
	@Override
	public void create () {	
		
		// Catching the back key stops Android's back button from closing the app directly, so
		// screens can handle it themselves.
		Gdx.input.setCatchBackKey(true);
		// The true flag builds mipmaps, which the MipMapLinearNearest minification filter on the
		// next line needs.
		final Texture texture = new Texture(Gdx.files.internal("font/font.png"), true);
		texture.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear);
		
		font = new BitmapFont(	Gdx.files.internal("font/font.fnt"),
				new TextureRegion(texture), false);
		
		manager = new AssetManager();
		prefs = Gdx.app.getPreferences("FlashCards");

		//sprawdz czy to urzadzenie zrownane
		if(Utilities.generateUniqueDeviceString(this).hashCode() == prefs.getInteger("fullId", 0)){
			full = Integer.MAX_VALUE;
		}else{
			if(appFullVersion){
				full = Integer.MAX_VALUE;
			}else{
				full = 0;
			}
		}
		// Ads are switched off only for the full mode; otherwise showAds is not called here at
		// all.
		if(getActionResolver()!=null){
			if(full==Integer.MAX_VALUE){
				getActionResolver().showAds(false); //wylacz reklamy
			}
		}
		
		// Insertion order fixes each screen's index: splash 0, main menu 1, extras 2, the eleven
		// learning screens 3 to 13, quiz choice 14, quiz results 15 and quiz 16.
		screens = new ArrayList<Screen>();
		screens.add(new SplashScreen(this, screens)); //ekran startowy

		screens.add(new MainMenuScreen(this, screens)); //menu glowne
		screens.add(new ExtrasScreen(this, screens)); //extra

		screens.add(new LearningScreen(this, screens, "sprzet_dom", 1, 0, null, null)); //ucz sie
		screens.add(new LearningScreen(this, screens, "owady", 2, 0, new int[]{3, 3, 4, 2, 4, 1, 1, 10}, new int[][]{null,null,null,null,null,{100, 800},{100, 800},{150, 150}})); //ucz sie
		screens.add(new LearningScreen(this, screens, "pokoj", 3, 0, new int[]{1, 1, 1, 1, 1, 1, 1, 1}, new int[][]{null,null,null,null,null,null,{300, 50000},null})); //ucz sie
		screens.add(new LearningScreen(this, screens, "pojazdy", 4, 0, new int[]{4, 2, 3, 4, 5, 6, 3, 7}, new int[][]{null,null,{800, 500},null,{150, 150, 150},{150, 150, 150},null,null})); //ucz sie
		screens.add(new LearningScreen(this, screens, "lazienka", 5, 0, null, null)); //ucz sie
		screens.add(new LearningScreen(this, screens, "owoce", 6, 0, null, null)); //ucz sie
		screens.add(new LearningScreen(this, screens, "zwierzaki", 7, 0, new int[]{1, 1, 2, 1, 1, 1, 1, 1}, new int[][]{{100, 700}, {200, 1500}, {300, 300}, {100, 600}, {200, 1500}, {200, 1500}, {200, 700}, {200, 700}})); //ucz sie
		screens.add(new LearningScreen(this, screens, "jedzenie", 8, 0, null, null)); //ucz sie
		screens.add(new LearningScreen(this, screens, "ubranie", 9, 0, null, null)); //ucz sie
		screens.add(new LearningScreen(this, screens, "kuchnia", 10, 0, null, null)); //ucz sie
		screens.add(new LearningScreen(this, screens, "morskie", 11, 0, null, null)); //ucz sie

		screens.add(new ChooseQuizScreen(this, screens));
		screens.add(new QuizResultsScreen(this, screens));
		screens.add(new QuizScreen(this, screens));

		setScreen(screens.get(currentScreen));
	}
	
	public OrthographicCamera getCamera(int width, int height) {
		float cameraHeight, cameraWidth;
		// Wider screens keep a height of 480 and grow the width. For example, 1280x720 (1.78 >=
		// 1.67) gives 480 * 1280 / 720 ≈ 853.3 wide and scaleMultiplier ≈ 1.07. Narrower screens
		// keep a width of 800: 1024x768 gives 600 high and a scaleMultiplier of 1.
		if((float)width / height >= BASE_SCREEN_RATIO) {
			cameraHeight = BASE_HEIGHT;
			cameraWidth = cameraHeight * width / height;
		} else {
			cameraWidth = BASE_WIDTH;
			cameraHeight = cameraWidth * height / width;
		}
		OrthographicCamera cam = new OrthographicCamera(cameraWidth, cameraHeight);
		// Centring on the base area keeps the whole 800x480 region visible, with any extra space
		// split evenly on both sides.
		cam.position.set(BASE_WIDTH/2, BASE_HEIGHT/2, 0);
		cam.update();
		
		scaleMultiplier = cameraWidth/BASE_WIDTH;
		return cam;
	}

	public void setScreen(Screen screen, int activeScreen) {
		// The index is stored before switching, so getCurrentScreen already reports the new screen
		// while its show runs.
		currentScreen = activeScreen;
		setScreen(screen);
	}

	@Override
	public void dispose() {
		super.dispose();
		// Game.dispose only hides the current screen, so it is disposed explicitly here.
		if (screen != null) screen.dispose();
		manager.dispose();
		// The font was given its texture, so it does not dispose it itself.
		font.dispose();
		font.getRegion().getTexture().dispose();
	}


	@Override
	public void pause() {
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void resume() {
		
	}

	public int getCurrentScreen() {
		return currentScreen;
	}
	
	public AssetManager getManager() {
		return manager;
	}

	public void setManager(AssetManager manager) {
		this.manager = manager;
	}
	
	/**
	 * The closing flag is set first so that isClosing reports true during the shutdown that
	 * follows.
	 */
	public void exit() {
		closing = true;
		if (actionResolver!=null){
			if(full!=Integer.MAX_VALUE) {
				actionResolver.runLeadboltAudio(); //uruchom interstitial z audio
			}
		}
        // Gdx.app.exit only schedules the shutdown, so the manager is disposed while the app is
        // still running.
        Gdx.app.exit();
        manager.dispose();
    }

	public boolean isClosing() {
		return closing;
	}

	public void setClosing(boolean closing) {
		this.closing = closing;
	}

	public BitmapFont getFont() {
		return font;
	}

	public void setFont(BitmapFont font) {
		this.font = font;
	}

	/**
	 * return actionResolver, platform specific implementation for google play
	 * and other api's
	 * @return the platform action resolver, may be null
	 */
	public ActionResolver getActionResolver() {
		return actionResolver;
	}
}
