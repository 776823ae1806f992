package com.zenritia.puzzle.lucky.free.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A square board of tiles with one blank. A tile in the blank's row or column can be moved: it and
 * the tiles between it and the blank each slide one cell toward the blank.
 */
public class Board {

    private final int size;
    /** The tiles by their current cell. */
    private final Tile[][] cells;
    /** The tiles by number; index 0 is the blank. */
    private final Tile[] tiles;
    private final List<MoveListener> listeners = new ArrayList<MoveListener>();

    /** Makes a board of size x size tiles in solved order. */
    Board(int size) {
        this.size = size;
        cells = new Tile[size][size];
        tiles = new Tile[size * size];
        for (int number = 0; number < tiles.length; number++) {
            tiles[number] = new Tile(number, 0, 0);
        }
        arrange(solvedOrder(size));
    }

    /** @return Number of tiles horizontally and vertically. */
    public int getSize() {
        return size;
    }

    /** Adds a listener told about every pair of tiles that change places; a listener is added once. */
    public void addMoveListener(MoveListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** @return The tile now at that cell; the blank is a tile with number 0. */
    public Tile getTileAt(int row, int column) {
        return cells[row][column];
    }

    /**
     * @return The move for a tile of this board that is in the blank's row or column, or null for
     * the blank itself and for any other tile.
     */
    public Move permittedMoveFor(Tile tile) {
        if (!canMove(tile)) {
            return null;
        }
        return new Move(tile);
    }

    /**
     * Slides the move's tile, and the tiles between it and the blank, one cell toward the blank.
     * Each step swaps the blank with its neighbour and then calls tileMoved(tile, blank); both
     * tiles already report their new row and column. A move that is no longer permitted does
     * nothing.
     */
    public void move(Move move) {
        if (move == null || !canMove(move.getTile())) {
            return;
        }
        final Tile target = move.getTile();
        final Tile blank = tiles[0];
        final int targetRow = target.getRow();
        final int targetColumn = target.getColumn();
        final int rowStep = Integer.signum(targetRow - blank.getRow());
        final int columnStep = Integer.signum(targetColumn - blank.getColumn());
        while (blank.getRow() != targetRow || blank.getColumn() != targetColumn) {
            final Tile neighbour = cells[blank.getRow() + rowStep][blank.getColumn() + columnStep];
            swap(neighbour, blank);
            for (MoveListener listener : new ArrayList<MoveListener>(listeners)) {
                listener.tileMoved(neighbour, blank);
            }
        }
    }

    /** @return Whether every tile is in its home cell. */
    boolean isSolved() {
        for (int row = 0; row < size; row++) {
            for (int column = 0; column < size; column++) {
                if (cells[row][column].getNumber() != (row * size + column + 1) % (size * size)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Puts the tiles in the given order: order[cell] is the number of the tile for that cell. */
    void arrange(int[] order) {
        for (int cell = 0; cell < order.length; cell++) {
            final Tile tile = tiles[order[cell]];
            tile.setPosition(cell / size, cell % size);
            cells[cell / size][cell % size] = tile;
        }
    }

    /** @return The tile with that number; 0 is the blank. */
    Tile getTile(int number) {
        return tiles[number];
    }

    /** @return The solved order: 1 to size * size - 1 in reading order, then the blank. */
    static int[] solvedOrder(int size) {
        final int[] order = new int[size * size];
        for (int cell = 0; cell < order.length; cell++) {
            order[cell] = (cell + 1) % order.length;
        }
        return order;
    }

    private boolean canMove(Tile tile) {
        if (tile == null || tile.getNumber() == 0 || tile.getNumber() >= tiles.length
                || tiles[tile.getNumber()] != tile) {
            return false;
        }
        final Tile blank = tiles[0];
        return tile.getRow() == blank.getRow() || tile.getColumn() == blank.getColumn();
    }

    private void swap(Tile first, Tile second) {
        final int row = first.getRow();
        final int column = first.getColumn();
        first.setPosition(second.getRow(), second.getColumn());
        second.setPosition(row, column);
        cells[first.getRow()][first.getColumn()] = first;
        cells[second.getRow()][second.getColumn()] = second;
    }
}
