/*
 * One star's start point, travel distance in pixels and start time.
 */
package com.zenritia.puzzle.lucky.free.view;

import android.graphics.PointF;

public class PositionInfo {

    public PointF pointF;

    public int distance;

    public long startTime;
}
