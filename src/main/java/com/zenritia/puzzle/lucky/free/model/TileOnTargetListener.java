/*
 * Callback interface reporting a tile's changed on-target state.
 */
package com.zenritia.puzzle.lucky.free.model;

public interface TileOnTargetListener {
    void tileOnTargetStateChanged(final Tile tile, final boolean onTarget);
}
