/*
 * Loads the game's textures, fonts and sounds into public static fields that the rest of the game
 * reads directly, and plays sounds according to the saved sound setting. loadAll is the entry
 * point: it clears the skin, then runs the image, button, font and sound loaders in turn, while
 * the atlas and animation steps are empty. Each texture comes from an internal file through
 * loadTexture, which applies linear filtering. The play helpers read GameData, so its preferences
 * must be created before any sound is played.
 */
package uk.co.almevel.puzzle.mws.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.puzzle.mws.data.GameData;

public class Assets {

	// manager
	public static AssetManager manager;

	public static Skin skin;

	// sounds
	public static Sound soundTick;
	public static Sound soundSuccess;

	public static Sound soundLevelEnd;

	/**
	 * font, fontBlack and smallFont are assigned in loadFonts from the same font files, chosen by
	 * viewport ratio.
	 */
	public static BitmapFont font;

	public static BitmapFont bigFont;

	public static BitmapFont fontBlack;

	public static BitmapFont smallFont;

	public static BitmapFont mediumFont;

	public static BitmapFont numberLevelFont;

	public static BitmapFont numberScoreFont;

	public static Texture bg;

	public static Texture babyBlueRR;

	public static Texture bgDark;

	public static Texture box;
	public static Texture boxHint;
	public static Texture restart;

	public static Texture paperBackground;

	public static Texture line;

	public static Texture scroll;

	public static Texture scrollLight;

	public static Texture none;

	public static Texture blackSquare;

	public static Texture shapeRectangleTransparent;

	public static Texture shapeRectangle;

	public static Texture shapeCircle;

	public static Texture shapeHalfCircle;

	public static Texture barShape;

	public static Texture transparent;

	public static Texture button;

	public static Texture buttonPressed;

	public static Texture buttonLevel;

	public static Texture buttonLevelPressed;

	public static Texture buttonGray;

	public static Texture buttonNormal;

	public static Texture buttonNormalPressed;

	/**
	 * Button textures are loaded in normal and pressed pairs by loadButtons.
	 */
	public static Texture hintButton;
	public static Texture hintButtonPressed;

	public static Texture backButton;
	public static Texture backButtonPressed;

	public static Texture soundButton;
	public static Texture soundButtonPressed;

	public static Texture settingsButton;
	public static Texture settingsButtonPressed;

	/**
	 * Assigned in loadButtons from the HD or the regular image, depending on AppSettings.isHD().
	 */
	public static Texture buyBtn;

	public static Texture buyBtnPressed;

	private static void relaseResources() {
		skin = null;
	}

	/**
	 * Textures, fonts and sounds need a running libGDX application with a graphics context, so
	 * this must be called after startup. Each loader replaces the objects held in its fields with
	 * newly created ones.
	 */
	public static void loadAll() {
		relaseResources();
		loadAtlas();
		loadImages();
		loadButtons();
		loadFonts();
		loadAnimations();
		loadSoundsAndMusics();
	}

	/**
	 * Reads from the internal file area and sets linear filtering for both minification and
	 * magnification, so scaled images are smoothed rather than pixelated. Each call creates a new
	 * Texture.
	 */
	public static Texture loadTexture(String path) {
		Texture tx = new Texture(Gdx.files.internal(path));
		tx.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		return tx;
	}

	public static void loadImages() {
		// general
		paperBackground = loadTexture("data/background.jpg");

		line = loadTexture("data/line.png");
		scroll = loadTexture("data/scroll.png");
		scrollLight = loadTexture("data/scrollLight.png");

		none = loadTexture("data/none.png");

		blackSquare = loadTexture("data/BlackSquare.png");

		// shapes
		shapeRectangleTransparent = loadTexture("data/shapeRectangleTransparent.png");
		shapeRectangleTransparent.setFilter(TextureFilter.Linear,
				TextureFilter.Linear);
		shapeRectangle = loadTexture("data/shapeRectangle.png");
		shapeRectangle.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		shapeCircle = loadTexture("data/shapeCircle.png");
		shapeCircle.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		shapeHalfCircle = loadTexture("data/shapeHalfCircle.png");
		shapeHalfCircle.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		barShape = loadTexture("data/barShape.png");
		barShape.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		transparent = loadTexture("data/transparent.png");

		// bgs
		bgDark = loadTexture("data/backgroundDark.jpg");
		bg = loadTexture("data/background.jpg");
		box = loadTexture("data/box.png");
		boxHint = loadTexture("data/boxHint.png");
		babyBlueRR = loadTexture("data/babyBlueRR.png");
		babyBlueRR.setFilter(TextureFilter.Linear, Texture.TextureFilter.Linear);

		if (AppSettings.isHD()) {

		} else {

		}

	}

	public static void loadButtons() {

		buttonNormal = loadTexture("data/buttonNormal.png");
		buttonNormalPressed = loadTexture("data/buttonNormalPressed.png");

		hintButton = loadTexture("data/hintGreenButton.png");
		hintButtonPressed = loadTexture("data/hintGreenButtonPressed.png");
		backButton = loadTexture("data/backButton.png");
		backButtonPressed = loadTexture("data/backButtonPressed.png");

		soundButton = loadTexture("data/soundButton.png");
		soundButtonPressed = loadTexture("data/soundButtonPressed.png");

		settingsButton = loadTexture("data/settings.png");
		settingsButtonPressed = loadTexture("data/settingsPressed.png");

		buttonGray = loadTexture("data/buttonGray.png");

		// The HD choice is read once here, at load time, and picks which buy-button pair is
		// loaded.
		if (AppSettings.isHD()) {
			buyBtn = loadTexture("data/buyBtnHD.png");
			buyBtnPressed = loadTexture("data/buyBtnPressedHD.png");

		} else {
			buyBtn = loadTexture("data/buyBtn.png");
			buyBtnPressed = loadTexture("data/buyBtnPressed.png");

		}

	}

	public static void loadAtlas() {

	}

	public static void loadAnimations() {

	}

	public static void loadFonts() {
		// A viewport ratio strictly above 1 selects the font_48_multi files, and anything else,
		// including exactly 1, selects font_24_multi. For example, 1.5 gives the 48 set and 1.0
		// gives the 24 set.
		if (AppSettings.viewportRatio > 1) {

			// The true flag builds mipmaps, which the mipmap minification filter set on the next
			// line relies on.
			Texture t1 = new Texture(
					Gdx.files.internal("data/fonts/font_48_multi_0.png"), true);

			t1.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Linear);

			// Each of the three fonts gets its own BitmapFont from the same .fnt file while
			// sharing texture t1, so a color or scale set on one does not change the others.
			font = new BitmapFont(
					Gdx.files.internal("data/fonts/font_48_multi.fnt"),
					new TextureRegion(t1), false);

			fontBlack = new BitmapFont(
					Gdx.files.internal("data/fonts/font_48_multi.fnt"),
					new TextureRegion(t1), false);

			fontBlack.setColor(Color.BLACK);

			smallFont = new BitmapFont(
					Gdx.files.internal("data/fonts/font_48_multi.fnt"),
					new TextureRegion(t1), false);

		} else {

			// Same construction as the other branch, using the 24 files.
			Texture t1 = new Texture(
					Gdx.files.internal("data/fonts/font_24_multi_0.png"), true);

			t1.setFilter(TextureFilter.MipMapLinearNearest, TextureFilter.Linear);

			font = new BitmapFont(
					Gdx.files.internal("data/fonts/font_24_multi.fnt"),
					new TextureRegion(t1), false);

			fontBlack = new BitmapFont(
					Gdx.files.internal("data/fonts/font_24_multi.fnt"),
					new TextureRegion(t1), false);

			fontBlack.setColor(Color.BLACK);

			smallFont = new BitmapFont(
					Gdx.files.internal("data/fonts/font_24_multi.fnt"),
					new TextureRegion(t1), false);
		}

		// Applied after either branch, so the small font is 85% of whichever size was chosen.
		smallFont.getData().setScale(0.85f);

	}

	public static void loadSoundsAndMusics() {

		// sounds
		soundTick = Gdx.audio.newSound(Gdx.files.internal("data/sounds/tick.mp3"));
		soundSuccess = Gdx.audio.newSound(Gdx.files.internal("data/sounds/success.mp3"));

		soundLevelEnd = Gdx.audio.newSound(Gdx.files
				.internal("data/sounds/level_up.mp3"));

	}

	/**
	 * Plays at full volume only when the saved sound setting is on; the setting reads as on when
	 * it was never stored.
	 */
	public static void playSound(Sound sound) {
		if (GameData.getSoundEnabled())
			sound.play(1);
	}

	/**
	 * Passes the caller's volume straight to libGDX, which uses a range from 0 to 1.
	 */
	public static void playSound(Sound sound, float volume) {
		if (GameData.getSoundEnabled())
			sound.play(volume);
	}

	/**
	 * Fixed half volume, gated by the same sound setting.
	 */
	public static void playSoundHalf(Sound sound) {
		if (GameData.getSoundEnabled())
			sound.play(0.5f);
	}

	/**
	 * Starts looping playback; when sound is off, nothing starts and no loop exists to stop later.
	 */
	public static void playSoundLoop(Sound sound, float volume) {
		if (GameData.getSoundEnabled())
			sound.loop(volume);
	}

}
