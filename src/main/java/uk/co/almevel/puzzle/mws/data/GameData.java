/*
 * Stores player settings and progress in one libGDX Preferences file, with a static getter and
 * setter for each value. createPrefs must run first, because every accessor except getLanguage
 * uses prefs without a null check. Each setter flushes at once, so every change is written to
 * storage as it happens.
 */
package uk.co.almevel.puzzle.mws.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import uk.co.almevel.core.data.LanguagesManager;
import uk.co.almevel.puzzle.mws.entities.Difficulty;
import uk.co.almevel.puzzle.mws.entities.Topic;

public class GameData {

	private static final String PREFS_FILE_NAME = "WordSearchPLPuzzle";

	public static Preferences prefs = null;
	
	/**
	 * Value written by setAdCountToMax, so defaultValues starts the ad count at 3.
	 */
	public static int AD_COUNT = 3;

	public static void createPrefs() {

		prefs = Gdx.app.getPreferences(PREFS_FILE_NAME);

	}

	public static int getAdCount() {
		return prefs.getInteger("adCount", 0);
	}

	public static void increaseAdCount() {
		// Reads and then writes: a stored 2 becomes 3, and a missing key counts as 0, so the first
		// call stores 1.
		int newRecord = getAdCount() + 1;
		prefs.putInteger("adCount", newRecord);
		prefs.flush();
	}

	public static void setAdCountToMax() {
		prefs.putInteger("adCount", AD_COUNT);
		prefs.flush();
	}

	public static void setAdCountToZero() {
		prefs.putInteger("adCount", 0);
		prefs.flush();
	}

	public static int getHintCount() {
		// The hint count is kept under the key xCode and reads as 0 when it was never stored.
		return prefs.getInteger("xCode", 0);
	}

	public static void setHintCount(int value) {
		prefs.putInteger("xCode", value);
		prefs.flush();
	}

	public static void setSoundEnabled(boolean value) {
		prefs.putBoolean("soundEnabled", value);
		prefs.flush();
	}

	public static boolean getSoundEnabled() {
		return prefs.getBoolean("soundEnabled", true);
	}

	public static void setLanguage(String language) {
		prefs.putString("language", language);
		prefs.flush();
	}

	public static String getLanguage() {
		// Returns null instead of failing when createPrefs has not run yet.
		if (prefs != null)
			return prefs.getString("language");
		else
			return null;
	}

	public static void setLastGameData(String lastGame) {
		prefs.putString("lastgamedata", lastGame);
		prefs.flush();
	}

	public static String getLastGameData() {
		return prefs.getString("lastgamedata");
	}

	public static void setContinueGame(boolean value) {
		prefs.putBoolean("continuegame", value);
		prefs.flush();
	}

	public static boolean getContinueGame() {
		return prefs.getBoolean("continuegame", false);
	}

	public static void setTime(float value) {
		prefs.putFloat("time", value);
		prefs.flush();
	}

	public static float getTime() {
		// libGDX returns 0 when no time has been stored.
		return prefs.getFloat("time");
	}

	public static void setTopic(String topic) {
		prefs.putString("topic", topic);
		prefs.flush();
	}

	public static String getTopic() {
		// Falls back to Topic.NONE when no topic has been saved.
		return prefs.getString("topic", Topic.NONE);
	}

	public static void setDifficulty(Difficulty difficulty) {
		prefs.putString("difficulty", difficulty.toString());
		prefs.flush();

	}

	public static String getDifficulty() {
		// The difficulty is stored as the enum's toString text and read back as a String, with
		// VERYEASY's text as the fallback.
		return prefs.getString("difficulty", Difficulty.VERYEASY.toString());
	}
	
	public static void setScore(int score) {
		prefs.putInteger("score", score);
		prefs.flush();

	}

	public static int getScore() {
		return prefs.getInteger("score", 0);
	}


	

	/**
	 * Resets the stored values: language from LanguagesManager, ad count 3, hints 3 and sound on.
	 * Each setter flushes on its own.
	 */
	public static void defaultValues() {

		setLanguage(LanguagesManager.getInstance().getLanguage());
		setAdCountToMax();
		setHintCount(3);
		setSoundEnabled(true);

	}

}
