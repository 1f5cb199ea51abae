package uk.co.almevel.puzzle.wordsearch2.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import uk.co.almevel.puzzle.wordsearch2.WordSearchGame;
import uk.co.almevel.stubs.DesktopActionResolver;
import uk.co.almevel.stubs.DesktopAdmob;

/**
 * Starts the game in a portrait desktop window, with the desktop stand-ins for the phone services.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Word Search");
		// Same 2:3 shape as a 320x480 world.
		config.setWindowedMode(480, 720);
		// Not resizable, because the world size is taken from the window size in create.
		config.setResizable(false);
		new Lwjgl3Application(new WordSearchGame(new DesktopActionResolver(), new DesktopAdmob()), config);
	}
}
