/*
 * Serializable holder for sprite metadata; the empty constructor leaves the list null until a
 * caller assigns it.
 */
package uk.co.almevel.puzzle.mws.entities;

import java.io.Serializable;
import java.util.List;

public class BarMeta implements Serializable {
	
	private static final long serialVersionUID = 4849476409028142254L;
	
	public List<SpriteMeta> spriteMetas;
	
	public BarMeta () {
		
	}

}
