/*
 * Checks Board's move rules on a 4 x 4 board put into solved order by Game.preview. The tests
 * cover which tiles may move, how one move shifts a whole line of tiles toward the blank, how
 * listeners are told about each pair, and that a Move obtained earlier does nothing once the blank
 * has gone elsewhere. Solver.numbers reads the grid back for each comparison.
 */
package com.zenritia.puzzle.lucky.free.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BoardTest {

    /** @return A 4 x 4 board in solved order: 1 .. 15 in reading order, the blank bottom right. */
    private static Board solvedBoard() {
        final Game game = new Game(Game.Level.MEDIUM);
        game.preview();
        return game.getBoard();
    }

    @Test
    public void onlyTilesInTheBlanksRowOrColumnMayMove() {
        final Board board = solvedBoard();
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                final Tile tile = board.getTileAt(row, column);
                // The blank starts at (3, 3), so a tile may move only if it is in row 3 or column
                // 3; the blank itself gets no move.
                final boolean movable = (row == 3 || column == 3) && tile.getNumber() != 0;
                assertEquals("cell " + row + "," + column, movable, board.permittedMoveFor(tile) != null);
            }
        }
        // The tile comes from another Board instance: this board offers no move for it, even
        // though the same cell is movable here.
        assertNull(board.permittedMoveFor(solvedBoard().getTileAt(3, 2)));
    }

    @Test
    public void aMoveSlidesTheTileAndThoseBetweenItAndTheBlankOneCellTowardTheBlank() {
        final Board board = solvedBoard();
        final List<String> calls = new ArrayList<>();
        final MoveListener listener = (from, to) -> calls.add(from.getNumber() + "@" + from.getRow() + from.getColumn()
                + " " + to.getNumber() + "@" + to.getRow() + to.getColumn());
        // The listener is added twice, but each pair is reported once, so a repeated add does not
        // register it again.
        board.addMoveListener(listener);
        board.addMoveListener(listener);
        final Move stale = board.permittedMoveFor(board.getTileAt(3, 0));

        // Tapping (0, 3) with the blank at (3, 3) slides 4, 8 and 12 down one row each. Listeners
        // hear from the pair nearest the blank outward: 12 first, then 8, then 4.
        board.move(board.permittedMoveFor(board.getTileAt(0, 3)));
        assertArrayEquals(new int[][]{{1, 2, 3, 0}, {5, 6, 7, 4}, {9, 10, 11, 8}, {13, 14, 15, 12}}, Solver.numbers(board));
        // Each pair is told once, in the cells it has just moved to.
        assertEquals(Arrays.asList("12@33 0@23", "8@23 0@13", "4@13 0@03"), calls);

        board.move(stale); // tile 13 is no longer in the blank's row or column
        // With the blank now at (0, 3), tapping (0, 1) slides 2 and 3 right, adding two calls for
        // a total of five. Afterwards, every tile's own row and column match the cell it sits in.
        board.move(board.permittedMoveFor(board.getTileAt(0, 1)));
        assertArrayEquals(new int[][]{{1, 0, 2, 3}, {5, 6, 7, 4}, {9, 10, 11, 8}, {13, 14, 15, 12}}, Solver.numbers(board));
        assertEquals(5, calls.size());
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                assertEquals(row, board.getTileAt(row, column).getRow());
                assertEquals(column, board.getTileAt(row, column).getColumn());
            }
        }
    }
}
