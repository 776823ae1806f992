/*
 * Describes where one piece belongs: target coordinates before scaling, a slot number and a size.
 * It also carries the placed and dimmed flags that the drag view and the adapter read.
 */
package com.zenritia.find.subway.free.newpuzzle;

public class PieceTarget {
    public int targetX;
    public int targetY;
    public int slot;
    public int width;
    public int height;
    public boolean placed;
    public boolean dimmed;

    public PieceTarget(int targetX, int targetY, int slot, int width, int height) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.slot = slot;
        this.width = width;
        this.height = height;
    }
}
