/*
 * Holds a colour value together with a Point position, both stored as public fields at
 * construction.
 */
package com.zenritia.find.subway.free.newpuzzle;

import android.graphics.Point;

/**
 * Links a point with its colour.
 */
public class IndexedPosition {
    public int color;
    public Point position;

    public IndexedPosition(int color, boolean selected, Point position) {
        this.color = color;
        this.position = position;
    }
}
