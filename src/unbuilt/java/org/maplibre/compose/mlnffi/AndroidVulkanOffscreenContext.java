/*
 * Owns a native offscreen Vulkan handle and destroys it on close; zeroing it afterwards makes
 * repeat close() calls return early.
 */
package org.maplibre.compose.mlnffi;

public final class AndroidVulkanOffscreenContext implements AutoCloseable {
    public long handle;

    @Override // java.lang.AutoCloseable
    public final void close() {
        long handle = this.handle;
        if (handle == 0) {
            return;
        }
        AndroidVulkanNativeBridge.INSTANCE.destroy(handle);
        this.handle = 0;
    }
}
