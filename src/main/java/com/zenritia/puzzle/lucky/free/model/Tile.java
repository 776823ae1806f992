package com.zenritia.puzzle.lucky.free.model;

import android.graphics.drawable.Drawable;

/**
 * One tile of the board. Numbers 1 to size * size - 1 belong to the cells in reading order; 0 is
 * the blank, whose home is the bottom right cell. The row and column say where the tile is now.
 */
public class Tile {

    private final int number;
    private int row;
    private int column;
    private Drawable drawable;

    Tile(int number, int row, int column) {
        this.number = number;
        this.row = row;
        this.column = column;
    }

    /** @return The tile's number, or 0 for the blank. */
    public int getNumber() {
        return number;
    }

    /** @return The row the tile is in now. */
    public int getRow() {
        return row;
    }

    /** @return The column the tile is in now. */
    public int getColumn() {
        return column;
    }

    /** @return The tile's part of the picture, or null for the blank or when no picture is loaded. */
    public Drawable getDrawable() {
        return drawable;
    }

    void setPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }

    void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
