/*
 * Drives the main menu of a freshly started game on the headless backend. Buttons are found by
 * their label in the current language and tapped at their centres. Private fields, such as the
 * pickers' menu tables, are read by reflection. The tests cover first-start defaults, world
 * sizing, the topic, difficulty and language pickers, the leaderboard, and the settings panel with
 * its keys.
 */
package uk.co.almevel.puzzle.wordsearch2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Test;

import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.puzzle.generator.WordSearchPuzzle;
import uk.co.almevel.puzzle.google.gameServices.Leaderboards;
import uk.co.almevel.puzzle.mws.data.GameData;
import uk.co.almevel.puzzle.mws.entities.Difficulty;
import uk.co.almevel.puzzle.mws.entities.Language;
import uk.co.almevel.puzzle.mws.entities.Topic;
import uk.co.almevel.puzzle.mws.menu.MainScreenSettingsMenu;
import uk.co.almevel.puzzle.mws.screens.MainMenuScreen;
import uk.co.almevel.puzzle.mws.screens.PlayScreen;
import uk.co.almevel.stubs.DesktopAdmob;

public class MainMenuTest extends GameTestSupport {

	/** Opens a picker of the main menu through its button and taps one of its entries. */
	private void pick(String pickerButton, String menuField, String entry) {
		tap(button(pickerButton));
		// Forty frames of 1/60 s let the picker move into place before its entry is tapped.
		frames(40);
		Group menu = field(field(screen(), menuField), "menuTable");
		tap(findButton(menu, entry));
		frames(40);
	}

	@Test
	public void firstStartStoresDefaultsAndShowsTheMainMenu() {
		// Spied before startGame, because startGame hands this field to the new game.
		admob = spy(new DesktopAdmob());
		startGame();

		assertTrue(screen() instanceof MainMenuScreen);
		assertEquals(3, GameData.getHintCount());
		assertTrue(GameData.getSoundEnabled());
		assertEquals(Language.getSelectedLanguage(), GameData.getLanguage());
		for (String key : new String[] { "newgame", "continue", "leaderboard", Topic.getSelectedTopic(),
				Language.getSelectedLanguage(), Difficulty.getSelectedDifficulty() }) {
			button(text(key));
		}
		// No game has been saved on a first start, so Continue is disabled.
		assertTrue(button(text("continue")).isDisabled());
		verify(admob).show();

		// A later start keeps what the player has.
		GameData.setHintCount(7);
		// The stored language is no longer empty, so create skips the defaults and the 7 hints
		// stay.
		startGame();
		assertEquals(7, GameData.getHintCount());
	}

	@Test
	public void aLandscapeScreenGetsALandscapeWorldAndALaterSmallerScreenLeavesHD() {
		Graphics window = Gdx.graphics;
		// A plain mock with a 1280x720 size; its other methods answer zero or null.
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(1280);
		when(Gdx.graphics.getHeight()).thenReturn(720);
		AppSettings.setUp();
		assertEquals(960, AppSettings.WORLD_WIDTH, 0);
		assertEquals(640, AppSettings.WORLD_HEIGHT, 0);
		assertTrue(AppSettings.isHD());

		// The 320x480 graphics must be back before startGame, since create calls AppSettings.setUp
		// again and recomputes the static world size and HD flag from them.
		Gdx.graphics = window;
		startGame();
		assertEquals(320, AppSettings.WORLD_WIDTH, 0);
		assertFalse(AppSettings.isHD());
		assertEquals(20, AppSettings.PIXELS_PER_METER);
	}

	@Test
	public void pickedTopicAndDifficultyAreStoredShownAndUsedByTheNextGame() {
		startGame();
		pick(text(Topic.getSelectedTopic()), "topicSelectionMenu", text("animals"));
		pick(text(Difficulty.getSelectedDifficulty()), "difficultySelectionMenu", text("HARD"));

		assertEquals("animals", GameData.getTopic());
		assertEquals("HARD", GameData.getDifficulty());
		assertEquals(text("animals"), ((TextButton) field(screen(), "topicButton")).getText().toString());
		assertEquals(text("HARD"), ((TextButton) field(screen(), "difficultyButton")).getText().toString());

		tap(button(text("newgame")));
		// activePuzzle is static on PlayScreen, so it is read from the class.
		WordSearchPuzzle puzzle = field(PlayScreen.class, "activePuzzle");
		// HARD is expected at 13 columns by 15 rows, against 11 by 13 for EASY in GeneratorTest.
		assertEquals(13, puzzle.getCols());
		assertEquals(15, puzzle.getRows());
		// The whole animal list, upper-cased in the stored language's locale, so each puzzle word
		// can be looked up as a substring.
		String animals = new java.util.Scanner(getClass().getResourceAsStream(
				"/data/animals_" + GameData.getLanguage() + ".txt"), "UTF-8").useDelimiter("\\A").next()
				.toUpperCase(new java.util.Locale(GameData.getLanguage()));
		assertFalse(puzzle.getWordSearchList().isEmpty());
		for (String word : puzzle.getWordSearchList()) {
			assertTrue(word, animals.contains(word));
		}
	}

	@Test
	public void pickedLanguageRelabelsTheMainMenu() throws Exception {
		startGame();
		pick(text(Language.getSelectedLanguage()), "languageSelectionMenu", "Deutsch");

		Properties german = new Properties();
		german.load(new InputStreamReader(getClass().getResourceAsStream("/data/strings_de.properties"),
				StandardCharsets.UTF_8));
		assertEquals("de", GameData.getLanguage());
		assertEquals("Deutsch", ((TextButton) field(screen(), "languageButton")).getText().toString());
		// button throws when no visible button has the German label, so each line checks one
		// relabelled button.
		button(german.getProperty("newgame"));
		button(german.getProperty("leaderboard"));
		button(german.getProperty(GameData.getTopic()));
		button(german.getProperty(GameData.getDifficulty()));

		// The rebuilt pickers speak the new language too.
		Group topics = field(field(screen(), "topicSelectionMenu"), "menuTable");
		assertNotNull(findButton(topics, german.getProperty("animals")));
	}

	@Test
	public void leaderboardSignsInFirstThenSubmitsTheTotalAndShowsIt() {
		// The spy must wrap the resolver before startGame passes it to the game.
		resolver = spy(resolver);
		startGame();
		GameData.setScore(42);

		// The first tap only signs in; no score reaches the leaderboard yet.
		tap(button(text("leaderboard")));
		assertTrue(resolver.getSignedInGPGS());
		assertNull(resolver.getBestScore(Leaderboards.getLeaderboardID()));

		// Once signed in, a tap submits the stored total, 42, and opens the leaderboard.
		tap(button(text("leaderboard")));
		assertEquals(Integer.valueOf(42), resolver.getBestScore(Leaderboards.getLeaderboardID()));
		verify(resolver).getLeaderboardGPGS();
	}

	@Test
	public void settingsPanelOpensPrivacyPolicyAndClosesWithBackOrEsc() {
		resolver = spy(resolver);
		startGame();
		TextButton settings = field(screen(), "settingButton");
		MainScreenSettingsMenu menu = field(screen(), "settingsMenu");
		Group panel = field(menu, "menuTable");

		tap(settings);
		frames(40);
		tap(findButton(panel, text("privacypolicy")));
		verify(resolver).openPrivacyPolicy();
		assertFalse(menu.isActive());

		tap(settings);
		frames(40);
		tap(findButton(panel, text("back")));
		frames(40);
		// Closed, the panel rests just off the left edge, its x at minus its width.
		assertEquals(-panel.getWidth(), panel.getX(), 0.01f);

		tap(settings);
		frames(40);
		key(Input.Keys.ESCAPE);
		frames(40);
		assertFalse(menu.isActive());
		assertEquals(-panel.getWidth(), panel.getX(), 0.01f);
		// The panel that Esc closed still opens and closes with its own Back.
		tap(settings);
		frames(40);
		assertTrue(panel.getX() >= 0);
		tap(findButton(panel, text("back")));
		frames(40);
		assertEquals(-panel.getWidth(), panel.getX(), 0.01f);

		Application backend = Gdx.app;
		// With the panel closed, Esc on the main menu exits the app; a mock backend records the
		// exit instead of ending the run.
		Gdx.app = mock(Application.class);
		try {
			key(Input.Keys.ESCAPE);
			verify(Gdx.app).exit();
		} finally {
			// The headless backend is put back so the rest of the run keeps a working Gdx.app.
			Gdx.app = backend;
		}
	}
}
