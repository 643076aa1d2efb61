/*
 * Holds a map's UI options: a packed colour shown while loading, and the interaction bindings. The
 * render mode is fixed to Surface instead of being stored.
 */
package org.maplibre.compose.map;

import androidx.compose.ui.graphics.Color;

import kotlin.ULong;
import kotlin.time.DurationUnit;
import kotlin.time.InstantKt;

import okhttp3.Cookie$Companion;

import org.maplibre.compose.interaction.internal.InteractionBindings;
import org.maplibre.compose.interaction.internal.PlatformQuickZoom_androidKt;

public final class MapUiOptions {

  /**
   * Packed Compose Color value, compared and hashed as a raw long.
   */
  public final long loadColor;
  public final InteractionBindings bindings;
  public static final MapUiOptions Standard;

  public MapUiOptions(long loadColor, InteractionBindings bindings) {
    this.loadColor = loadColor;
    this.bindings = bindings;
  }

  static {
    InstantKt.toDuration(200, DurationUnit.MILLISECONDS);
    PlatformQuickZoom_androidKt.platformQuickZoomDirection.getClass();
    InstantKt.toDuration(200, DurationUnit.MILLISECONDS);
    // Standard uses a transparent loading colour and the bindings that Cookie$Companion.standard()
    // supplies.
    Standard = new MapUiOptions(Color.Transparent, Cookie$Companion.standard());
  }

  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof MapUiOptions)) {
      return false;
    }
    MapUiOptions typedOther = (MapUiOptions) other;
    // Colours are equal only if their packed bits match exactly.
    if (!ULong.equals_impl0(this.loadColor, typedOther.loadColor)) {
      return false;
    }
    return this.bindings.equals(typedOther.bindings);
  }

  public final int hashCode() {
    int result = Long.hashCode(this.loadColor);
    result = 31 * result + bindings.hashCode();
    // The fixed Surface mode adds the same amount to every hash, so equality is still decided by
    // colour and bindings alone.
    result = 31 * result + AndroidRenderMode.Surface.hashCode();
    return result;
  }

  public final String toString() {
    String colorStr = Color.toString_impl(this.loadColor);
    // renderMode always prints as Surface because it is not a field.
    return "MapUiOptions(loadColor=" + colorStr + ", bindings=" + this.bindings + ", renderMode=" + AndroidRenderMode.Surface + ")";
  }
}
