/*
 * Starts the game. The constructor keeps the platform's game-services resolver and ad handler in
 * static fields, which the rest of the code reaches without a game reference. create then sets
 * things up in a fixed order before showing the main menu. AppSettings comes first because every
 * screen's stage is sized from its world. The prefs must exist before the stored language is read,
 * and the strings must be loaded before any screen asks for them.
 */
package uk.co.almevel.puzzle.wordsearch2;

import com.badlogic.gdx.Game;

import uk.co.almevel.core.data.LanguagesManager;
import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.puzzle.google.gameServices.ActionResolver;
import uk.co.almevel.puzzle.mws.assets.Assets;
import uk.co.almevel.puzzle.mws.data.GameData;
import uk.co.almevel.puzzle.mws.entities.Language;
import uk.co.almevel.puzzle.mws.entities.Style;
import uk.co.almevel.puzzle.mws.entities.StyleManager;
import uk.co.almevel.puzzle.mws.screens.MainMenuScreen;

public class WordSearchGame extends Game {

	private static ActionResolver actionResolver;

	public static AdmobHandler admob;

	public static Style style;

	public WordSearchGame(ActionResolver actionResolver, AdmobHandler admob) {
		WordSearchGame.actionResolver = actionResolver;
		WordSearchGame.admob = admob;
	}

	public static ActionResolver getActionResolver() {
		return actionResolver;
	}

	/**
	 * Shows an ad once the stored ad count has reached GameData.AD_COUNT, then counts again from
	 * zero.
	 */
	public static void showAd() {
		// Using >= rather than == still shows an ad when the count has run past the limit.
		if (GameData.getAdCount() >= GameData.AD_COUNT) {
			admob.show();
			GameData.setAdCountToZero();
		}
	}

	@Override
	public void create() {
		AppSettings.setUp();
		GameData.createPrefs();
		// No language is stored before the first start.
		if (GameData.getLanguage().isEmpty()) {
			GameData.defaultValues();
		}
		LanguagesManager.getInstance().loadLanguage(Language.getSelectedLanguage());
		Assets.loadAll();
		style = StyleManager.getPaperLight();
		setScreen(new MainMenuScreen(this, "Main Screen"));
	}
}
