/*
 * Holds an index together with a Point for one spot.
 */
package com.zenritia.find.subway.free.newpuzzle;

import android.graphics.Point;

public class SpotInfo {
    public int index;
    public Point point;

    public SpotInfo(int index,boolean slot, Point point) {
        this.index = index;
        this.point = point;
    }
}
