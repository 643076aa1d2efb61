/*
 * Lets callers set a map's base style, reach its resource commands, and check style bindings
 * against the loaded one.
 */
package org.maplibre.compose.map;

import org.maplibre.compose.style.BaseStyle;
import org.maplibre.compose.style.MlnFfiStyleBinding;

/**
 * Style-related state and commands of a map.
 */
public interface MapStyleStateOwner {
  void setBaseStyle(BaseStyle style);
  StyleResourceCommands getResourceCommands();

  boolean isCurrent(MlnFfiStyleBinding binding);

  MlnFfiStyleBinding readyLoadedStyle();
}
