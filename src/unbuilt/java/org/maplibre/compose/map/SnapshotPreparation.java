/*
 * Pairs a style binding with a viewport. getClass rejects a null for either with a
 * NullPointerException during construction.
 */
package org.maplibre.compose.map;

import org.maplibre.compose.camera.Viewport;
import org.maplibre.compose.style.MlnFfiStyleBinding;

public final class SnapshotPreparation {
    public final MlnFfiStyleBinding binding;
    public final Viewport viewport;

    public SnapshotPreparation(MlnFfiStyleBinding binding, Viewport viewport) {
        binding.getClass();
        viewport.getClass();
        this.binding = binding;
        this.viewport = viewport;
    }
}
