/*
 * Builds and runs the main menu of a word search game. The constructor places selector buttons for
 * topic, language and difficulty, plus New Game, Continue, Leaderboard and Settings buttons, on
 * the inherited stage, with positions derived from the button size and the AppSettings world
 * dimensions. Tapping a selector sends in one of four menu objects, and updateTopic,
 * updateLanguage and updateDifficulty save a choice to GameData and refresh the labels. show must
 * run before render, because it creates the camera and batch that draw uses and calls setUpMenu;
 * hide disposes the batch. Each frame draws the background, title, captions and divider lines with
 * the batch, then lets the stage draw the buttons.
 */
package uk.co.almevel.puzzle.mws.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import uk.co.almevel.core.data.LanguagesManager;
import uk.co.almevel.core.screens.AbstractScreen;
import uk.co.almevel.core.settings.AppSettings;
import uk.co.almevel.puzzle.google.gameServices.ActionResolver;
import uk.co.almevel.puzzle.google.gameServices.Leaderboards;
import uk.co.almevel.puzzle.mws.assets.Assets;
import uk.co.almevel.puzzle.mws.data.GameData;
import uk.co.almevel.puzzle.mws.entities.Difficulty;
import uk.co.almevel.puzzle.mws.entities.Language;
import uk.co.almevel.puzzle.mws.entities.PuzzleType;
import uk.co.almevel.puzzle.mws.entities.Topic;
import uk.co.almevel.puzzle.mws.menu.MainScreenDifficultySelectionMenu;
import uk.co.almevel.puzzle.mws.menu.MainScreenLanguageSelectionMenu;
import uk.co.almevel.puzzle.mws.menu.MainScreenSettingsMenu;
import uk.co.almevel.puzzle.mws.menu.MainScreenTopicSelectionMenu;
import uk.co.almevel.puzzle.wordsearch2.WordSearchGame;

public class MainMenuScreen extends AbstractScreen implements Screen {

	/**
	 * Created anew in each show and disposed in hide, so draw can only use it between those calls.
	 */
	private SpriteBatch batch;

	private Game game;

	/**
	 * Created in show and installed as the stage viewport's camera, so the stage and the batch
	 * share one projection sized to the world.
	 */
	private OrthographicCamera camera;

	private LanguagesManager languageManager;

	/**
	 * Base button size in world units; selector buttons are two widths plus padding wide, and rows
	 * are spaced two heights apart.
	 */
	private float btnWidth;
	private float btnHeight;

	/**
	 * Bounds of the top divider line; its y anchors the title above it and, through topicY, every
	 * caption and the lower divider lines drawn in draw.
	 */
	private Rectangle radioBackRec;

	/**
	 * Left edge shared by the captions, the selector buttons and the New Game button, chosen so
	 * that two button widths plus padding sit centred.
	 */
	private float gameModeInitX;

	/**
	 * Baseline of the topic caption; the language and game mode captions sit two and four button
	 * heights below it.
	 */
	private float topicY;

    /**
     * Filled with world coordinates by the touchDown handler installed in show.
     */
    Vector3 touchPoint;

    private final TextButton settingButton;
    private TextButton newGameButton;
    private TextButton continueButton;
	private TextButton leaderboardButton;
	private TextButton topicButton;

	private TextButton languageButton;
	private TextButton difficultyButton;

	/**
	 * The button listeners read these fields at tap time instead of holding instances, so the
	 * menus rebuilt in updateLanguage are the ones later taps open.
	 */
	private MainScreenTopicSelectionMenu topicSelectionMenu;
	private MainScreenLanguageSelectionMenu languageSelectionMenu;
	private MainScreenDifficultySelectionMenu difficultySelectionMenu;
	private MainScreenSettingsMenu settingsMenu;

	/**
	 * The listeners added here call methods on the menu fields, which are only assigned at the end
	 * of this constructor; this works because touches reach the stage only after show installs it
	 * as input processor.
	 */
	public MainMenuScreen(final Game finalGame, String strScreenId) {
		super(finalGame, strScreenId);
        this.game = finalGame;
        final MainMenuScreen mainScreen = this;

        touchPoint = new Vector3();

		// Initialise LanguageManager
		languageManager = LanguagesManager.getInstance();
        
		// Calculate the size of the button

		this.btnWidth = 6.4f * AppSettings.PIXELS_PER_METER;
		this.btnHeight = 1.75f * AppSettings.PIXELS_PER_METER;

		// Starts horizontally centred with its bottom two button heights above the vertical
		// middle; its y places radioBackRec, and then the rectangle is moved.
		Rectangle startRec = new Rectangle((AppSettings.WORLD_WIDTH - btnWidth) / 2f,
				(AppSettings.WORLD_HEIGHT / 2f) + btnHeight * 2f,
				btnWidth,
				btnHeight);



		// Size of the divider line, scaled by viewportRatio rather than PIXELS_PER_METER.
		float width = AppSettings.viewportRatio * 100.0f;
		float height = AppSettings.viewportRatio * 5.0f;

		// The line sits two button heights above startRec, which puts it four heights above the
		// middle of the world.
		radioBackRec = new Rectangle((AppSettings.WORLD_WIDTH - width) / 2f, startRec.y + (startRec.height * 2.0f), width, height);

		float padding = AppSettings.viewportRatio * 3.0f;

		// Left edge for two buttons side by side with padding between, centred; e.g. with a world
		// 480 wide, buttons 200 wide and padding 10, x is (480 - 400 - 10) / 2 = 35.
		startRec.x = ((AppSettings.WORLD_WIDTH - (startRec.width * 2.0f) - padding) / 2.0f);

		gameModeInitX = startRec.x;

		// Moves startRec back to the centre and down to the exact vertical middle; later code uses
		// only its width, its height and a new x, while the rows take their y from buttonY.
		startRec.setX((AppSettings.WORLD_WIDTH - btnWidth) / 2f);
		startRec.setY(startRec.y - (startRec.height * 2.0f));

		GlyphLayout topicTextLayout;
		topicTextLayout = new GlyphLayout();

		// A third of a button height plus a small margin below the line, so the caption hangs just
		// under it.
		topicY = radioBackRec.y - (btnHeight / 3f) - AppSettings.viewportRatio * 2.0f ;
		
		// The layout is measured only for its height, which pushes the first button row below the
		// caption.
		topicTextLayout.setText(Assets.font, languageManager.getString("topic"));

		// Vertical position of the current row of buttons, below the "topic" caption
		float buttonY = topicY - topicTextLayout.height - (btnHeight/4f) - btnHeight;

		// Topic button
		TextureRegion topicNormal;

		TextureRegionDrawable textureRegionDrawable;

		TextButton.TextButtonStyle topicStyle ;

			// One style for all three selectors; up, down and checked share a single drawable, so
			// pressing shows no visual change.
			topicNormal = new TextureRegion(Assets.scroll);

			// Create button style
			textureRegionDrawable = new TextureRegionDrawable(topicNormal);
			topicStyle = new TextButton.TextButtonStyle();

			topicStyle.up = textureRegionDrawable;
			topicStyle.down = textureRegionDrawable;
			topicStyle.checked = textureRegionDrawable;
			topicStyle.font = Assets.font;
			topicStyle.fontColor = Color.BLACK;

		// The label is the localised string for the stored selection key.
		this.topicButton = new TextButton(languageManager.getString(Topic.getSelectedTopic()), topicStyle);

		// Calculate the bounds of the button
		this.topicButton.setBounds(
				gameModeInitX,
				buttonY,
				btnWidth * 2.0f + padding,
				btnHeight);

		// Opens the topic menu when the touch is released, passing this screen to it.
		this.topicButton.addListener(new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				topicSelectionMenu.sendInMenu(mainScreen);
			}
		});

		getStage().addActor(this.topicButton);

		// Each selector row is two button heights below the previous one, matching the captions at
		// topicY minus multiples of two heights.
		buttonY = buttonY - (2 * btnHeight);

		this.languageButton = new TextButton(languageManager.getString(Language.getSelectedLanguage()), topicStyle);

		// Calculate the bounds of the button
		this.languageButton.setBounds(
				gameModeInitX,
				buttonY,
				btnWidth * 2.0f + padding,
				btnHeight);

		this.languageButton.addListener(new ActorGestureListener(){

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				languageSelectionMenu.sendInMenu(mainScreen);
				
			}
			
		});

		getStage().addActor(this.languageButton);

		// Difficulty button
		buttonY = buttonY - (2* btnHeight);

		difficultyButton = new TextButton(languageManager.getString(Difficulty.getSelectedDifficulty()), topicStyle);

		// Calculate the bounds of the button
		this.difficultyButton.setBounds(
				gameModeInitX,
				buttonY,
				btnWidth * 2.0f + padding,
				btnHeight);


		this.difficultyButton.addListener(new ActorGestureListener(){

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				difficultySelectionMenu.sendInMenu(mainScreen);
			}
		});

		getStage().addActor(this.difficultyButton);

		// Button styles
		TextureRegion newgameNormal;
        TextureRegion newgameDown;
        TextureRegion leaderboardNormal;
        TextButton.TextButtonStyle newgameStyle;
        TextButton.TextButtonStyle grayStyle;
        TextButton.TextButtonStyle leaderboardStyle;
        TextureRegion newgameChecked;
		
			newgameNormal = new TextureRegion(Assets.buttonNormal);
			newgameDown = new TextureRegion(Assets.buttonNormalPressed);
			// The checked state uses the gray texture; a clicked TextButton toggles its checked
			// state, so the listeners call setChecked(false) to keep the normal look.
			newgameChecked = new TextureRegion(Assets.buttonGray);

			// Create button style
			textureRegionDrawable = new TextureRegionDrawable(newgameNormal);
			newgameStyle = new TextButton.TextButtonStyle();

			newgameStyle.up = textureRegionDrawable;
			newgameStyle.down = new TextureRegionDrawable(newgameDown);
			newgameStyle.checked = new TextureRegionDrawable(newgameChecked);
		    newgameStyle.font = Assets.font;

			// The gray style uses the same gray region for every state, so a button in it looks
			// the same whether pressed or not.
			newgameNormal = new TextureRegion(Assets.buttonGray);
			

			// Create button style
			textureRegionDrawable = new TextureRegionDrawable(newgameNormal);
			grayStyle = new TextButton.TextButtonStyle();

			grayStyle.up = textureRegionDrawable;
			grayStyle.down =  new TextureRegionDrawable(newgameNormal);
			grayStyle.checked =  new TextureRegionDrawable(newgameNormal);
			grayStyle.font = Assets.font;

			leaderboardNormal = new TextureRegion(Assets.buttonNormal);

			// Create button style
			leaderboardStyle = new TextButton.TextButtonStyle();

			leaderboardStyle.up = new TextureRegionDrawable(leaderboardNormal);
			leaderboardStyle.down = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormalPressed));
			leaderboardStyle.checked = new TextureRegionDrawable(new TextureRegion(Assets.buttonNormal));
			leaderboardStyle.font = Assets.font;

		// The bottom row for New Game and Continue, two heights below the difficulty row.
		buttonY = buttonY - (2 * btnHeight);

		// Create "New Game" button
		this.newGameButton = new TextButton(languageManager.getString("newgame"), newgameStyle);
		this.newGameButton.setBounds(
				gameModeInitX,
				buttonY,
				startRec.width,
				startRec.height);

		this.newGameButton.addListener(new ActorGestureListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
				// Static flag on PlayScreen, set before the screen is built; it is false here and
				// true in the Continue listener, which otherwise builds the same screen.
				PlayScreen.isOldGame = false;
                // Undoes the checked toggle from this click so the button does not stay gray.
                newGameButton.setChecked(false);
				finalGame.setScreen(new PlayScreen(finalGame, "Play Screen", PuzzleType.RANDOM));
            }
        });

		// Continue sits to the right of New Game with the padding between them, completing the
		// centred pair.
		startRec.x = gameModeInitX + startRec.width + padding;

		getStage().addActor(this.newGameButton);

		// Create "Continue Game" button
		if (GameData.getContinueGame()) {
            // Whether Continue is live is decided once, here, from GameData; nothing in this class
            // checks it again.
            this.continueButton = new TextButton(languageManager.getString("continue"), newgameStyle);
			this.continueButton.setChecked(false);
			this.continueButton.setDisabled(false);

			this.continueButton.addListener(new ActorGestureListener() {
                
				@Override
	            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	                super.touchUp(event, x, y, pointer, button);
					continueButton.setChecked(false);
					PlayScreen.isOldGame = true;
					finalGame.setScreen(new PlayScreen(finalGame, "Play Screen", PuzzleType.RANDOM));
	            }
	        });
		} else {
            // With no saved game the button gets the gray style, is disabled and has no listener,
            // so taps do nothing.
            this.continueButton = new TextButton(languageManager.getString("continue"), grayStyle);
			this.continueButton.setDisabled(true);
			this.continueButton.setChecked(true);
		}

		this.continueButton.setBounds(
				startRec.x,
				buttonY,
				startRec.width,
				startRec.height);

		getStage().addActor(this.continueButton);

		
		// The x and width given here are replaced below, once the label width is known.
		leaderboardButton = new TextButton(languageManager.getString("leaderboard"), leaderboardStyle);
		this.leaderboardButton.setBounds(
				(AppSettings.WORLD_WIDTH - btnWidth) / 2f,
				buttonY-1.5f*btnHeight,
				startRec.width,
				startRec.height);
				
		leaderboardButton.setText(languageManager.getString("leaderboard"));
		GlyphLayout gs = new GlyphLayout();
		gs.setText(Assets.font, languageManager.getString("leaderboard"));
		// The width is a fixed margin plus the measured label, then the button is recentred;
		// updateLanguage repeats this because a translation changes the label length.
		this.leaderboardButton.setWidth(AppSettings.viewportRatio * 40.0f + gs.width);
		this.leaderboardButton.setX((AppSettings.WORLD_WIDTH - this.leaderboardButton.getWidth()) / 2f);
		leaderboardButton.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				newGameButton.setChecked(false);
				showLeaderboards();
			}
		});

		getStage().addActor(this.leaderboardButton);

		// Create Settings Button
		TextureRegion settingsNormal;
		TextureRegion settingsPressed;

		// The settings button is square, one button height per side, right-aligned with a margin
		// of five viewportRatio units on the same row as Leaderboard.
		settingsNormal = new TextureRegion(Assets.settingsButton);
		settingsPressed = new TextureRegion(Assets.settingsButtonPressed);

		// Create button style
		textureRegionDrawable = new TextureRegionDrawable(settingsNormal);
		TextButton.TextButtonStyle settingsStyle = new TextButton.TextButtonStyle();

		settingsStyle.up = textureRegionDrawable;
		settingsStyle.down = new TextureRegionDrawable(settingsPressed);
		settingsStyle.checked = new TextureRegionDrawable(settingsNormal);
		settingsStyle.font = Assets.font;

		// Create button
		this.settingButton = new TextButton("", settingsStyle);

		// Calculate bounds
		this.settingButton.setBounds(
				AppSettings.WORLD_WIDTH - (btnHeight  + AppSettings.viewportRatio * 5.0f),
				buttonY - 1.5f * btnHeight,
				btnHeight,
				btnHeight);

		this.settingButton.addListener(new ActorGestureListener(){

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				// The other three menus are sent away first, so the settings menu is the only one
				// open.
				difficultySelectionMenu.sendAwayMenu(mainScreen);
				languageSelectionMenu.sendAwayMenu(mainScreen);
				topicSelectionMenu.sendAwayMenu(mainScreen);
				settingsMenu.sendInMenu(mainScreen);

			}
		});

		getStage().addActor(this.settingButton);

		// Created last, after every listener that uses them; setUpMenu waits until show.
		topicSelectionMenu = new MainScreenTopicSelectionMenu();
		languageSelectionMenu = new MainScreenLanguageSelectionMenu();
		difficultySelectionMenu = new MainScreenDifficultySelectionMenu();
		settingsMenu = new MainScreenSettingsMenu();
	}


	
	@Override
    public void show() {

		// Set the input processors
		final MainMenuScreen mainScreen = this;
		// The stage comes first in the multiplexer, so buttons see touches before the adapter
		// does; both key handlers return true, so every key is reported as handled.
		Gdx.input.setInputProcessor(new InputMultiplexer(this.getStage(), new InputAdapter(){

			@Override
			public boolean keyUp(int keyCode) {

				return true;
			}

			@Override
			public boolean keyDown(int keyCode) {

				// Other key codes fall through the switch and are still consumed.
				switch (keyCode) {
					// Back and Escape close the first open menu in this order. With nothing open
					// the app exits.
					case Input.Keys.BACK:
					case Input.Keys.ESCAPE:
						if (topicSelectionMenu.isActive()) {
							topicSelectionMenu.sendAwayMenu(mainScreen);
						} else if (languageSelectionMenu.isActive()) {
							languageSelectionMenu.sendAwayMenu(mainScreen);
						} else if (difficultySelectionMenu.isActive()) {
							difficultySelectionMenu.sendAwayMenu(mainScreen);
						} else if (settingsMenu.isActive()) {
							settingsMenu.sendAwayMenu(mainScreen);
						} else {
							Gdx.app.exit();
						}
						break;
				}

				return true;
			}

			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {

				// Takes the pointer position from Gdx.input, not from the parameters, and converts
				// it to world units; camera is only assigned further down in show, which works
				// because touches arrive after show returns.
				camera.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

	            return super.touchDown(x, y, pointer, button);
			}

			@Override
			public boolean touchUp(int screenX, int screenY, int pointer, int button) {

				return super.touchUp(screenX, screenY, pointer, button);
			}
		}));

		// A new camera for each show; setToOrtho with false keeps y pointing up, matching the
		// layout above, where lower rows have smaller y.
		camera = new OrthographicCamera();
		getStage().getViewport().setCamera(camera);
		camera.setToOrtho(false, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);
		
		// Recreated here because hide disposes the previous batch.
		batch = new SpriteBatch();

		// Relies on the menus built at the end of the constructor; each menu is given this screen.
		setUpMenu();

		// The ad is shown only when the game has an ad object.
		if (WordSearchGame.admob != null)
			WordSearchGame.admob.show();

		// Game Center setup runs only on iOS.
		if (Gdx.app.getType() == Application.ApplicationType.iOS)
        	Leaderboards.setupGameCenter();
	}

	/**
	 * Nothing changes per frame; render still calls it before draw.
	 */
	public void update(float delta) {

	}

	public void draw(float delta) {


		// Clear the screen
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Update camera.
		camera.update();
		

		// Uses the matrix refreshed by camera.update, so the background and captions line up with
		// the stage buttons.
		this.batch.setProjectionMatrix(camera.combined);

		this.batch.begin();
		// The background covers the whole world rectangle and is drawn first, so everything else
		// lies on top of it.
		this.batch.draw(Assets.paperBackground, 0, 0, AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT);

		
		drawTitle();

		batch.draw(Assets.line, this.radioBackRec.x, this.radioBackRec.y,
				this.radioBackRec.width, this.radioBackRec.height);

		drawTopic();

		// Lower dividers fall 2.25, 4.25, 6.25 and 8.25 button heights below the top line, two
		// heights apart like the button rows.
		batch.draw(Assets.line, this.radioBackRec.x, this.radioBackRec.y - (btnHeight  * 2.25f),
				this.radioBackRec.width, this.radioBackRec.height);

		drawLanguage();

		batch.draw(Assets.line, this.radioBackRec.x, this.radioBackRec.y - (btnHeight  * 4.25f),
				this.radioBackRec.width, this.radioBackRec.height);

		drawGameModeFont();

		batch.draw(Assets.line, this.radioBackRec.x, this.radioBackRec.y - (btnHeight  * 6.25f),
				this.radioBackRec.width, this.radioBackRec.height);

		batch.draw(Assets.line, this.radioBackRec.x, this.radioBackRec.y - (btnHeight  * 8.25f),
				this.radioBackRec.width, this.radioBackRec.height);

		this.batch.end();

		// Assets.font is shared with the buttons, so the smaller scale for Russian applies only
		// while the stage draws, and the scale is reset right after.
		if (Language.getSelectedLanguage().equals("ru")) {
			Assets.font.getData().setScale(0.8f);
		} else {
			Assets.font.getData().setScale(1f);
		}

		super.render(delta);

		// Resetting keeps other users of the shared font at normal size.
		Assets.font.getData().setScale(1f);
	}

	private void drawTitle() {

		// Set the color to black
		Color currentColour = Assets.font.getColor().cpy();
		// The original colour was copied with cpy() first, so this setColor cannot change the
		// value restored at the end.
		Assets.font.setColor(Color.BLACK);
		// The scale is set before the layout is measured, so the centring uses the enlarged width;
		// the title's baseline is one button height above the top line.
		Assets.font.getData().setScale(1.25f);
		
		// Get the title text
		String strTitle = languageManager.getString("title");

		// Calculate the position of the label
		GlyphLayout titleLayout = new GlyphLayout();
		titleLayout.setText(Assets.font, strTitle);

		Assets.font.draw(this.batch, strTitle,
				(AppSettings.WORLD_WIDTH - titleLayout.width) / 2f,
				this.radioBackRec.y + btnHeight);

		Assets.font.getData().setScale(1f);

		// Set the color to the original colour
		Assets.font.setColor(currentColour);
	}

	/**
	 * Draws the game mode caption four button heights below topicY, over the difficulty row, in
	 * black, then restores the font colour.
	 */
	private void drawGameModeFont() {
		// Set the color to black
		Color currentColour = Assets.font.getColor().cpy();
		Assets.font.setColor(Color.BLACK);

		// Draw the caption above the buttons
		Assets.font.draw(this.batch, languageManager.getString("gamemode"),
				gameModeInitX,
				topicY - (btnHeight * 4) );
		// Set the color to the original colour
		Assets.font.setColor(currentColour);
	}

	/**
	 * Topic caption at topicY; the colour is saved and restored so the shared font keeps its
	 * previous colour for the stage.
	 */
	private void drawTopic() {
		// Set the color to black
		Color currentColour = Assets.font.getColor().cpy();
		Assets.font.setColor(Color.BLACK);

		// Draw the caption above the buttons
		Assets.font.draw(this.batch, languageManager.getString("topic"),
				gameModeInitX,
				topicY);

		// Set the color to the original colour
		Assets.font.setColor(currentColour);
	}

	/**
	 * Language caption two heights below topicY, over the language button row.
	 */
	private void drawLanguage() {
		// Set the color to black
		Color currentColour = Assets.font.getColor().cpy();
		Assets.font.setColor(Color.BLACK);

		// Draw the caption above the buttons
		Assets.font.draw(this.batch, languageManager.getString("language"),
				gameModeInitX,
				topicY - (btnHeight * 2) );

		// Set the color to the original colour
		Assets.font.setColor(currentColour);
	}

    /**
     * update runs before draw on each frame.
     */
    @Override
    public void render(float delta) {

        update(delta);
        draw(delta);
    }

    @Override
    public void resize(int width, int height) {

        // The viewport stays at world size whatever the window size; the new dimensions are
        // ignored, and the camera.update in draw applies this.
        camera.viewportWidth = AppSettings.WORLD_WIDTH;
        camera.viewportHeight = AppSettings.WORLD_HEIGHT;


    }

    @Override
    public void pause() {
        // Intentionally left blank
    }

    @Override
    public void resume() {
        // Intentionally left blank
    }

    /**
     * Leaving the screen disposes the batch; show builds a new one when the screen returns.
     */
    @Override
    public void hide() {
        dispose();
    }

    /**
     * Frees only the batch; the shared Assets textures and font are left alone.
     */
    @Override
    public void dispose () {
        batch.dispose();

    }

	/**
	 * Gives each of the four menus this screen; show calls it, so the menus built in the
	 * constructor are set up before the first frame.
	 */
	public void setUpMenu() {

		languageSelectionMenu.setUpMenu(this);
		difficultySelectionMenu.setUpMenu(this);
		topicSelectionMenu.setUpMenu(this);
		settingsMenu.setUpMenu(this);
	}

	/**
	 * Saves the topic key to GameData and relabels the topic button with its localised name.
	 */
	public void updateTopic(String topic) {

		GameData.setTopic(topic);

		//Reset the values of the buttons
		topicButton.setText(languageManager.getString(topic));
	}

	public void updateDifficulty(String difficulty) {

		// The string goes through Difficulty.valueOf before it is saved, so it must be a name that
		// method accepts, while the raw string is used as the label key.
		GameData.setDifficulty(Difficulty.valueOf(difficulty));
		//Reset the values of the buttons
		difficultyButton.setText(languageManager.getString(difficulty));
	}

	/**
	 * Order matters: the new language is saved and loaded before any getString call, so every
	 * label set below comes out in it.
	 */
	public void updateLanguage(String language) {

		GameData.setLanguage(language);
		languageManager.loadLanguage(language);

		//Reset the values of the buttons
		languageButton.setText(languageManager.getString(language));
		topicButton.setText(languageManager.getString(GameData.getTopic()));
		difficultyButton.setText(languageManager.getString(GameData.getDifficulty()));

		// Reset topic menu
		topicSelectionMenu.destroy();
		// Three menus are rebuilt so their text uses the new language, while the language menu
		// itself is kept; the listeners read these fields, so later taps open the new instances.
		topicSelectionMenu = new MainScreenTopicSelectionMenu();

		difficultySelectionMenu.destroy();
		difficultySelectionMenu = new MainScreenDifficultySelectionMenu();

		settingsMenu.destroy();
		settingsMenu = new MainScreenSettingsMenu();

		// The replacement menus need setUpMenu before use, just as show does for the originals.
		difficultySelectionMenu.setUpMenu(this);
		topicSelectionMenu.setUpMenu(this);
		settingsMenu.setUpMenu(this);

		newGameButton.setText(languageManager.getString("newgame"));
        continueButton.setText(languageManager.getString("continue"));
		GlyphLayout gs = new GlyphLayout();
		gs.setText(Assets.font, languageManager.getString("leaderboard"));
		leaderboardButton.setText(languageManager.getString("leaderboard"));
		// Recomputed because the translated label may be longer or shorter, which keeps the button
		// centred.
		this.leaderboardButton.setWidth(AppSettings.viewportRatio * 40.0f + gs.width);
		this.leaderboardButton.setX((AppSettings.WORLD_WIDTH - this.leaderboardButton.getWidth()) / 2f);
	}

	/**
	 * Pushes the current score first, then shows the leaderboards if the player is signed in, or
	 * else starts sign-in; with no ActionResolver, only the score update happens.
	 */
	private void showLeaderboards() {
		updateAllScores();
		final ActionResolver actionResolver = WordSearchGame.getActionResolver();
		if (actionResolver != null) {
			if (actionResolver.getSignedInGPGS()) {
				actionResolver.getLeaderboardGPGS();
			} else {
				actionResolver.loginGPGS();
			}
		}
	}

	/**
	 * Sends the single score held by GameData.
	 */
	private void updateAllScores() {
		Leaderboards.updateScore(GameData.getScore());
	}

}
