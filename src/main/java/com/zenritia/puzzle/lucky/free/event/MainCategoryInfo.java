package com.zenritia.puzzle.lucky.free.event;

/**
 * 主页面的Item 封装类
 *
 */

public class MainCategoryInfo {
    /**
     * A null name hides the label. An imageIndex of 0 loads no image.
     */
    public MainCategoryInfo(String name, int imageIndex, int categoryIndex) {
        this.imageIndex = imageIndex;
        this.name = name;
        this.categoryIndex = categoryIndex;
    }

    public int imageIndex;
    public String name;
    public int categoryIndex;
}
