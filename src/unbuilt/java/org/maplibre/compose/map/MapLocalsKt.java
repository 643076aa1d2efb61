/*
 * Provides the current viewport and map state to composable content, each with a default built by
 * a lambda.
 */
package org.maplibre.compose.map;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import org.maplibre.compose.layers.AnchorKt$$ExternalSyntheticLambda0;

/** Composition locals for the current map's viewport and state. */
public abstract class MapLocalsKt {

    public static final StaticProvidableCompositionLocal LocalMapState;

    public static final StaticProvidableCompositionLocal LocalViewport;

    static {
        // Static locals do not track reads, so giving a new value recomposes everything beneath
        // the provider.
        LocalViewport = new StaticProvidableCompositionLocal(1, new AnchorKt$$ExternalSyntheticLambda0(15));

        LocalMapState = new StaticProvidableCompositionLocal(0, new AnchorKt$$ExternalSyntheticLambda0(16));
    }
}
