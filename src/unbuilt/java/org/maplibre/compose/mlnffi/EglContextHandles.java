/*
 * Holds an EGL display and config handle pair, where shareContext and getProcAddress are fixed
 * zero handles and ownership and client API are fixed values. equals, hashCode and toString treat
 * only display and config as varying, so two instances match exactly when both of those handles
 * match.
 */
package org.maplibre.compose.mlnffi;

import androidx.camera.camera2.pipe.CameraId$$ExternalSyntheticOutline0;
import androidx.collection.MutableObjectIntMap$$ExternalSyntheticOutline0;

public final class EglContextHandles {
    public final long display;
    public final long config;

    public EglContextHandles(long display, long config) {
        this.display = display;
        this.config = config;
    }

    @Override
    public final boolean equals(Object obj) {
        // shareContext and getProcAddress are always null handles
        boolean nullHandlesEqual = MlnFfiPathKt.equals_impl0(0L, 0L);
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EglContextHandles)) {
            return false;
        }
        EglContextHandles other = (EglContextHandles) obj;
        if (!MlnFfiPathKt.equals_impl0(this.display, other.display)) {
            return false;
        }
        if (!MlnFfiPathKt.equals_impl0(this.config, other.config)) {
            return false;
        }
        // nullHandlesEqual compares two zero literals, so it is the same on every call and the
        // result hinges on display and config alone.
        return nullHandlesEqual;
    }

    @Override
    public final int hashCode() {
        // Folds display, config, two zero handles and fixed constants into the hash; only display
        // and config vary, so equal instances always hash equally.
        int hash = CameraId$$ExternalSyntheticOutline0.m(1,
                MutableObjectIntMap$$ExternalSyntheticOutline0.m(
                        MutableObjectIntMap$$ExternalSyntheticOutline0.m(
                                MutableObjectIntMap$$ExternalSyntheticOutline0.m(Long.hashCode(this.display) * 31, 31, this.config),
                                31, 0L),
                        31, 0L),
                31);
        return Integer.hashCode(2) + hash;
    }

    @Override
    public final String toString() {
        return "EglContextHandles(display=" + MlnFfiPathKt.toString_impl(this.display) + ", config=" + MlnFfiPathKt.toString_impl(this.config) + ", shareContext=" + MlnFfiPathKt.toString_impl(0L) + ", getProcAddress=" + MlnFfiPathKt.toString_impl(0L) + ", ownership=OpenGLContextOwnership(nativeValue=1), clientApi=OpenGLClientApi(nativeValue=2))";
    }
}
