/*
 * Holds the colors, text style and shape of an attribution badge as an immutable value, with
 * equals, hashCode and toString all built from the same fields. Shadow elevation and border are
 * not stored: all three methods treat elevation as a fixed zero Dp and border as null, so two
 * instances differ only by their colors, text style or shape.
 */
package org.maplibre.compose.overlay;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import kotlin.ULong;

/**
 * Represents the style of an attribution badge.
 *
 * @property containerColor the color used for the background of this container.
 * @property contentColor the preferred color for content inside this container.
 * @property shape the shape of the attribution style container.
 */
public final class AttributionStyle {
  public final long containerColor;
  public final long contentColor;
  public final TextStyle textStyle;
  public final Shape shape;

  /**
   * Only the two colors come from the caller. The text style is
   * AttributionDefaults.ContentTextStyle and the shape is a rounded-corner shape of size 24.0F, so
   * every instance built here differs only in color.
   */
  public AttributionStyle(long containerColor, long contentColor) {
    this.containerColor = containerColor;
    this.contentColor = contentColor;
    this.textStyle = AttributionDefaults.ContentTextStyle;
    this.shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(24.0F);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof AttributionStyle)) {
      return false;
    } else {
      AttributionStyle o = (AttributionStyle)other;
      // Colors are packed into long values and compared by their raw bits, so any difference in
      // the packed bits makes the styles unequal.
      if (!ULong.equals_impl0(this.containerColor, o.containerColor)) {
        return false;
      } else if (!ULong.equals_impl0(this.contentColor, o.contentColor)) {
        return false;
      } else if (!this.textStyle.equals(o.textStyle)) {
        return false;
      } else if (!Dp.equals_impl0(0.0F, 0.0F)) {
        return false;
      } else {
        return this.shape.equals(o.shape);
      }
    }
  }

  @Override
  public int hashCode() {
    int result = Long.hashCode(this.containerColor);
    result = 31 * result + Long.hashCode(this.contentColor);
    result = 31 * result + this.textStyle.hashCode();
    // Mixes in the fixed zero elevation so the hash follows the same field order as equals.
    result = 31 * result + Float.hashCode(0.0F);
    result = 31 * result + this.shape.hashCode();
    // border is always null and contributes 0
    return result * 31;
  }

  @Override
  public String toString() {
    String containerColorText = Color.toString_impl(this.containerColor);
    String contentColorText = Color.toString_impl(this.contentColor);
    // Elevation is printed from the constant zero, and border is written below as the literal text
    // null.
    String shadowElevationText = Dp.toString_impl(0.0F);
    return "AttributionStyle(containerColor=" + containerColorText + ", contentColor=" + contentColorText + ", " +
    "textStyle=" + this.textStyle + ", shadowElevation=" + shadowElevationText + ", shape=" + this.shape + ", " +
    "border=null" + ")";
  }
}
