/*
 * Mutable record of one puzzle piece: its unscaled target offset in the full image, bitmap index
 * and size, and hidden and chosen flags.
 */
package com.zenritia.puzzle.lucky.free.newpuzzle;

public class PicesImageInfo {
    public int bitmapIndex;
    public int bitmapWidth;
    public int bitmapHeight;
    public int x;
    public int y;
    public boolean isHide;
    public boolean isChoose;

    public PicesImageInfo(int x, int y,int bitmapIndex,int bitmapWidth,int bitmapHeight) {
        this.x=x;
        this.y=y;
        this.bitmapIndex =bitmapIndex;
        this.bitmapWidth=bitmapWidth;
        this.bitmapHeight=bitmapHeight;
    }
}
