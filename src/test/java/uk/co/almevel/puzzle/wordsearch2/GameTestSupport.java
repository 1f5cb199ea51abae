package uk.co.almevel.puzzle.wordsearch2;

import static org.mockito.Mockito.RETURNS_DEFAULTS;
import static org.mockito.Mockito.mock;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;

import uk.co.almevel.core.data.LanguagesManager;
import uk.co.almevel.core.screens.AbstractScreen;
import uk.co.almevel.stubs.DesktopActionResolver;
import uk.co.almevel.stubs.DesktopAdmob;

/**
 * Runs the game on the headless backend with a stand-in GL, a 320x480 window and a touch position
 * that the tests set, and fresh preferences for each test.
 */
public abstract class GameTestSupport {

	/**
	 * Height of both the world and the window. Touch y is flipped against it.
	 */
	protected static final float HEIGHT = 480;

	protected HeadlessApplication app;
	protected WordSearchGame game;
	protected DesktopActionResolver resolver;
	protected DesktopAdmob admob;

	private InputProcessor processor;
	private int touchX;
	private int touchY;
	private int ids;

	@Before
	public void startBackend() {
		// A new random preferences folder for each test, so no stored setting carries over.
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// Under the home folder, which the build points into target/.
		config.preferencesDirectory = "prefs/" + UUID.randomUUID();
		// A negative value stops the backend's own rendering. The tests render frames themselves
		// through game.render.
		config.updatesPerSecond = -1;
		// The listener is empty; the game under test is driven separately.
		app = new HeadlessApplication(new ApplicationAdapter() {}, config);

		GL20 gl = mock(GL20.class, inv -> {
			String name = inv.getMethod().getName();
			// && binds tighter than ||, so every glCreate call returns an id, while glGen calls do
			// so only when they return int. Ids start at 1 and never repeat, so no object gets
			// handle 0.
			if (name.startsWith("glCreate") || name.startsWith("glGen") && inv.getMethod().getReturnType() == int.class) {
				return ++ids;
			}
			// Compile and link report success and every other queried value reads 0, so shaders
			// build without a GPU.
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = inv.getArgument(1);
				((IntBuffer) inv.getArgument(2)).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			}
			// Everything else returns Mockito's defaults: 0, false or null.
			return RETURNS_DEFAULTS.answer(inv);
		});
		Gdx.gl = gl;
		Gdx.gl20 = gl;
		Gdx.graphics = mock(Graphics.class, inv -> {
			switch (inv.getMethod().getName()) {
			// Matches HEIGHT and the 320-wide world, so window pixels and world units coincide.
			case "getWidth": case "getBackBufferWidth": return 320;
			case "getHeight": case "getBackBufferHeight": return 480;
			// A fixed 1/60 s per frame.
			case "getDeltaTime": return 1 / 60f;
			case "getGL20": return gl;
			default: return RETURNS_DEFAULTS.answer(inv);
			}
		});
		Gdx.input = mock(Input.class, inv -> {
			switch (inv.getMethod().getName()) {
			// The processor a screen installs is kept, and getX/getY report the last simulated
			// touch.
			case "setInputProcessor": processor = inv.getArgument(0); return null;
			case "getInputProcessor": return processor;
			case "getX": return touchX;
			case "getY": return touchY;
			default: return RETURNS_DEFAULTS.answer(inv);
			}
		});
		resolver = new DesktopActionResolver();
		admob = new DesktopAdmob();
	}

	@After
	public void stopBackend() {
		app.exit();
	}

	protected void startGame() {
		// A new game on each call. The preferences stay for the whole test, so a second call sees
		// the stored values.
		game = new WordSearchGame(resolver, admob);
		game.create();
		// Two frames, so the first screen has acted and drawn before the test touches it.
		frames(2);
	}

	protected AbstractScreen screen() {
		return (AbstractScreen) game.getScreen();
	}

	/** Renders the given number of frames, 1/60 s each. */
	protected void frames(int count) {
		for (int i = 0; i < count; i++) {
			game.render();
		}
	}

	/** Touches down at a point of the 320x480 world, which is also the window. */
	protected void down(float x, float y) {
		touchX = (int) x;
		// Screen y grows downward and world y upward, so world y 100 becomes touch y 380.
		touchY = (int) (HEIGHT - y);
		processor.touchDown(touchX, touchY, 0, 0);
	}

	protected void dragTo(float x, float y) {
		touchX = (int) x;
		touchY = (int) (HEIGHT - y);
		processor.touchDragged(touchX, touchY, 0);
	}

	protected void up() {
		processor.touchUp(touchX, touchY, 0, 0);
	}

	/** Down and up reach the same input processor, as when both arrive within one frame. */
	protected void tap(float x, float y) {
		// Taken before touchDown, since a tap may switch screens and install another processor.
		// touchUp must still reach the one that saw the touch.
		InputProcessor target = processor;
		touchX = (int) x;
		touchY = (int) (HEIGHT - y);
		target.touchDown(touchX, touchY, 0, 0);
		target.touchUp(touchX, touchY, 0, 0);
		frames(1);
	}

	/** Taps the middle of an actor of the stage. */
	protected void tap(Actor actor) {
		// The centre in stage coordinates, which here equal window coordinates.
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(centre.x, centre.y);
	}

	protected void key(int keycode) {
		// As in tap, keyUp goes to the processor that received keyDown.
		InputProcessor target = processor;
		target.keyDown(keycode);
		target.keyUp(keycode);
		frames(1);
	}

	/** The UI string of the language in use. */
	protected static String text(String key) {
		return LanguagesManager.getInstance().getString(key);
	}

	/** The visible text button of the screen with the given label. */
	protected TextButton button(String text) {
		TextButton found = findButton(screen().getStage().getRoot(), text);
		if (found == null) {
			throw new AssertionError("no button " + text);
		}
		return found;
	}

	/** The visible text button with the given label inside a group, or null. */
	protected TextButton findButton(Group group, String text) {
		// Depth first, and the first match wins. Only the button's own visibility is checked.
		for (Actor actor : group.getChildren()) {
			if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)
					&& actor.isVisible()) {
				return (TextButton) actor;
			}
			if (actor instanceof Group) {
				TextButton found = findButton((Group) actor, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			// A Class reads a static field, and any other object an instance field. Only fields
			// declared on that exact class are found, not inherited ones.
			Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			// Reflection failures surface as test failures.
			throw new AssertionError(e);
		}
	}
}
