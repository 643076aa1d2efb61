/*
 * Holds a runtime loop, its snapshot render resources and a scale factor. replace is volatile, so
 * a write on one thread is seen by others.
 */
package org.maplibre.compose.map;

public final class NativeSnapshotEngine {
    public final MlnFfiMapRuntimeLoop loop;
    public final NativeSnapshotRenderResources resources;
    public final double scaleFactor;
    public volatile boolean replace;

    public NativeSnapshotEngine(MlnFfiMapRuntimeLoop loop, NativeSnapshotRenderResources resources, double scaleFactor) {
        this.loop = loop;
        this.resources = resources;
        this.scaleFactor = scaleFactor;
    }
}
