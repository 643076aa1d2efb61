/*
 * Builds a viewport description from corner positions. The first four positions form the visible
 * region, and all of the positions are reduced to an axis-aligned box of minimum and maximum
 * coordinates.
 */
package org.maplibre.compose.map;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.maplibre.compose.util.VisibleBounds;
import org.maplibre.compose.util.VisibleRegion;
import org.maplibre.spatialk.geojson.Position;

public final class MapViewportExtents {
  public final VisibleBounds bounds;
  public final VisibleRegion region;

  public MapViewportExtents(ArrayList positions) {
    if (positions == null) throw new NullPointerException("positions");
    // Needs at least four positions, or ArrayList.get throws IndexOutOfBoundsException. Any extra
    // entries are left out of the region but still count toward the bounds.
    VisibleRegion visibleRegion = new VisibleRegion(
      (Position) positions.get(0),
      (Position) positions.get(1),
      (Position) positions.get(2),
      (Position) positions.get(3));
    
    this.region = visibleRegion;
    
    // Four separate passes find the minimum and maximum of coordinate 0 and coordinate 1. For
    // (10,5), (12,5), (12,8), (10,8) they give 10, 5, 12 and 8.
    Iterator minXIter = positions.iterator();
    if (!minXIter.hasNext()) {
      throw new NoSuchElementException();
    }
    double minX = ((Position) minXIter.next()).coordinates[0];
    while (minXIter.hasNext()) {
      minX = Math.min(minX, ((Position) minXIter.next()).coordinates[0]);
    }
    
    Iterator minYIter = positions.iterator();
    if (!minYIter.hasNext()) {
      throw new NoSuchElementException();
    }
    double minY = ((Position) minYIter.next()).coordinates[1];
    while (minYIter.hasNext()) {
      minY = Math.min(minY, ((Position) minYIter.next()).coordinates[1]);
    }
    
    // The smallest value on each axis forms one corner, even if no single input position has both.
    Position minPosition = new Position(minX, minY);
    
    Iterator maxXIter = positions.iterator();
    if (!maxXIter.hasNext()) {
      throw new NoSuchElementException();
    }
    double maxX = ((Position) maxXIter.next()).coordinates[0];
    while (maxXIter.hasNext()) {
      maxX = Math.max(maxX, ((Position) maxXIter.next()).coordinates[0]);
    }
    
    Iterator maxYIter = positions.iterator();
    if (!maxYIter.hasNext()) {
      throw new NoSuchElementException();
    }
    double maxY = ((Position) maxYIter.next()).coordinates[1];
    while (maxYIter.hasNext()) {
      maxY = Math.max(maxY, ((Position) maxYIter.next()).coordinates[1]);
    }
    
    Position maxPosition = new Position(maxX, maxY);
    
    // For the example corners, the bounds run from (10,5) to (12,8).
    this.bounds = new VisibleBounds(minPosition, maxPosition);
  }
}
