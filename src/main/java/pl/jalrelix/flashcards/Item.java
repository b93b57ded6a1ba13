/*
 * Builds a positioned, scaled screen element from one or more atlas regions and optional sound
 * files, and carries the action a screen should take for it. The constructor does this in order:
 * it resolves every name to a region, sizes the item from the first region, places it by its Align
 * value, then opens each sound path as a Music instance that dispose releases. Drawing and touch
 * handling do nothing here, while screens read actionType and actionValue to decide what a touch
 * on the item means.
 */
package pl.jalrelix.flashcards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class Item {
	
	public static final String TAG = "Item";

	protected boolean isActive;
	protected boolean isVisible = true;
	
	protected Align align;
	protected float scale;
	
	protected boolean isTouchable;
	
	protected ActionType actionType;
	protected Object actionValue;
	
	protected ArrayList<TextureRegion> textures;
	protected float width;
	protected float height;
	/**
	 * Position in base-resolution units with y growing upward: lower alignments use y = 0 and
	 * upper ones use BASE_HEIGHT minus the item height.
	 */
	protected int x;
	protected int y;
	
	protected ArrayList<Music> sounds;
	
	protected boolean beganTouch;
	
	/**
	 * overX and overY are used only by the CENTER_X, CENTER_Y, NONE and default cases, and overY
	 * is measured down from the top edge. The names array must produce at least one region, since
	 * the item's size comes from the first entry.
	 */
	public Item(TextureAtlas atlas, String names[], int overX, int overY, Align align, float scale, String sounds[], boolean isTouchable, ActionType actionType, Object actionValue) {
		this.align = align;
		this.scale = scale;	
		this.isTouchable = isTouchable;
		this.actionType = actionType;
		this.actionValue = actionValue;
		
		this.textures = new ArrayList<TextureRegion>();
		for(String name : names) {
			if(name == null) {
				continue;
			}
			
			// A trailing "_<number>" is treated as the region index
			String baseName = name;
			// -1 marks "no index"; a literal suffix of "_-1" therefore also falls back to the
			// full-name lookup.
			int number = -1;
			int separatorIndex = name.lastIndexOf("_");
			// For "slowa_3_2" this yields findRegion("slowa_3", 2); for "btn_prev_act" or "x_1a"
			// the suffix does not parse as an integer, so the full name is used.
			if(separatorIndex >= 0) {
				try {
					number = Integer.parseInt(name.substring(separatorIndex + 1));
					baseName = name.substring(0, separatorIndex);
				} catch(NumberFormatException e) {
					// not an index suffix, use the full name
				}
			}
			
			TextureRegion region = null;
			if(number == -1) {
				region = atlas.findRegion(name);
			} else {
				region = atlas.findRegion(baseName, number);
			}

			// A region missing from the atlas is added as null, so a null first region fails when
			// its width is read below.
			textures.add(region);
		}

		// Only the first region sets width and height, scaled by both the item scale and the
		// global multiplier: a 100-pixel region at scale 0.6 with multiplier 1 gives width 60.
		this.width = textures.get(0).getRegionWidth() * scale * FlashCards.scaleMultiplier;	
		this.height = textures.get(0).getRegionHeight() * scale * FlashCards.scaleMultiplier;

		switch(align) {
			case LEFT_UPPER:
				this.x = 0;
				this.y = (int) (FlashCards.BASE_HEIGHT - this.height);
				break;
			case UPPER_CENTER:
				// Centred horizontally on x = 400: an item 200 wide gets x = 300.
				this.x = (int) (400 - width / 2);
				this.y = (int) (FlashCards.BASE_HEIGHT - this.height);
				break;
			case RIGHT_UPPER:
				this.x = (int) (FlashCards.BASE_WIDTH - this.width);
				this.y = (int) (FlashCards.BASE_HEIGHT - this.height);
				break;
			case LEFT_CENTER:
				this.x = 0;
				this.y = (int) (240 - this.height / 2);
				break;
			case CENTER:
				this.x = (int) (400 - width / 2);
				this.y = (int) (240 - this.height / 2);
				break;
			case RIGHT_CENTER:
				this.x = (int) (FlashCards.BASE_WIDTH - this.width);
				this.y = (int) (240 - this.height / 2);
				break;
			case LEFT_LOWER:
				this.x = 0;
				this.y = 0;
				break;
			case LOWER_CENTER:
				this.x = (int) (400 - width / 2);
				this.y = 0;
				break;
			case RIGHT_LOWER:
				this.x = (int) (FlashCards.BASE_WIDTH - this.width);
				this.y = 0;
				break;
			case CENTER_X:
				this.x = (int) (400 - width / 2);
				// CENTER_X centres horizontally and puts the top edge overY below the top: height
				// 50 and overY 120 give y = BASE_HEIGHT - 170.
				this.y = (int) (FlashCards.BASE_HEIGHT - this.height - overY);
				break;
			case CENTER_Y:
				this.x = overX;
				this.y = (int) (240 - this.height / 2);
				break;
			case NONE:
				this.x = overX;
				this.y = (int) (FlashCards.BASE_HEIGHT - this.height - overY);
				break;
			default:
				this.x = overX;
				this.y = (int) (FlashCards.BASE_HEIGHT - this.height - overY);
				break;
		}
			
		// A null array leaves sounds null, while an empty array yields an empty list; dispose
		// handles both.
		if(sounds != null) {
			this.sounds = new ArrayList<Music>();
			for(String sound : sounds) {
				Music music = Gdx.audio.newMusic(Gdx.files.internal(sound));
				this.sounds.add(music);
			}
		} else {
			this.sounds = null;
		}
		
		beganTouch = false;
	}

	public void dispose() {
		if(sounds != null) {
			for(Music music : sounds) {
				music.dispose();
			}
		}
	}
	
	public void draw(SpriteBatch batch) {
	}
	
	public boolean touch(float x, float y) {
		return false;
	}
	
	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public ActionType getActionType() {
		return actionType;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}
	
	public Object getActionValue() {
		return actionValue;
	}

	public void setActionValue(Object actionValue) {
		this.actionValue = actionValue;
	}

	/**
	 * Returns the internal list itself, so callers that play or change it act on this item's own
	 * Music instances.
	 */
	public ArrayList<Music> getSounds() {
		return sounds;
	}

	public void setSounds(ArrayList<Music> sounds) {
		this.sounds = sounds;
	}
	
}
