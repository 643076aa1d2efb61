/*
 * Holds the native Vulkan instance, device and queue handles, the graphics queue family index and
 * two proc-address values as one immutable value. equals compares all seven fields, hashCode mixes
 * them with the multiplier 31 in declaration order, and toString prints each handle through
 * MlnFfiPathKt.toString_impl.
 */
package org.maplibre.compose.mlnffi;

public final class VulkanContextHandles {
    public final long instance;
    public final long physicalDevice;
    public final long device;
    public final long graphicsQueue;
    public final int graphicsQueueFamilyIndex;
    public final long getInstanceProcAddr;
    public final long getDeviceProcAddr;

    public VulkanContextHandles(long instance, long physicalDevice, long device, long graphicsQueue,
            int graphicsQueueFamilyIndex, long getInstanceProcAddr, long getDeviceProcAddr) {
        this.instance = instance;
        this.physicalDevice = physicalDevice;
        this.device = device;
        this.graphicsQueue = graphicsQueue;
        this.graphicsQueueFamilyIndex = graphicsQueueFamilyIndex;
        this.getInstanceProcAddr = getInstanceProcAddr;
        this.getDeviceProcAddr = getDeviceProcAddr;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VulkanContextHandles)) {
            return false;
        }
        VulkanContextHandles vulkanContextHandles = (VulkanContextHandles) obj;
        // Handles are compared with MlnFfiPathKt.equals_impl0, and checking stops at the first
        // mismatch.
        if (!MlnFfiPathKt.equals_impl0(this.instance, vulkanContextHandles.instance) || !MlnFfiPathKt.equals_impl0(this.physicalDevice, vulkanContextHandles.physicalDevice) || !MlnFfiPathKt.equals_impl0(this.device, vulkanContextHandles.device) || !MlnFfiPathKt.equals_impl0(this.graphicsQueue, vulkanContextHandles.graphicsQueue)) {
            return false;
        }
        // The queue family index is a plain int, so it uses != instead of the handle helper.
        if (this.graphicsQueueFamilyIndex != vulkanContextHandles.graphicsQueueFamilyIndex || !MlnFfiPathKt.equals_impl0(this.getInstanceProcAddr, vulkanContextHandles.getInstanceProcAddr) || !MlnFfiPathKt.equals_impl0(this.getDeviceProcAddr, vulkanContextHandles.getDeviceProcAddr)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies the running total by 31 and adds the next field, so instance is
        // scaled by 31^6: with instance hashing to 1 and every other field 0, the result is
        // 887503681.
        return Long.hashCode(this.getDeviceProcAddr) + ((Long.hashCode(this.getInstanceProcAddr) + ((Integer.hashCode(this.graphicsQueueFamilyIndex) + ((Long.hashCode(this.graphicsQueue) + ((Long.hashCode(this.device) + ((Long.hashCode(this.physicalDevice) + (Long.hashCode(this.instance) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // The index prints as a plain decimal number; every other field goes through the handle
        // formatter.
        return "VulkanContextHandles(instance=" + MlnFfiPathKt.toString_impl(this.instance) + ", physicalDevice=" + MlnFfiPathKt.toString_impl(this.physicalDevice) + ", device=" + MlnFfiPathKt.toString_impl(this.device) + ", graphicsQueue=" + MlnFfiPathKt.toString_impl(this.graphicsQueue) + ", graphicsQueueFamilyIndex=" + this.graphicsQueueFamilyIndex + ", getInstanceProcAddr=" + MlnFfiPathKt.toString_impl(this.getInstanceProcAddr) + ", getDeviceProcAddr=" + MlnFfiPathKt.toString_impl(this.getDeviceProcAddr) + ")";
    }
}
