/*
 * Tests Game. Start must give a shuffled order that is unsolved and solvable, and the same order
 * must return after a preview. The move that completes the order must mark the game solved.
 * loadImage must cut the picture into tiles by each tile's home cell, whatever cell the tile now
 * holds. Missing or unreadable input must raise ImageProcessingException. The solvable helper
 * checks parity on its own, without Solver, while Solver.solve supplies the moves for the solving
 * test.
 */
package com.zenritia.puzzle.lucky.free.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.zenritia.puzzle.lucky.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

    @Test
    public void startGivesTheSameSolvableUnsolvedOrderAndPreviewTheSolvedOne() {
        // The shuffle is random, so 200 games per level are tried.
        for (Game.Level level : Game.Level.values()) {
            for (int i = 0; i < 200; i++) {
                final Game game = new Game(level);
                final Board board = game.getBoard();
                final int size = board.getSize();
                final int[][] solved = new int[size][size];
                for (int cell = 0; cell < size * size; cell++) {
                    // Solved order is (cell + 1) mod n²: for 3 x 3 that is 1 to 8, then 0 for the
                    // blank in the last cell.
                    solved[cell / size][cell % size] = (cell + 1) % (size * size);
                }
                game.preview();
                assertArrayEquals(solved, Solver.numbers(board));
                assertFalse(game.isStarted());
                assertFalse(game.isSolved());

                game.start();
                final int[][] started = Solver.numbers(board);
                assertTrue(game.isStarted());
                assertFalse(game.isSolved());
                assertFalse(level + " " + i, Arrays.deepEquals(solved, started));
                assertTrue(level + " " + i, solvable(started));

                // Previewing and then starting again brings back the first shuffled order rather
                // than a new shuffle.
                game.preview();
                game.start();
                assertArrayEquals(started, Solver.numbers(board));
            }
        }
    }

    @Test
    public void theGameIsSolvedByTheMoveThatPutsTheLastTileHome() {
        final Game game = new Game(Game.Level.EASY);
        final Board board = game.getBoard();
        game.start();
        // The game must not report solved before any of the solver's moves, only after the last
        // one.
        for (int[] tap : Solver.solve(Solver.numbers(board))) {
            assertFalse(game.isSolved());
            board.move(board.permittedMoveFor(board.getTileAt(tap[0], tap[1])));
        }
        assertTrue(game.isSolved());
    }

    @Test
    public void loadImageCutsThePictureIntoTilesFromTheirHomeCells() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // 60 x 30 pixels, cut 3 x 3 into blocks of 20 x 10, block k in its own colour.
        final int[] pixels = new int[60 * 30];
        for (int pixel = 0; pixel < pixels.length; pixel++) {
            // Pixel p lies in row p / 60 and column p % 60, so its block is (row / 10) * 3 +
            // column / 20. For example, pixel 60 * 15 + 45 is row 15 and column 45, which gives
            // block 1 * 3 + 2 = 5.
            pixels[pixel] = colour(pixel / 60 / 10 * 3 + pixel % 60 / 20);
        }
        final Bitmap picture = Bitmap.createBitmap(pixels, 60, 30, Bitmap.Config.ARGB_8888);
        final File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        final Game game = new Game(Game.Level.EASY);
        game.setSelectedImage(file.getPath());
        game.updateImageSize(activity);
        // The picture is 60 wide and 30 high, so the ratio is 60 / 30 = 2.
        assertEquals(2f, game.getImageAspectRatio(), 0f);
        // A tile size of 20 x 10 matches one block, so each tile should hold exactly one block.
        game.setTileSize(20, 10);
        game.start();
        game.loadImage(activity);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                final Tile tile = game.getBoard().getTileAt(row, column);
                if (tile.getNumber() == 0) {
                    assertNull(tile.getDrawable());
                    continue;
                }
                final Bitmap piece = ((BitmapDrawable) tile.getDrawable()).getBitmap();
                assertEquals(20, piece.getWidth());
                assertEquals(10, piece.getHeight());
                // The centre pixel (10, 5) of tile n has block n - 1's colour, so tile 1 comes
                // from the top left block.
                assertEquals("tile " + tile.getNumber(), colour(tile.getNumber() - 1), piece.getPixel(10, 5));
            }
        }

        final Game broken = new Game(Game.Level.EASY);
        // No image has been selected yet, so loading fails.
        assertThrows(ImageProcessingException.class, () -> broken.loadImage(activity));
        final File text = File.createTempFile("picture", ".png");
        Files.write(text.toPath(), "not a picture".getBytes());
        broken.setSelectedImage(text.getPath());
        // A file with text content can't be sized as a picture.
        assertThrows(ImageProcessingException.class, () -> broken.updateImageSize(activity));
        broken.setSelectedImage(R.drawable.tu0);
        broken.updateImageSize(activity);
        // A resource image can be sized, but without setTileSize, loading still fails.
        assertThrows(ImageProcessingException.class, () -> broken.loadImage(activity)); // no tile size
    }

    private static int colour(int cell) {
        // Gives a different colour for each block from 0 to 8: red rises from 20 to 220 and green
        // falls from 200 to 40.
        return Color.rgb(20 + 25 * cell, 200 - 20 * cell, 60);
    }

    /**
     * A board can be solved when the parity of its order (the blank counted as the last number)
     * is that of the blank's distance from its home, the bottom right cell.
     */
    private static boolean solvable(int[][] numbers) {
        // The blank counts as n², so it is an inversion with every tile after it. Solved order has
        // 0 inversions and distance 0, so it is solvable. Swapping 1 and 2 gives 1 inversion with
        // distance 0, so that order is not.
        final int size = numbers.length;
        final int[] order = new int[size * size];
        int blankDistance = 0;
        for (int cell = 0; cell < order.length; cell++) {
            order[cell] = numbers[cell / size][cell % size];
            if (order[cell] == 0) {
                order[cell] = order.length;
                blankDistance = (size - 1 - cell / size) + (size - 1 - cell % size);
            }
        }
        int inversions = 0;
        for (int i = 0; i < order.length; i++) {
            for (int j = i + 1; j < order.length; j++) {
                if (order[i] > order[j]) {
                    inversions++;
                }
            }
        }
        return inversions % 2 == blankDistance % 2;
    }
}
