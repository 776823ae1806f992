/*
 * Holds one grid cell's data: an optional title, an image resource id, and a type code that
 * MainAdapter uses to route taps. MainAdapter treats an image id of 0 as no image.
 */
package com.zenritia.find.subway.free.model2;

public class LevelItem {

    public String title;

    public int imageId;

    public int type;

    public LevelItem(String title, int imageId, int type) {
        this.imageId = imageId;
        this.title = title;
        this.type = type;
    }
}
