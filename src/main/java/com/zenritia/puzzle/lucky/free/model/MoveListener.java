package com.zenritia.puzzle.lucky.free.model;

public interface MoveListener {
	/**
	 * Receives the two tiles a move swapped, the moved tile and the blank, both already at their
	 * new places.
	 */
	public void tileMoved(Tile movedTile, Tile blank);
}
