/*
 * Cuts a generated 600 x 600 picture with ImageCoverHelp at levels 2 to 7 and checks every piece.
 * The checks cover how many pieces there are, each piece's index and position, its scaled size,
 * and that every non-transparent pixel equals the source pixel at the same place.
 */
package com.zenritia.puzzle.lucky.free.newpuzzle;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCoverHelpTest {

    @Test
    public void cutsLevelByLevelPiecesOfThePicturesOwnPixelsInTemplateOrder() {
        int size = 600;
        int[] picture = new int[size * size];
        for (int i = 0; i < picture.length; i++) {
            // Every pixel's colour depends on both x and y, so a piece copied from the wrong place
            // would fail the pixel check.
            picture[i] = Color.rgb(i % size % 256, i / size % 256, (i % size * 7 + i / size * 13) % 256);
        }
        Bitmap original = Bitmap.createBitmap(picture, size, size, Bitmap.Config.ARGB_8888);
        for (int level = 2; level <= 7; level++) {
            ImageCoverHelp help = new ImageCoverHelp();
            // Sizes in the returned info are scaled from the 600-pixel picture to 1000, as the
            // width and height checks show.
            ArrayList<ReturnBitmapInfo> pieces = help.init(RuntimeEnvironment.getApplication(), level, original, size, 1000);
            assertEquals(level * level, pieces.size());
            assertEquals(level * level, help.getSmallBgRes().size());
            int cell = size / level;
            for (int i = 0; i < pieces.size(); i++) {
                PicesImageInfo info = pieces.get(i).picesImageInfo;
                Bitmap piece = pieces.get(i).bitmap;
                // Piece i is the i-th square of the grid, in reading order.
                assertEquals(i, info.bitmapIndex);
                // Piece i sits at column i % level and row i / level, to within a pixel. For
                // example, at level 7 piece 9 is column 2, so x is about 171.4.
                assertEquals(i % level * size / (double) level, info.x, 1);
                assertEquals(i / level * size / (double) level, info.y, 1);
                assertEquals(cell, piece.getWidth(), 2);
                // The info width is the piece width times 1000 / 600, truncated: a 300-pixel piece
                // gives 500.
                assertEquals((int) (piece.getWidth() * 1000 * 1f / size), info.bitmapWidth);
                assertEquals((int) (piece.getHeight() * 1000 * 1f / size), info.bitmapHeight);
                int[] pixels = new int[piece.getWidth() * piece.getHeight()];
                piece.getPixels(pixels, 0, piece.getWidth(), 0, 0, piece.getWidth(), piece.getHeight());
                int shown = 0;
                for (int p = 0; p < pixels.length; p++) {
                    // Transparent pixels are outside the piece's shape and are skipped; each other
                    // pixel is compared at info.x and info.y plus its offset.
                    if (pixels[p] != Color.TRANSPARENT) {
                        int x = info.x + p % piece.getWidth();
                        int y = info.y + p / piece.getWidth();
                        assertEquals(picture[y * size + x], pixels[p]);
                        shown++;
                    }
                }
                // Only the blended pixels on the squares' borders are left out.
                assertEquals(pixels.length, shown, 4 * cell);
            }
        }
    }
}
