/*
 * Holder for one marker: a colour, a show flag and a Point position.
 */
package com.zenritia.puzzle.lucky.free.newpuzzle;

import android.graphics.Point;

public class PointInfoBean {

    public int color;
    public boolean isShow;
    public Point position;

    public PointInfoBean(int color, boolean isShow, Point position) {
        this.color = color;
        this.isShow = isShow;
        this.position = position;
    }

}
