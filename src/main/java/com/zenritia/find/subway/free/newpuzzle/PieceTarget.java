package com.zenritia.find.subway.free.newpuzzle;

/**
 * Target offsets are in unscaled image pixels. Placed and dimmed control how the piece shows in
 * the tray.
 */
public class PieceTarget {
    public int targetX;
    public int targetY;
    public int slot;
    public int order;
    public int status;
    public boolean placed;
    public boolean dimmed;

    public PieceTarget(int targetX, int targetY, int slot, int order, int status) {
        this.targetX = targetX;
        this.targetY = targetY;
        this.slot = slot;
        this.order = order;
        this.status = status;
    }
}
