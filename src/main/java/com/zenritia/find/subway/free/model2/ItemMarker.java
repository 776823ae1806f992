/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.zenritia.find.subway.free.model2;

public class ItemMarker {
}
