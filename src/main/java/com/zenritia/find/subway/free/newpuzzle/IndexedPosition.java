package com.zenritia.find.subway.free.newpuzzle;

import android.graphics.Point;

/**
 * Links a point with an integer index.
 */
public class IndexedPosition {
    public int index;
    public Point position;

    public IndexedPosition(int index, boolean selected, Point position) {
        this.index = index;
        this.position = position;
    }
}
