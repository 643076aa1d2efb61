/*
 * Owns a native Vulkan context handle: target() packages its context handles and surface, with the
 * map extent and generation, into a render target, and close() releases the handle.
 */
package org.maplibre.compose.mlnffi;

import org.maplibre.compose.map.MapExtent;

public final class AndroidVulkanContext implements AndroidMapGraphicsContext {
    public long handle;

    @Override
    public final void close() {
        long handle = this.handle;
        if (handle == 0) {
            return;
        }
        AndroidVulkanNativeBridge.INSTANCE.destroy(handle);
        // Zeroing the handle turns any later close() into a no-op, so the native destroy runs at
        // most once per context.
        this.handle = 0;
    }

    @Override // org.maplibre.compose.mlnffi.AndroidMapGraphicsContext
    public final MlnFfiRenderTarget target(MapExtent mapExtent, long generation) {
        return new VulkanSurfaceTarget(
                MlnFfiPathKt.toVulkanContextHandles(this.handle),
                AndroidVulkanNativeBridge.INSTANCE.surface(this.handle),
                mapExtent,
                generation);
    }
}
