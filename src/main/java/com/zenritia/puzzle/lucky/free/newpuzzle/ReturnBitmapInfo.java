/*
 * Pairs a piece's bitmap with its PicesImageInfo for the tray adapter.
 */
package com.zenritia.puzzle.lucky.free.newpuzzle;

import android.graphics.Bitmap;

public class ReturnBitmapInfo {
    public Bitmap bitmap;
    public PicesImageInfo picesImageInfo;

    public ReturnBitmapInfo(Bitmap bitmap, PicesImageInfo info) {
        this.bitmap = bitmap;
        picesImageInfo = info;
    }
}
