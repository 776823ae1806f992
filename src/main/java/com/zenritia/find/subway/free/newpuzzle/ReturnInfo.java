package com.zenritia.find.subway.free.newpuzzle;

/**
 * Information to compute the correct position of a piece.
 */
public class ReturnInfo {

  /*
  position in bitmap
   */
  public int targetX;
  public int targetY;

  public int slot;
  public int column;
  public int order;

  /**
   * Set when the piece view is released; PieceAdapter hides entries with this flag.
   */
  public boolean placed;

  /**
   * Shown at 30% opacity in the piece list.
   */
  public boolean dimmed;


  public ReturnInfo(int targetX, int targetY,int slot,int column, int order) {
    this.targetX = targetX;
    this.targetY = targetY;
    this.slot=slot;
    this.column=column;
    this.order = order;

  }
}
