/*
 * Holds a list of libGDX sprites that starts empty and is filled by whoever uses the bar.
 */
package uk.co.almevel.puzzle.mws.entities;

import com.badlogic.gdx.graphics.g2d.Sprite;

import java.util.ArrayList;
import java.util.List;

public class Bar  {
	
	public List<Sprite> sprites;
		
	public Bar () {
		 sprites = new ArrayList<Sprite>();
	}

}
