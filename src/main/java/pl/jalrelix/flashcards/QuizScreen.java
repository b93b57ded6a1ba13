/*
 * Runs a picture quiz. Each round names one word, by a title image and a sound, and shows four
 * pictures from the chosen quiz set, one of which matches. The constructor queues every atlas with
 * the game's asset manager and builds the name tables. show fetches the loaded atlases, resets
 * round and score, and shuffles the round order; reload then builds the current round's items.
 * quizNumber must be 0–3 and round below 22 whenever reload runs, because both index the tables
 * directly.
 */
package pl.jalrelix.flashcards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class QuizScreen extends GameScreen {

	/**
	 * Category numbers used in title region names. They pair by position with categories, so both
	 * arrays must keep the same order and length.
	 */
	private int[] categoriesNumbers = { 
			7,
			11,
			8,
			9,
			10,
			4,
			6,
			2,
			3,
			5,
			1
	};
	/**
	 * Atlas base names. Index k covers global item indexes 8k to 8k+7, so the 11 categories supply
	 * the 88 items of the four quiz sets.
	 */
	private String[] categories = { 
			"zwierzaki",
			"morskie",
			"jedzenie",
			"ubranie",
			"kuchnia",
			"pojazdy",
			"owoce",
			"owady",
			"pokoj",
			"lazienka",
			"sprzet_dom"
	};
	private int quizNumber, round, score, rightAnswerIndex;
	private boolean isAnimating = false;
	
	private TextureAtlas uiAtlas;
	private TextureAtlas[] categoryAtlases;
	/**
	 * names[quiz][j] is the picture region and namesTitles[quiz][j] is the title region for item j
	 * (0–21) of a quiz set.
	 */
	private String[][] names;
	private String[][] namesTitles;
	/**
	 * losowanie holds 0–21, shuffled once per show and read at position round, so no word is the
	 * answer twice in one game. answers holds the round's four item numbers in display order.
	 */
	private ArrayList<Integer> answers, losowanie;
	/**
	 * Global item index (quizNumber*22 + item) of each displayed answer; dividing it by 8 picks
	 * its category atlas.
	 */
	private int[] indexes;
	private Random rnd;
	private BitmapFont font;

	public QuizScreen(FlashCards game, ArrayList<Screen> screens) {
		super(game, screens);
		game.getManager().load("quiz/quiz.atlas", TextureAtlas.class);
		for (String category : categories) game.getManager().load("items/" + category + ".atlas", TextureAtlas.class);
		categoryAtlases = new TextureAtlas[categories.length];
		names = new String[4][];
		namesTitles = new String[4][];
		for (int i = 0; i < 4; ++i) {
			names[i] = new String[22];
			namesTitles[i] = new String[22];
			for (int j = 0; j < 22; ++j) {
				// eight items per category atlas, numbered from 8 down to 1
				int n = (i*22 + j) % 8;
				names[i][j] = categories[(i*22 + j)/8] + "_" + (8-n);
				namesTitles[i][j] = "slowa_" + categoriesNumbers[(i*22 + j)/8] + "_" + (8-n);
			}
		}
		losowanie = new ArrayList<Integer>(22);
		rnd = new Random();
		font = game.getFont();
	}
	
	@Override
	public void show() {
		super.show();
		if (game.actionResolver != null) game.actionResolver.changeScreen(getClass().getSimpleName());
		uiAtlas = game.getManager().get("ui/ui.atlas", TextureAtlas.class);
		round = score = 0;
		losowanie.clear();
		// Shuffling 0–21 fixes this game's order of correct answers.
		for (int i = 0; i < 22; ++i) losowanie.add(i);
		Collections.shuffle(losowanie, rnd);
		// get only succeeds once the manager has finished loading the atlases the constructor
		// queued.
		atlas = game.getManager().get("quiz/quiz.atlas",
				TextureAtlas.class);
		for (int i = 0; i < categories.length; ++i) {
			categoryAtlases[i] = game.getManager().get("items/" + categories[i] + ".atlas", TextureAtlas.class);
		}
		background = new Texture(Gdx.files.internal("backgrounds/quiz.jpg"));
		background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		reload();
		if (game.getActionResolver() != null && game.full != Integer.MAX_VALUE) game.getActionResolver().showAds(
				false);
	}
	
	public void reload() {
		// The previous round's items are disposed before the list is rebuilt.
		for (Item i : items) i.dispose();
		indexes = new int[4];
		answers = new ArrayList<Integer>(4);
		answers.add(losowanie.get(round));
		while (answers.size() < 4) {
			// Distractors are drawn from any of the 22 items and rejected if already chosen, so
			// the loop repeats until the four answers are distinct.
			int n = losowanie.get(rnd.nextInt(22));
			if (!answers.contains(n)) answers.add(n);
		}
		// Shuffling moves the correct item to a random slot; the loop below records that slot in
		// rightAnswerIndex.
		Collections.shuffle(answers, rnd);
		rightAnswerIndex = -1;
		for (int i = 0; i < answers.size(); ++i) {
			if (answers.get(i) == losowanie.get(round)) rightAnswerIndex = i;
			indexes[i] = (quizNumber*22 + answers.get(i));
		}
		items.clear();
		//Home
		items.add(new StaticItem(uiAtlas, "btn_home", "btn_home_act", 640, 10, Align.RIGHT_UPPER, 1, null, true, false, ActionType.GOTO_SCREEN, 14));
		//Title
		items.add(new StaticItem(categoryAtlases[indexes[rightAnswerIndex]/8], namesTitles[quizNumber][losowanie.get(round)], null, 0, 50, Align.CENTER_X, 0.5f, new String[] { "sounds/napis_" + (indexes[rightAnswerIndex]) + ".ogg" }, false, false, ActionType.QUIZ_TITLE, null));
		
		// extra carries the slot number 0–3, matching positions in answers and rightAnswerIndex.
		items.add(new StaticItem(categoryAtlases[indexes[0]/8], names[quizNumber][answers.get(0)], null, 200, 100, Align.NONE, 0.5f, null, true, true, ActionType.QUIZ_CHOOSE, 0));
		items.add(new StaticItem(categoryAtlases[indexes[1]/8], names[quizNumber][answers.get(1)], null, 420, 100, Align.NONE, 0.5f, null, true, true, ActionType.QUIZ_CHOOSE, 1));
		items.add(new StaticItem(categoryAtlases[indexes[2]/8], names[quizNumber][answers.get(2)], null, 200, 260, Align.NONE, 0.5f, null, true, true, ActionType.QUIZ_CHOOSE, 2));
		items.add(new StaticItem(categoryAtlases[indexes[3]/8], names[quizNumber][answers.get(3)], null, 420, 260, Align.NONE, 0.5f, null, true, true, ActionType.QUIZ_CHOOSE, 3));
		
		items.add(new StaticItem(atlas, "yes", null, 0, 0, Align.CENTER, 0.6f, new String[] { 
				"sounds/asia_grat_0.ogg", 
				"sounds/asia_grat_1.ogg", 
				"sounds/asia_grat_2.ogg",  
				"sounds/asia_grat_3.ogg", 
				"sounds/asia_grat_4.ogg", 
				"sounds/asia_grat_5.ogg"
		}, false, false, ActionType.YES, null));
		items.add(new StaticItem(atlas, "no", null, 0, 0, Align.CENTER, 0.6f, new String[] {
				"sounds/asia_no_0.ogg", 
				"sounds/asia_no_1.ogg", 
				"sounds/asia_no_2.ogg",
				"sounds/asia_no_3.ogg",
				"sounds/asia_no_4.ogg",
				"sounds/asia_no_5.ogg"
		}, false, false, ActionType.NO, null));
		// The yes and no feedback items start hidden.
		items.get(items.size() - 2).setVisible(false);
		items.get(items.size() - 1).setVisible(false);
		// items.size()-7 is the title, the second of nine items, so its word sound plays as the
		// round opens.
		playSound(items.get(items.size()-7));
	}
	
	public void drawScoreAndRound(SpriteBatch batch) {
		// round is zero-based, so it is shown from 1.
		font.draw(batch, "" + (round+1), 360, 50);
		font.draw(batch, "" + score, 575, 50);
	}
	
	public int getQuizNumber() {
		return quizNumber;
	}
	
	public void setQuizNumber(int quizNumber) {
		this.quizNumber = quizNumber;
	}
	
	public int getRound() {
		return round;
	}
	
	public void setRound(int round) {
		this.round = round;
	}
	
	public int getScore() {
		return score;
	}
	
	public void setScore(int score) {
		this.score = score;
	}
	
	public int getRightAnswerIndex() {
		return rightAnswerIndex;
	}
	
	public void setRightAnswerIndex(int rightAnswerIndex) {
		this.rightAnswerIndex = rightAnswerIndex;
	}
	
	public boolean isAnimating() {
		return isAnimating;
	}
	
	public void setAnimating(boolean isAnimating) {
		this.isAnimating = isAnimating;
	}
}
