/*
 * Shows quiz results as four rows of five stars, one row per results entry. It reveals the earned
 * stars column by column and adds an applauding SCORE_ANIMAL item for any row with all five stars.
 * setResult must fill results before show, which builds the stars, computes maxStar and starts the
 * reveal clock. updateAnim then has to be polled repeatedly to advance the reveal. Ads are shown
 * unless game.full equals Integer.MAX_VALUE.
 */
package pl.jalrelix.flashcards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public class QuizResultsScreen extends GameScreen {

	private TextureAtlas uiAtlas;

	/**
	 * Stars earned per row, from 0 to 5; show never resets these values, so they persist between
	 * showings.
	 */
	private int results[] = { 0, 0, 0, 0 };

	private Sound starSound;
	private long lastUpdateTime;
	private int starAnimIndex;
	private int maxStar;

	public QuizResultsScreen(FlashCards game, ArrayList<Screen> screens) {
		super(game, screens);

		game.getManager().load("quiz/quiz.atlas", TextureAtlas.class);
		game.getManager().load("ui/ui.atlas", TextureAtlas.class);
	}

	@Override
	public void show() {
		super.show();

		if(game.actionResolver != null) {
			game.actionResolver.changeScreen(this.getClass().getSimpleName());
		}

		starSound = Gdx.audio.newSound(Gdx.files.internal("sounds/on_click_1.ogg"));

		atlas = game.getManager().get("quiz/quiz.atlas", TextureAtlas.class);
		uiAtlas = game.getManager().get("ui/ui.atlas", TextureAtlas.class);

		background = new Texture(Gdx.files.internal("backgrounds/quiz_wyniki.jpg"));
		background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);	

		items.add(new StaticItem(
				uiAtlas, "btn_home", "btn_home_act",
				640, 10,
				Align.RIGHT_UPPER, 1.0f, null,
				true, false,
				ActionType.GOTO_SCREEN, 1
				));

		// Star i sits in row i / 5 and column i % 5 and stores i as its action value: i = 7 uses
		// quiz_btn_2 at overX 255 and overY 172.
		for(int i = 0; i < 20; i++) {
			String name = "quiz_btn_" + ((i / 5) + 1);
			AnimatedItem animatedItem = new AnimatedItem(
					atlas, new String[] { name, name + "act" }, new int[] { 25, 25 }, 1,
					(i % 5) * 65 + 125, (i / 5) * 87 + 85,
					Align.NONE, 0.8f, null,
					false, ActionType.SCORE, i,
					Animation.ROTATE_SCALE, new float[] { 0.5f, 1.0f, 0.020f, 0.0f, 360.0f, 15.0f }
				);
			items.add(animatedItem);
		}

		// maxStar, the highest score in any row, is the number of reveal steps.
		maxStar = 0;
		for(int i = 0; i < results.length; i++) {
			if(results[i] > maxStar) {
				maxStar = results[i];
			}
		}
		starAnimIndex = 0;

		// A full row of 5 adds its item, starts its animation and plays its applause at once,
		// without waiting for the star reveal.
		if(results[0] == 5) {
			AnimatedItem kot = new AnimatedItem(
					atlas, new String[] { "kot", "kot_ac" }, null, 5,
					500, 80,
					Align.NONE, 0.6f, new String[] { "sounds/0_applause.ogg" },
					false, ActionType.SCORE_ANIMAL, 0,
					Animation.FRAME, null
					);
			items.add(kot);

			kot.play();
			kot.getSounds().get(0).play();
		}

		if(results[1] == 5) {
			AnimatedItem krolik = new AnimatedItem(
					atlas, new String[] { "krolik", "krolik_ac" }, null, 5,
					660, 140,
					Align.NONE, 0.6f, new String[] { "sounds/1_applause.ogg" },
					false, ActionType.SCORE_ANIMAL, 1,
					Animation.FRAME, null
					);
			items.add(krolik);

			krolik.play();
			krolik.getSounds().get(0).play();
		}

		if(results[2] == 5) {
			AnimatedItem malpka = new AnimatedItem(
					atlas, new String[] { "malpka", "malpka_ac" }, null, 5,
					504, 300,
					Align.NONE, 0.6f, new String[] { "sounds/2_applause.ogg" },
					false, ActionType.SCORE_ANIMAL, 2,
					Animation.FRAME, null
					);
			items.add(malpka);

			malpka.play();
			malpka.getSounds().get(0).play();
		}

		if(results[3] == 5) {
			AnimatedItem jez = new AnimatedItem(
					atlas, new String[] { "jez", "jez_ac" }, null, 5,
					660, 310,
					Align.NONE, 0.6f, new String[] { "sounds/3_applause.ogg" },
					false, ActionType.SCORE_ANIMAL, 3,
					Animation.FRAME, null
					);
			items.add(jez);

			jez.play();
			jez.getSounds().get(0).play();
		}
		
		// Starting the clock here makes the first star wait 500 ms after show.
		lastUpdateTime = System.currentTimeMillis();
		
		if(game.getActionResolver() != null && game.full != Integer.MAX_VALUE) {
			game.getActionResolver().showAds(true);
			game.getActionResolver().showAdLoop();
		}
	}

	public void updateAnim() {
		long time = System.currentTimeMillis();
		// Each call does nothing until 500 ms have passed and reveal steps remain, so this method
		// can be called every frame.
		if(starAnimIndex < maxStar && time - lastUpdateTime >= 500) {
			lastUpdateTime = time;
			
			for(Item item : items) {
				if(item.getActionType() == ActionType.SCORE) {
					// Decodes the action value set in show: score 13 is row 2, star 3, and plays
					// on step 3 if results[2] is at least 4. With results {3, 5, 0, 2}, maxStar is
					// 5; step 0 plays star 0 in rows 0, 1 and 3, and step 4 plays only row 1.
					int score = (Integer) item.getActionValue();
					int animalIndex = score / 5;
					int starIndex = score % 5;
					if(starIndex < results[animalIndex] && starIndex == starAnimIndex) {
						((AnimatedItem) item).play();
					}
				}
			}
			
			// One click per step, so the full reveal takes maxStar steps of at least 500 ms each.
			starSound.play();
			
			starAnimIndex++;
		}
	}
	
	public void setResult(int animalIndex, int score) {
		// animalIndex must be 0 to 3, and the call must come before show, because show reads
		// results only once.
		results[animalIndex] = score;
	}

	@Override
	public void dispose() {
		super.dispose();
		
		// starSound is created in show, so this dispose assumes show has run.
		starSound.dispose();
	}

}
