/*
 * Shows one flashcard at a time from a category of eight, each card a title region plus an
 * animated picture with optional voice and sound clips. The constructor queues the category and UI
 * atlases on the game's asset manager, and show, which must run after loading finishes, builds the
 * navigation buttons and every card up front. Only the current card's title and image are placed
 * in the item list, just before the five purchase dialog items, and reload swaps them in place
 * when itemIndex changes.
 */
package pl.jalrelix.flashcards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public class LearningScreen extends GameScreen {
	
	public static final String TAG = "LearningScreen";
	
	private TextureAtlas uiAtlas;
	
	private String categoryName;
	private int categoryIndex;
	
	private StaticItem titles[];
	private AnimatedItem images[];
	
	private int itemIndex;
	/**
	 * Fixed card count; loopCount, duration, titles and images are all sized from it, so arrays
	 * passed to the constructor must have at least this many entries.
	 */
	private int itemCount = 8;
	
	private int loopCount[];
	private int duration[][];
	
	public LearningScreen(FlashCards game, ArrayList<Screen> screens, String categoryName, int categoryIndex, int itemIndex, int loopCount[], int duration[][]) {
		super(game, screens);
		
		this.categoryName = categoryName;
		this.categoryIndex = categoryIndex;
		this.itemIndex = itemIndex;
		
		// By default each card loops its animation three times, and each null duration row is
		// passed to AnimatedItem as is.
		if(loopCount == null) {
			this.loopCount = new int[itemCount];
			for(int i = 0; i < itemCount; i++) {
				this.loopCount[i] = 3;
			}
		} else {
			this.loopCount = loopCount;
		}
		
		if(duration == null) {
			this.duration = new int[itemCount][];
			for(int i = 0; i < itemCount; i++) {
				this.duration[i] = null;
			}
		} else {
			this.duration = duration;
		}
		
		game.getManager().load("items/" + categoryName + ".atlas", TextureAtlas.class);
		game.getManager().load("ui/ui.atlas", TextureAtlas.class);
	}
	
	@Override
	public void show() {
		super.show();

		if(game.actionResolver != null) {
			game.actionResolver.changeScreen(this.getClass().getSimpleName() + " (" + this.categoryName + ")");
		}
		
		atlas = game.getManager().get("items/" + categoryName + ".atlas", TextureAtlas.class);
		uiAtlas = game.getManager().get("ui/ui.atlas", TextureAtlas.class);
		
		background = new Texture(Gdx.files.internal("backgrounds/" + categoryName + ".jpg"));
		background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);	
		
		items.add(new StaticItem(
				uiAtlas, "btn_home", "btn_home_act",
				640, 10,
				Align.RIGHT_UPPER, 1.0f, null,
				true, false,
				ActionType.GOTO_SCREEN, 1
			));
		
		items.add(new StaticItem(
				uiAtlas, "btn_prev", "btn_prev_act",
				0, 300,
				Align.NONE, 1.0f, null,
				true, false,
				ActionType.PREVIOUS, null
			));
		
		items.add(new StaticItem(
				uiAtlas, "btn_next", "btn_next_act",
				580, 300,
				Align.NONE, 1.0f, null,
				true, false,
				ActionType.NEXT, null
			));
		
		titles = new StaticItem[itemCount];
		images = new AnimatedItem[itemCount];
		for(int i = 0; i < itemCount; i++) {
			// Names such as "slowa_2_5" are split by Item into base name "slowa_2" and region
			// index 5, built from categoryIndex and a 1-based card number.
			StaticItem title = new StaticItem(
				atlas, "slowa_" + categoryIndex + "_" + (i + 1), null,
				0, 10,
				Align.UPPER_CENTER, 1.0f, null,
				true, false,
				ActionType.ITEM_TITLE, null
			);

			ArrayList<String> textures = new ArrayList<String>();
			
			String regionName = categoryName + "_" + (i + 1);
			textures.add(regionName);
			
			// Animation frames are the base region followed by regions suffixed 'a', 'b', ...
			for(char a = 'a'; a <= 'z'; a++) {
				if(atlas.findRegion(regionName + a) != null) {
					textures.add(regionName + a);
				} else {
					// Stops at the first missing letter: with animals_1, animals_1a and animals_1b
					// present but animals_1c absent, the card gets three frames.
					break;
				}
			}
			
			ArrayList<String> sounds = new ArrayList<String>();
			// Sound files use the 0-based i while regions use i + 1; the voice clip, if present,
			// comes before the sound clip, and a card with neither gets an empty array.
			String voice = "sounds/" + categoryName + "_voice_" + i + ".ogg";
			String sound = "sounds/" + categoryName + "_sound_" + i + ".ogg";
			if(Gdx.files.internal(voice).exists()) {
				sounds.add(voice);
			}
			if(Gdx.files.internal(sound).exists()) {
				sounds.add(sound);
			}
			
			AnimatedItem image = new AnimatedItem(
				atlas, textures.toArray(new String[textures.size()]), duration[i], loopCount[i],
				0, 120,
				Align.CENTER_X, 1.0f, sounds.toArray(new String[sounds.size()]),
				true, ActionType.ITEM, i, Animation.FRAME, null
			);
			
			titles[i] = title;
			images[i] = image;
		}
		
		// Only the card at itemIndex is added, so itemIndex must be within 0 to itemCount - 1.
		items.add(titles[itemIndex]);
		items.add(images[itemIndex]);

		items.add(purchaseShadow);
		items.add(purchaseBackground);
		items.add(purchaseYes);
		items.add(purchaseNo);
		items.add(purchaseRestore);
		
		reload();
		
		// Counting back past the five purchase items, index size - 6 holds the current image, so
		// its sound plays on entry.
		Item image = items.get(items.size() - 1 - 5);
		playSound(image);
	}
	
	public void reload() {
		// Title and image sit just before the five purchase dialog items
		int index = items.size() - 2 - 5;
		Item image = items.get(index + 1);
		// The image being replaced is stopped first; when called from show, this stops and then
		// re-inserts the same card.
		if(image instanceof AnimatedItem) {
			((AnimatedItem) image).stop();
		}
		
		// These set calls rely on the list ending with the title, the image and the five purchase
		// items, as show arranges; adding items after them would shift the index.
		items.set(index, titles[itemIndex]);
		items.set(index + 1, images[itemIndex]);
	}
	
	@Override
	public void dispose() {
		super.dispose();
		
		// Disposes every card, not only the displayed one, so show must have built the arrays
		// before this runs.
		for(int i = 0; i < itemCount; i++) {
			titles[i].dispose();
			images[i].dispose();
		}
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getCategoryIndex() {
		return categoryIndex;
	}

	public void setCategoryIndex(int categoryIndex) {
		this.categoryIndex = categoryIndex;
	}

	public int getItemIndex() {
		return itemIndex;
	}

	public void setItemIndex(int itemIndex) {
		this.itemIndex = itemIndex;
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	
}
