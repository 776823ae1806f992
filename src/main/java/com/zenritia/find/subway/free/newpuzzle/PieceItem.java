/*
 * Pairs one piece's bitmap with the PieceTarget holding its position and state.
 */
package com.zenritia.find.subway.free.newpuzzle;

import android.graphics.Bitmap;

public class PieceItem {
    public Bitmap bitmap;
    public PieceTarget target;

    public PieceItem(Bitmap bitmap, PieceTarget target) {
        this.bitmap = bitmap;
        this.target = target;
    }
}
