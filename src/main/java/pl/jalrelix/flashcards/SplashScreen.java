/*
 * Shows a splash image with a progress bar while the game's asset manager loads, then plays a
 * sound and switches to the next screen. render drives the loading by calling update each frame.
 * On the first frame that reports completion, it swaps the bar for a done image and starts the
 * sound; the sound's completion listener changes the screen and disposes this one. show must run
 * before render or resize, since it creates the batch, textures and sound they use.
 */
package pl.jalrelix.flashcards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class SplashScreen implements Screen {

	private FlashCards game;
	private ArrayList<Screen> screens;
	/**
	 * Stays true until loading first completes, so the listener is attached and the sound started
	 * exactly once.
	 */
	private boolean isLoading = true;
	private SpriteBatch spriteBatch;
	private Texture splash, loading, loadingDone;
	private OrthographicCamera camera;
	private Music loadingDoneSound;

	public SplashScreen(FlashCards game, ArrayList<Screen> screens) {
		this.game = game;
		this.screens = screens;
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (game.getManager().update()) {
			if (isLoading) {
				isLoading = false;
				loadingDoneSound.setOnCompletionListener(new Music.OnCompletionListener() {
					@Override
					public void onCompletion(Music music) {
						// The switch waits for the sound to end. dispose then frees this screen's
						// batch, textures and the sound itself.
						game.setScreen(screens.get(1), 1);
						dispose();
					}
				});
				loadingDoneSound.play();
			}
		}
		spriteBatch.begin();
		spriteBatch.disableBlending();
		spriteBatch.draw(splash, 0, 0, FlashCards.BASE_WIDTH, FlashCards.BASE_HEIGHT);
		spriteBatch.enableBlending();
		float progress = game.getManager().getProgress();
		if (isLoading) {
			Color c = spriteBatch.getColor();
			spriteBatch.setColor(0.2f, 0.2f, 0.2f, 1);
			// The bar is drawn twice: first a dark full-width copy as the track, then the untinted
			// texture cropped to progress times its width. Example: a 400-pixel texture at
			// progress 0.25 shows its left 100 pixels.
			spriteBatch.draw(loading, 700, 0);
			spriteBatch.setColor(c);
			spriteBatch.draw(loading, 700, 0, loading.getWidth()/2, loading.getHeight()/2, (int)(loading.getWidth()*progress), loading.getHeight(), 1, 1, 0, 0, 0, (int)(loading.getWidth()*progress), loading.getHeight(), false, false);
		} else {
			spriteBatch.draw(loadingDone, 700, 0);
		}
		spriteBatch.end();
	}

	@Override
	public void show() {
		spriteBatch = new SpriteBatch();
		splash = new Texture(Gdx.files.internal("backgrounds/splash.png"));
		splash.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		loading = new Texture(Gdx.files.internal("splash/loading.png"));
		loading.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		loadingDone = new Texture(Gdx.files.internal("splash/loading_done.png"));
		loadingDone.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		loadingDoneSound = Gdx.audio.newMusic(Gdx.files.internal("sounds/zwierzaki_sound_0.ogg"));
	}

	@Override
	public void resize(int width, int height) {
		// Drawing uses the projection of the camera the game returns for this window size.
		camera = game.getCamera(width, height);
		spriteBatch.setProjectionMatrix(camera.combined);
	}

	@Override
	public void hide() {}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	@Override
	public void dispose() {
		spriteBatch.dispose();
		splash.dispose();
		loading.dispose();
		loadingDone.dispose();
		loadingDoneSound.dispose();
	}
	
}
