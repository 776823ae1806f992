package com.zenritia.puzzle.lucky.free.model;

/**
 * A permitted move, as given by {@link Board#permittedMoveFor(Tile)}: the tapped tile slides
 * toward the blank, pushing the tiles between them along.
 */
public class Move {

    private final Tile tile;

    Move(Tile tile) {
        this.tile = tile;
    }

    Tile getTile() {
        return tile;
    }
}
