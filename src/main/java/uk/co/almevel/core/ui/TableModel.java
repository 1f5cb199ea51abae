package uk.co.almevel.core.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * A table drawn on a background image at a fixed position and size; the menus fill and slide it.
 */
public class TableModel extends Table {

	/**
	 * Bounds are in the parent's coordinates, and the background is drawn at the table's width and
	 * height.
	 */
	public TableModel(TextureRegion background, float x, float y, float width, float height) {
		setBackground(new TextureRegionDrawable(background));
		setBounds(x, y, width, height);
	}
}
