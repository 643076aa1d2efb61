/*
 * Describes a Vulkan drawing target as an immutable value: the Vulkan context handles, a native
 * surface handle, the map extent and a generation counter, with extent and generation served
 * through MlnFfiRenderTarget. It matches the OpenGL target field for field, differing only in the
 * context type, and its equality, hashing and toString visit the fields in one order.
 */
package org.maplibre.compose.mlnffi;

import org.maplibre.compose.map.MapExtent;

/**
 * Value type: two targets are equal only when context, surface, extent and generation all match.
 */
public final class VulkanSurfaceTarget implements MlnFfiRenderTarget {
    public final VulkanContextHandles context;
    public final long surface;
    public final MapExtent extent;
    public final long generation;

    /**
     * No null checks are made here; equals and hashCode dereference context and extent, so both
     * must be non-null.
     */
    public VulkanSurfaceTarget(VulkanContextHandles vulkanContextHandles, long surface, MapExtent mapExtent, long generation) {
        this.context = vulkanContextHandles;
        this.surface = surface;
        this.extent = mapExtent;
        this.generation = generation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VulkanSurfaceTarget)) {
            return false;
        }
        VulkanSurfaceTarget other = (VulkanSurfaceTarget) obj;
        // Context equality is whatever VulkanContextHandles.equals decides; hashCode folds in that
        // type's hashCode, so the two must agree for equal targets to hash alike.
        if (!this.context.equals(other.context)) {
            return false;
        }
        if (!MlnFfiPathKt.equals_impl0(this.surface, other.surface)) {
            return false;
        }
        if (!this.extent.equals(other.extent)) {
            return false;
        }
        // A new generation makes an otherwise identical target unequal.
        return this.generation == other.generation;
    }

    @Override // org.maplibre.compose.mlnffi.MlnFfiRenderTarget
    public final MapExtent getExtent() {
        return this.extent;
    }

    @Override // org.maplibre.compose.mlnffi.MlnFfiRenderTarget
    public final long getGeneration() {
        return this.generation;
    }

    @Override
    public final int hashCode() {
        int contextHash = this.context.hashCode();
        // Same 31-based fold as equals order. If every part hashes to 1: ((1*31+1)*31+1)*31+1 =
        // 30784.
        int hash = ((Long.hashCode(this.surface) + (contextHash * 31)) * 31) + this.extent.hashCode();
        return Long.hashCode(this.generation) + hash * 31;
    }

    @Override
    public final String toString() {
        String surfaceString = MlnFfiPathKt.toString_impl(this.surface);
        // The surface is formatted by MlnFfiPathKt.toString_impl, while the context prints through
        // its own toString.
        return "VulkanSurfaceTarget(context=" + this.context + ", surface=" + surfaceString + ", extent=" + this.extent + ", generation=" + this.generation + ")";
    }
}
