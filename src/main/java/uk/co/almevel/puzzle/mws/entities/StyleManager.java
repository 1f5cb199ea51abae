/*
 * Builds the two predefined Style presets. Each call creates a new Style from the Assets fields as
 * they stand at that moment, so the result reflects whatever those fields hold when it is called.
 */
package uk.co.almevel.puzzle.mws.entities;

import com.badlogic.gdx.graphics.Color;

import uk.co.almevel.puzzle.mws.assets.Assets;

public class StyleManager {

	public static Style getPaperLight() {
		return new Style(Assets.babyBlueRR, Assets.bg, Assets.none, 0.5f, Assets.fontBlack, 0.4f, Color.BLACK, Assets.shapeRectangleTransparent, Color.RED, Color.BLACK);
	}
	
	public static Style getWhiteBoxBlackBackground() {
		return new Style(Assets.box, Assets.box, Assets.shapeRectangle, 1.00f, Assets.fontBlack, 0.4f, Color.WHITE, Assets.shapeRectangleTransparent, Color.RED, Color.WHITE);
	}
}
