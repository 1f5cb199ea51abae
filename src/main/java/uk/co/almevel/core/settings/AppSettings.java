package uk.co.almevel.core.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class AppSettings {

    public static float HEIGHT_VP_TARGET = 480;
    public static float WIDTH_VP_TARGET = 320;
    
    public static float HEIGHT_HD_VP_TARGET = 960;
    public static float WIDTH_HD_VP_TARGET = 640;
    
    public static float viewportRatio = 1;

	public static float SCREEN_W;

	public static float SCREEN_H;

	public static float WORLD_WIDTH;

	public static float WORLD_HEIGHT;
	
	public static float SQUARE_SIZE;
	

	/** How many pixel does one meter contain ( bigger the number bigger the objects
	 *  are drawn on the screen and vice versa! */
	public static int PIXELS_PER_METER;
	
	public static int GRID_ROW_COUNT = 33;

	public static int GRID_COLUMN_COUNT = 33;
	
	public static float heightRatio;
	
	public static float widthRatio;
	
	public static final float TIMESTEP = 1 / 60f;
	public static final int VELOCITYITERATIONS = 8;
	public static final int POSITIONITERATIONS = 3;


	public static float WORLD_WIDTH_METER;
	
	public static float WORLD_HEIGHT_METER;

	public static float CAMERA_Y_DISTANCE = 7;

	public static void setUp() {
		
		// Must run before the scaling below, since reset puts PIXELS_PER_METER back to 20 and the
		// viewport ratio back to 1 on every call.
		reset();

		SCREEN_W = Gdx.graphics.getWidth();
		SCREEN_H = Gdx.graphics.getHeight();

		
		
		/*
		 * We have to do this because we dont know if the width or height is bigger 
		 */

		Vector2 viewport;
		if(isOrientationPortrait()) {
			viewport = setUpViewportPortrait();
		} else {
			viewport = setUpViewportLandscape();
		}
		WORLD_WIDTH = viewport.x;

		WORLD_HEIGHT = viewport.y;

		// PIXELS_PER_METER was just reset to 20, so this yields 20 at ratio 1 and 40 at ratio 2;
		// calling setUp without reset would compound the scaling.
		PIXELS_PER_METER = (int) (PIXELS_PER_METER * viewportRatio);
		SQUARE_SIZE = PIXELS_PER_METER * 1.4f;
		
		// Screen pixels per world unit; for a 720 wide screen on the 640 wide HD viewport this
		// gives 1.125.
		widthRatio = SCREEN_W / WORLD_WIDTH;
		heightRatio = SCREEN_H / WORLD_HEIGHT;

		// With the 320 wide base viewport and 20 pixels per meter this gives 16 meters.
		WORLD_WIDTH_METER = WORLD_WIDTH / PIXELS_PER_METER;
		WORLD_HEIGHT_METER = WORLD_HEIGHT / PIXELS_PER_METER;
	}

	public static boolean isOrientationPortrait() {
		// A square screen counts as portrait.
		if(Gdx.graphics.getWidth() <= Gdx.graphics.getHeight()) {
			return true;
		}else {
			return false;
		}
	}
	
	public static boolean isHD() {
		// True only after a viewport setup has raised the ratio above 1.
		if(AppSettings.viewportRatio > 1) {
			return true;
		}else {
			return false;
		}

	}
	
	/**
	 * Sets up view port for landscape
	 * 
	 * @return world vector
	 */
	public static Vector2 setUpViewportLandscape() {
		
		float width = SCREEN_W;
		float height = SCREEN_H;
		
		if(width < height) {
			
			// Swapping the two values
			float temp = width;
			width = height;
			height = temp;
		}
		

		
		// Width and height are swapped so width is the longer side, then compared against the HD
		// targets turned sideways; only a screen at least 960 by 640 gets the HD viewport. The
		// world is landscape too.
		if(width >= HEIGHT_HD_VP_TARGET && height >= WIDTH_HD_VP_TARGET) {
            viewportRatio = 2;
			return new Vector2(HEIGHT_HD_VP_TARGET,
					WIDTH_HD_VP_TARGET);
		} else {

			return new Vector2(HEIGHT_VP_TARGET,
					WIDTH_VP_TARGET);
		}
		
	}

	public static Vector2 setUpViewportPortrait() {
		
		float width = SCREEN_W;
		float height = SCREEN_H;
		
		if(width > height) {
			
			// Swapping the two values
			float temp = width;
			width = height;
			height = temp;
		}
		
		// After the swap width is the shorter side, so a 720x1280 screen passes both checks and
		// gets the 640x960 viewport with ratio 2.
		if(width >= WIDTH_HD_VP_TARGET && height >= HEIGHT_HD_VP_TARGET) {
			viewportRatio = 2f;
			return new Vector2(WIDTH_HD_VP_TARGET,
					HEIGHT_HD_VP_TARGET);
			
			
		} else {

			return new Vector2(WIDTH_VP_TARGET,
					HEIGHT_VP_TARGET);
		}
	}
	
	private static void reset() {
		SCREEN_W = 0.0f;
		SCREEN_H = 0.0f;
		WORLD_WIDTH = 0;
		WORLD_HEIGHT = 0;
		PIXELS_PER_METER = 20;
		viewportRatio = 1;
	}

    private static boolean testMode;

    public static  void setTestMode(boolean mode) {
        testMode = mode;
    }

    public static boolean getTestMode() {
        return testMode;
    }
	
	private enum AppOrientation {
		PORTRAIT,
		LANDSCAPE,
		BOTH,
		NONE;
	}
	
}
