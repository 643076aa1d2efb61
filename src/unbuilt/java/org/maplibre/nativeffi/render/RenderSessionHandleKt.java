/*
 * Converts between Java render types and the JavaCPP structs of the native C API. It fills the
 * surface, extent, OpenGL/EGL and Vulkan descriptors from Java objects, and reads queried
 * features, strings and texture info back out. Every native pointer field goes through
 * pointerOrNull, so a zero address reaches native code as a null pointer. queriedFeatureList takes
 * ownership of the list handle it is given: it reads the count, copies each entry into a
 * QueriedFeature, and destroys the list whether or not reading succeeds.
 */
package org.maplibre.nativeffi.render;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import okhttp3.internal.Tags;
import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

import okio._SegmentedByteString;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.SizeTPointer;
import org.jsoup.nodes.Printer;
import org.maplibre.nativeffi.internal.javacpp.JavaCppSupport;
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC;
import org.maplibre.nativeffi.query.QueriedFeature;

public abstract class RenderSessionHandleKt {
    /**
     * Starts from the native default descriptor and overwrites only the extent, context and
     * surface. The surface's root, accum and settings fields are cast to RenderTargetExtent,
     * EglContextDescriptor and NativePointer, so a field holding any other type fails with
     * ClassCastException.
     */
    public static final MaplibreNativeC.mln_opengl_surface_descriptor openglSurfaceDescriptor(Printer surface) {
        MaplibreNativeC.mln_opengl_surface_descriptor descriptor = MaplibreNativeC.mln_opengl_surface_descriptor_default();
        MaplibreNativeC.mln_render_target_extent extent = descriptor.extent();
        // The getClass() call only forces a NullPointerException if no extent view came back,
        // before anything is written to it.
        extent.getClass();
        setExtent(extent, (RenderTargetExtent) surface.root);
        MaplibreNativeC.mln_opengl_context_descriptor context = descriptor.context();
        context.getClass();
        setOpenGLContext(context, (EglContextDescriptor) surface.accum);
        descriptor.surface(pointerOrNull((NativePointer) surface.settings));
        return descriptor;
    }

    /**
     * Example: an addressValue of 0 yields null, so the native field gets a null pointer. Any
     * other value, such as 4096, is wrapped in a new AddressPointer.
     */
    public static final AddressPointer pointerOrNull(NativePointer pointer) {
        if (pointer.addressValue == 0) {
            return null;
        }
        return new AddressPointer(pointer.addressValue);
    }

    public static final QueriedFeature queriedFeature(MaplibreNativeC.mln_queried_feature nativeFeature) {
        String value;
        int fields = nativeFeature.fields();
        JavaCppSupport support = JavaCppSupport.INSTANCE;
        byte[] featureBytes = support.byteArray(nativeFeature.feature().data(), nativeFeature.feature().size());
        // The feature bytes are always copied, while bits of fields mark which optional members
        // are present: 1 is the source id, 2 the source layer id and 4 the state. Example: fields
        // = 5 gives a source id and state bytes but a null source layer id.
        if ((fields & 1) != 0) {
            MaplibreNativeC.mln_buffer_view source_id = nativeFeature.source_id();
            source_id.getClass();
            value = stringView(source_id);
        } else {
            value = null;
        }
        String sourceId = value;
        if ((fields & 2) != 0) {
            MaplibreNativeC.mln_buffer_view source_layer_id = nativeFeature.source_layer_id();
            source_layer_id.getClass();
            value = stringView(source_layer_id);
        } else {
            value = null;
        }
        String sourceLayerId = value;
        byte[] stateBytes = (fields & 4) != 0 ? support.byteArray(nativeFeature.state().data(), nativeFeature.state().size()) : null;
        return new QueriedFeature(featureBytes, sourceId, sourceLayerId, stateBytes);
    }

    public static final ArrayList queriedFeatureList(long handle) {
        try {
            // The native list is destroyed on every path, including the null-handle failure.
            try {
                if (handle == 0) {
                    throw new IllegalArgumentException("mln_queried_feature_list returned the null handle");
                }
                // The count is read into a one-element native size_t buffer. Math.toIntExact
                // throws ArithmeticException if the count exceeds int range, and the finally block
                // still destroys the list.
                SizeTPointer countPointer = new SizeTPointer(1L);
                ArrayList features;
                try {
                    Tags.check(MaplibreNativeC.mln_queried_feature_list_count(handle, countPointer));
                    int count = Math.toIntExact(countPointer.get());
                    features = new ArrayList(count);
                    for (int i = 0; i < count; i = i + 1) {
                        MaplibreNativeC.mln_queried_feature nativeFeature = new MaplibreNativeC.mln_queried_feature();
                        QueriedFeature feature;
                        try {
                            // The struct's size field is set to its own size before the native get
                            // fills it, as the descriptors below do. Each struct is closed only
                            // after queriedFeature has built its Java values.
                            nativeFeature.size(nativeFeature.sizeof());
                            Tags.check(MaplibreNativeC.mln_queried_feature_list_get(handle, i, nativeFeature));
                            feature = queriedFeature(nativeFeature);
                        } catch (Throwable featureError) {
                            _SegmentedByteString.closeFinally(nativeFeature, featureError);
                            throw featureError;
                        }
                        _SegmentedByteString.closeFinally(nativeFeature, null);
                        features.add(feature);
                    }
                } catch (Throwable countError) {
                    _SegmentedByteString.closeFinally(countPointer, countError);
                    throw countError;
                }
                _SegmentedByteString.closeFinally(countPointer, null);
                return features;
            } finally {
                MaplibreNativeC.mln_queried_feature_list_destroy(handle);
            }
        } catch (Throwable undeclared) {
            // sneakyThrow rethrows any checked Throwable unchanged, so this method needs no throws
            // clause.
            throw sneakyThrow(undeclared);
        }
    }

    public static final void setExtent(MaplibreNativeC.mln_render_target_extent target, RenderTargetExtent extent) {
        target.width(extent.width);
        target.height(extent.height);
        target.scale_factor(extent.scaleFactor);
    }

    public static final void setOpenGLContext(MaplibreNativeC.mln_opengl_context_descriptor target, EglContextDescriptor descriptor) {
        target.size(target.sizeof());
        target.ownership(descriptor.ownership);
        // platform is set to the constant 2, and only the data_egl member is filled after it.
        target.platform(2);
        MaplibreNativeC.mln_egl_context_descriptor eglDescriptor = target.data_egl();
        eglDescriptor.size(eglDescriptor.sizeof());
        eglDescriptor.display(pointerOrNull((NativePointer) descriptor.display));
        eglDescriptor.config(pointerOrNull((NativePointer) descriptor.config));
        eglDescriptor.share_context(pointerOrNull((NativePointer) descriptor.shareContext));
        eglDescriptor.client_api(descriptor.clientApi);
        eglDescriptor.get_proc_address(pointerOrNull((NativePointer) descriptor.getProcAddress));
    }

    /**
     * Unlike the OpenGL path, no size field is written here. Zero addresses become null pointers,
     * and the queue family index is copied as is.
     */
    public static final void setVulkanContext(MaplibreNativeC.mln_vulkan_context_descriptor target, VulkanContextDescriptor descriptor) {
        target.instance(pointerOrNull((NativePointer) descriptor.instance));
        target.physical_device(pointerOrNull((NativePointer) descriptor.physicalDevice));
        target.device(pointerOrNull((NativePointer) descriptor.device));
        target.graphics_queue(pointerOrNull((NativePointer) descriptor.graphicsQueue));
        target.graphics_queue_family_index(descriptor.graphicsQueueFamilyIndex);
        target.get_instance_proc_addr(pointerOrNull((NativePointer) descriptor.getInstanceProcAddr));
        target.get_device_proc_addr(pointerOrNull((NativePointer) descriptor.getDeviceProcAddr));
    }

    public static final String stringView(MaplibreNativeC.mln_buffer_view view) {
        // A length above Integer.MAX_VALUE throws ArithmeticException. A zero length returns an
        // empty string without reading data(). Otherwise the bytes are copied out and decoded as
        // UTF-8, and any invalid sequence becomes a replacement character.
        int length = Math.toIntExact(view.size());
        if (length == 0) {
            return "";
        }
        byte[] bytes = new byte[length];
        new BytePointer(view.data()).get(bytes, 0, length);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static final TextureImageInfo textureImageInfo(MaplibreNativeC.mln_texture_image_info info) {
        int width = info.width();
        int height = info.height();
        int stride = info.stride();
        long byteLength = info.byte_length();
        // A negative value means the native length did not fit in a signed long, which sends the
        // method to the error branch below.
        if (byteLength >= 0) {
            return new TextureImageInfo(width, height, stride, byteLength);
        }
        _UtilJvmKt$$ExternalSyntheticLambda0.m$2("texture image byte length exceeds Long.MAX_VALUE");
        return null;
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown as is. The
     * RuntimeException return type only lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
