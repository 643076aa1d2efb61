/*
 * Holds a map's logical and physical pixel size and the scale between them, compared field by
 * field.
 */
package org.maplibre.compose.map;

/**
 * Logical and physical map size together with the scale factor between them.
 */
public final class MapExtent {

  /**
   * Empty has zero sizes with a neutral scale of 1.0, so isEmpty reports true for it.
   */
  public static final MapExtent Empty = new MapExtent(0, 0, 1.0, 0, 0);
  public final int height;
  public final int physicalHeight;

  public final double scaleFactor;

  public final int physicalWidth;
  public final int width;

  public MapExtent(int width, int height, double scaleFactor, int physicalWidth, int physicalHeight) {
    this.width = width;
    this.height = height;
    this.scaleFactor = scaleFactor;
    this.physicalWidth = physicalWidth;
    this.physicalHeight = physicalHeight;
  }

  /**
   * Compares all five fields, with the scale compared numerically by ==.
   */
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof MapExtent)) {
      return false;
    }
    MapExtent that = (MapExtent) other;
    return this.width == that.width
        && this.height == that.height
        && this.scaleFactor == that.scaleFactor
        && this.physicalWidth == that.physicalWidth
        && this.physicalHeight == that.physicalHeight;
  }

  public final int hashCode() {
    int result = width;
    result = 31 * result + height;
    result = 31 * result + Double.hashCode(scaleFactor);
    result = 31 * result + physicalWidth;
    result = 31 * result + physicalHeight;
    return result;
  }

  /**
   * An extent is empty unless all four sizes are positive and the scale is finite and greater than
   * zero. Logical and physical sizes are not checked against each other, so 100x50 with physical
   * 10x10 is not empty.
   */
  public final boolean isEmpty() {
    if (!(this.width > 0) || !(this.height > 0) || !(this.physicalWidth > 0) || !(this.physicalHeight > 0)
            || Double.isNaN(this.scaleFactor) || Double.isInfinite(Math.abs(this.scaleFactor))) {
      return true;
    }
    // Reached only for finite scales, so a scale of 0.0 or -2.0 still makes the extent empty.
    return this.scaleFactor <= 0.0;
  }

  public final String toString() {
    return "MapExtent(logical=" + this.width + "x" + this.height + ", physical=" + this.physicalWidth + "x" + this.physicalHeight + ", scale=" + this.scaleFactor + ")";
  }
}
