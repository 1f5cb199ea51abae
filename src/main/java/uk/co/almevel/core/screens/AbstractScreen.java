package uk.co.almevel.core.screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import uk.co.almevel.core.settings.AppSettings;

/**
 * Base of every screen: holds the game, a stage sized to the AppSettings world and the seconds
 * the screen has been rendered.
 */
public abstract class AbstractScreen implements Screen {

	private final Game game;

	private final Stage stage;

	/**
	 * Seconds this screen has been rendered; PlayScreen restores it for a continued game.
	 */
	protected float SECONDS_TIME = 0;

	public AbstractScreen(Game game, String screenId) {
		this.game = game;
		// Stretched over the whole window, so the screens' own cameras unproject the same way.
		stage = new Stage(new StretchViewport(AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT));
		// true centres the camera on the world, so stage coordinates run from 0,0 at the bottom
		// left.
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
	}

	/**
	 * Advances the screen time, then acts and draws the stage.
	 */
	@Override
	public void render(float delta) {
		SECONDS_TIME += delta;
		stage.act(delta);
		stage.draw();
	}

	public Stage getStage() {
		return stage;
	}

	public Game getGame() {
		return game;
	}

	/**
	 * Formats seconds as MM:SS, e.g. 75.4 gives 01:15.
	 */
	public static String getScreenTimeMMSS(float seconds) {
		// Truncates rather than rounds, so 59.9 gives 00:59. Past 99 minutes the minutes field
		// widens, e.g. 6000 gives 100:00.
		int total = (int) seconds;
		return String.format("%02d:%02d", total / 60, total % 60);
	}
}
