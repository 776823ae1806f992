package com.zenritia.puzzle.lucky.free.event;

/**
 * 主页面的Item 封装类
 *
 */

public class MainCategoryInfo {
    /**
     * A null name hides the label. An imageResId of 0 loads no image.
     */
    public MainCategoryInfo(String name, int imageResId, int categoryIndex) {
        this.imageResId = imageResId;
        this.name = name;
        this.categoryIndex = categoryIndex;
    }

    public int imageResId;
    public String name;
    public int categoryIndex;
}
