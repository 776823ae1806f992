package com.zenritia.puzzle.lucky.free.utile;

/**
 * Small literal helpers.
 */
public class Literals {

    /**
     * Returns the array it is given, so an array literal can be passed where an array is expected.
     */
    public static <T> T[] Array(T[] items) {
        return items;
    }
}
