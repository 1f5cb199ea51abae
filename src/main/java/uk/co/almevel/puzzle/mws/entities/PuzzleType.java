package uk.co.almevel.puzzle.mws.entities;

 /**
 * Whether a puzzle is predefined or randomly generated.
 *
 */
public enum PuzzleType {
	
	/**
	 * A puzzle from a fixed set, as opposed to a generated one.
	 */
	PREDEFINED,
	RANDOM
}
