/*
 * Combines six runtime event flags with bitwise OR into one mask. It covers style load, loading
 * failure, still-image completion and failure, render errors and render updates.
 */
package org.maplibre.compose.map;

import org.maplibre.nativeffi.runtime.RuntimeEventMask;

public abstract class NativeSnapshotterAdapterKt {
    public static final long SnapshotEvents = RuntimeEventMask.MAP_STYLE_LOADED | RuntimeEventMask.MAP_LOADING_FAILED
            | RuntimeEventMask.MAP_STILL_IMAGE_FINISHED | RuntimeEventMask.MAP_STILL_IMAGE_FAILED
            | RuntimeEventMask.MAP_RENDER_ERROR | RuntimeEventMask.MAP_RENDER_UPDATE_AVAILABLE;
}
