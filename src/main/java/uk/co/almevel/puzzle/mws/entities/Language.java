/*
 * Keeps the fixed list of supported language codes and resolves the stored language against it.
 */
package uk.co.almevel.puzzle.mws.entities;

import java.util.ArrayList;
import java.util.List;

import uk.co.almevel.puzzle.mws.data.GameData;

public class Language {

	public static List<String> languageList;
	static {
		languageList = new ArrayList<String>();
		languageList.add("da");
		languageList.add("de");
		languageList.add("en");
		languageList.add("es");
		languageList.add("fr");
		languageList.add("it");
		languageList.add("nl");
		languageList.add("no");
		languageList.add("pl");
		languageList.add("pt");
		languageList.add("fi");
		languageList.add("sv");
		languageList.add("tr");
	}
	
	public static List<String> getLanguages () {
		return languageList;
	}
	
	/**
	 * Any stored code not in the list, including null, falls back to English, which is also
	 * written back to GameData.
	 */
	public static String getSelectedLanguage() {
		String lang = GameData.getLanguage();
		// lang from settings file is valid
		if (languageList.contains(lang)) {
			return lang;
		}
		else { // invalid lang from settings file
			GameData.setLanguage("en");
			return "en";
		}
	}
}
