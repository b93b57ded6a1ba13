/*
 * A drawable, touchable item built from one or two atlas regions: a base region for the normal
 * state and an optional region for the active state. The superclass resolves the region names into
 * textures and position. The constructor wraps them in sprites with the item's bounds, and draw
 * and touch pick the sprite by isActive.
 */
package pl.jalrelix.flashcards;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class StaticItem extends Item {
	public static final String TAG = "StaticItem";
	private TextureRegion texture, textureActive;
	private Sprite sprite, spriteActive;
	private boolean darkerWhenActive, singleSprite;

	public StaticItem(TextureAtlas atlas, String region, String regionActive, int x, int y, Align align, float scale, String[] sounds, boolean touchable, boolean darkerWhenActive, ActionType actionType, Object extra) {
		super(atlas, new String[] { region, regionActive }, x, y, align, scale, sounds, touchable, actionType, extra);
		this.darkerWhenActive = darkerWhenActive;
		texture = textures.get(0);
		sprite = new Sprite(texture);
		sprite.setBounds(this.x, this.y, width, height);
		if (regionActive != null) {
			textureActive = textures.get(1);
			spriteActive = new Sprite(textureActive);
			spriteActive.setBounds(this.x, this.y, width, height);
		} else {
			// without an active region the same sprite is used for both states
			singleSprite = true;
			textureActive = texture;
			spriteActive = sprite;
		}
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		if (isActive) {
			// With a single shared sprite, a grey tint stands in for a separate active image. The
			// tint is reset when inactive, because the same sprite serves both states.
			if (singleSprite && darkerWhenActive) spriteActive.setColor(0.6f, 0.6f, 0.6f, 1);
			spriteActive.draw(spriteBatch);
		} else {
			if (singleSprite && darkerWhenActive) sprite.setColor(1, 1, 1, 1);
			sprite.draw(spriteBatch);
		}
	}
	
	@Override
	public boolean touch(float x, float y) {
		// Hit testing uses the bounds of the sprite currently drawn.
		if (!isTouchable) return false;
		if (isActive) return spriteActive.getBoundingRectangle().contains(x, y);
		else return sprite.getBoundingRectangle().contains(x, y);
	}
	
}
