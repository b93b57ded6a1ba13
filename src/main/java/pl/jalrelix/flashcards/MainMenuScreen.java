/*
 * Builds the main menu: a grid of category buttons, an extras button, an optional ad-removal
 * button and the shared purchase dialog items, then sets whether ads are shown. Atlases queued in
 * the constructor are fetched in show, so their loading must be complete by then.
 */
package pl.jalrelix.flashcards;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.util.ArrayList;

public class MainMenuScreen extends GameScreen {
	
	private TextureAtlas uiAtlas;
	
	public MainMenuScreen(FlashCards game, ArrayList<Screen> screens) {
		super(game, screens);
		
		game.getManager().load("menu/menu.atlas", TextureAtlas.class);
		game.getManager().load("ui/ui.atlas", TextureAtlas.class);
	}
	
	@Override
	public void show() {
		super.show();
		
		if(game.actionResolver != null) {
			game.actionResolver.changeScreen(this.getClass().getSimpleName());
		}
		
		atlas = game.getManager().get("menu/menu.atlas", TextureAtlas.class);
		uiAtlas = game.getManager().get("ui/ui.atlas", TextureAtlas.class);
		
		background = new Texture(Gdx.files.internal("backgrounds/menu.jpg"));
		background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);	
		
		for(int i = 0; i < 12; i++) {
			// Four columns by three rows, 110 units apart: i = 5 falls in column 1 and row 1,
			// giving overX 280 and overY 180, and it targets screen 8.
			items.add(new StaticItem(
				atlas, "btn_menu_" + (i + 1), null,
				(i % 4) * 110 + 170, (i / 4) * 110 + 70,
				Align.NONE, 0.6f, null,
				true, true,
				ActionType.GOTO_SCREEN, i + 3
			));
		}
		
		items.add(new StaticItem(atlas, "btn_extras", null, 10, 10, Align.NONE, 1.0f, null, true, true, ActionType.GOTO_SCREEN_WITH_INDICATOR, 2));
		// The ad-removal button is added only when both flags are set and game.full is not
		// Integer.MAX_VALUE.
		if(FlashCards.SHOW_NO_ADS_BUTTON && ExtrasScreen.NO_ADS_BUTTON && game.full != Integer.MAX_VALUE) {
			removeAdsItem = new StaticItem(atlas, "btn_no_ads", null, 670, 10, Align.NONE, 1.0f, null, true, true, ActionType.IN_APP, "show");
			items.add(removeAdsItem);
		}
		
		items.add(purchaseShadow);
		items.add(purchaseBackground);
		items.add(purchaseYes);
		items.add(purchaseNo);
		items.add(purchaseRestore);
		
		// When game.full equals Integer.MAX_VALUE ads are hidden; otherwise they are shown and the
		// ad loop is started.
		if(game.getActionResolver() != null) {
			if(game.full == Integer.MAX_VALUE) {
				game.getActionResolver().showAds(false);
			} else {
				game.getActionResolver().showAds(true);
				game.getActionResolver().showAdLoop();
			}
		}
	}

}
