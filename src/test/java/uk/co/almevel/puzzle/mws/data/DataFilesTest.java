/*
 * Checks the shipped data by loading each language's properties as UTF-8 and comparing their key
 * sets with English. Every string and every upper-cased word goes into one buffer. Each font's
 * .fnt file is then scanned for its character ids, and every code point of the buffer must be
 * among them.
 */
package uk.co.almevel.puzzle.mws.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Scanner;
import java.util.Set;

import org.junit.Test;

import uk.co.almevel.puzzle.mws.entities.Language;
import uk.co.almevel.puzzle.mws.entities.Topic;

/**
 * The shipped strings, word lists and fonts fit together: every language has every string, every
 * topic has a list in every language, and both fonts can draw every character of them.
 */
public class DataFilesTest {

	private static String read(String path) {
		InputStream in = DataFilesTest.class.getResourceAsStream(path);
		assertNotNull(path, in);
		// The \A delimiter makes next() return the whole stream; an empty file has no token and
		// gives "".
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	private static Properties strings(String language) throws Exception {
		Properties properties = new Properties();
		// Properties.load with an InputStream reads ISO-8859-1, so a UTF-8 reader keeps letters
		// outside Latin-1 intact.
		properties.load(new InputStreamReader(DataFilesTest.class.getResourceAsStream(
				"/data/strings_" + language + ".properties"), StandardCharsets.UTF_8));
		return properties;
	}

	@Test
	public void everyLanguageHasEveryStringAndEveryTopicListWithGlyphsInBothFonts() throws Exception {
		Set<String> english = strings("en").stringPropertyNames();
		StringBuilder drawn = new StringBuilder();
		for (String language : Language.getLanguages()) {
			Properties strings = strings(language);
			assertEquals(language, english, strings.stringPropertyNames());
			for (String key : english) {
				drawn.append(strings.getProperty(key));
			}
			// The score label is built as this string followed by the number, so the trailing
			// space keeps them apart.
			assertTrue(language, strings.getProperty("score").endsWith(" "));

			for (String topic : Topic.getTopics()) {
				int fitting = 0;
				for (String word : read("/data/" + topic + "_" + language + ".txt").split("\n")) {
					word = word.trim();
					// Only words of 3 to 11 letters count towards the twelve each list needs, but
					// every word must still be drawable.
					if (word.length() >= 3 && word.length() <= 11) {
						fitting++;
					}
					drawn.append(word.toUpperCase(new Locale(language)));
				}
				assertTrue(topic + "_" + language, fitting >= 12);
			}
		}

		for (String font : new String[] { "font_24_multi", "font_48_multi" }) {
			Set<Integer> glyphs = new HashSet<Integer>();
			for (String line : read("/data/fonts/" + font + ".fnt").split("\n")) {
				if (line.startsWith("char id=")) {
					// "char id=" is 8 characters, so the id runs from index 8 to the next space,
					// e.g. 65 from "char id=65 x=0".
					glyphs.add(Integer.parseInt(line.substring(8, line.indexOf(' ', 8))));
				}
			}
			drawn.codePoints().forEach(c -> assertTrue(font + " lacks " + new String(Character.toChars(c)), glyphs.contains(c)));
		}
	}
}
