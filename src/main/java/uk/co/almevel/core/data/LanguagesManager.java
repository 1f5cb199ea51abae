package uk.co.almevel.core.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

/**
 * Shared UI strings of the language in use, read from data/strings_<language>.properties.
 */
public class LanguagesManager {

	private static LanguagesManager instance;

	private String language;

	private I18NBundle bundle;

	private LanguagesManager() {
		// Until a language is loaded, the one in use is the device's.
		language = Locale.getDefault().getLanguage();
	}

	/**
	 * Created on the first call and shared after that. Until loadLanguage runs, the language is
	 * the device's.
	 */
	public static LanguagesManager getInstance() {
		if (instance == null) {
			instance = new LanguagesManager();
		}
		return instance;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * For "de" this reads data/strings_de.properties. If the bundle cannot be created, the bundle
	 * and the language both keep their earlier values.
	 */
	public void loadLanguage(String language) {
		bundle = I18NBundle.createBundle(Gdx.files.internal("data/strings"), new Locale(language), "UTF-8");
		this.language = language;
	}

	/**
	 * bundle is null until loadLanguage has run, so a language must be loaded before any string is
	 * read.
	 */
	public String getString(String key) {
		return bundle.get(key);
	}
}
