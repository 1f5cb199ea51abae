/*
 * Supplies the letters of the current game language and the widest width any of them has in the
 * game font. getAlphabet looks up the language code from GameData in a fixed table and falls back
 * to the English letters for any code the table lacks; charMaxWidth measures each of those letters
 * with Assets.font.
 */
package uk.co.almevel.puzzle.generator;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import java.util.HashMap;
import java.util.Map;

import uk.co.almevel.puzzle.mws.assets.Assets;
import uk.co.almevel.puzzle.mws.data.GameData;

public class Alphabet {

	private static Map<String, String> alphabets = new HashMap<String, String>();

	private final static String DEFAULT_LANGUAGE = "en";

	static {
		// Each string lists one language's letters in order, and the count differs per language:
		// for example 26 for en and 21 for it.
		alphabets.put("de", "AÄBCDEFGHIJKLMNOÖPQRSßTUÜVWXYZ");
		alphabets.put("en", "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
		alphabets.put("es", "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ");
		alphabets.put("fr", "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
		alphabets.put("it", "ABCDEFGHILMNOPQRSTUVZ");
		alphabets.put("pl", "AĄBCĆDEĘFGHIJKLŁMNŃOÓPRSŚTUWYZŹŻ");
		alphabets.put("pt", "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
		alphabets.put("ru", "АБВГДЕЁЖЗИЙКЛМНОПРСТУФХЦЧШЩЪЫЬЭЮЯ");
		alphabets.put("tr", "ABCÇDEFGĞHIİJKLMNOÖPRSŞTUÜVYZ");
	}

	public static char[] getAlphabet() {
		String currentLanguage = GameData.getLanguage();
		String alphabet = alphabets.get(currentLanguage);
		if(alphabet == null) {
			alphabet = alphabets.get(DEFAULT_LANGUAGE);
		}
		return alphabet.toCharArray();
	}
	
	/**
	 * Builds a fresh GlyphLayout for each letter and keeps the largest width, starting from 0. The
	 * result follows the current language, so it can change when the language changes.
	 */
	public static float charMaxWidth() {
		float maxWidth = 0;
		for(char alphbet : getAlphabet()) {
			GlyphLayout glyphLayout = new GlyphLayout();
			glyphLayout.setText(Assets.font, String.valueOf(alphbet));
			if(glyphLayout.width > maxWidth) {
				maxWidth = glyphLayout.width;
			}

		}
		return maxWidth;
		
	}

}
