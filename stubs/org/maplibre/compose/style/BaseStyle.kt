/*
 * Stand-in for the map library's base style (an unreleased build over a native renderer): only the
 * style given by its address. The address is not fetched; the stand-in renderer reads from it
 * whether the style is dark.
 */
package org.maplibre.compose.style

sealed class BaseStyle {
    class Uri(val uri: String) : BaseStyle()
}
