package com.zenritia.puzzle.lucky.free.model;

public interface MoveListener {
	/**
	 * Receives the tile before and after a move.
	 */
	public void tileMoved(Tile oldTile, Tile newTile);
}
