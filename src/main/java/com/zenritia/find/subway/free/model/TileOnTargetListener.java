/*
 * Callback reporting whether a tile is currently on its target.
 */
package com.zenritia.find.subway.free.model;

import com.zenritia.puzzle.lucky.free.model.Tile;

public interface TileOnTargetListener {
	public void tileOnTargetStateChanged(Tile tile, boolean onTarget);
}
