/*
 * Defines the long mask value for each map event kind as a static constant. Each value is computed
 * once at class load by passing the kind number to EnumEntriesKt.of_3El_kpE. The class also wraps
 * one such long in a value type whose equality, hash and text all come only from that long.
 */
package org.maplibre.nativeffi.runtime;

import kotlin.enums.EnumEntriesKt;

public final class RuntimeEventMask {

    public static final long MAP_CAMERA_WILL_CHANGE;

    public static final long MAP_CAMERA_IS_CHANGING;

    public static final long MAP_CAMERA_DID_CHANGE;

    public static final long MAP_STYLE_LOADED;

    public static final long MAP_LOADING_FAILED;

    public static final long MAP_IDLE;

    public static final long MAP_RENDER_UPDATE_AVAILABLE;

    public static final long MAP_RENDER_ERROR;

    public static final long MAP_STILL_IMAGE_FINISHED;

    public static final long MAP_STILL_IMAGE_FAILED;

    public static final long MAP_RENDER_FRAME_FINISHED;

    public static final long MAP_STYLE_IMAGE_MISSING;

    public static final long MAP_CAMERA_TRANSITION_FINISHED;

    // Event kinds without an exposed constant are still evaluated in order.
    static {
        // Kinds 1 to 18 are evaluated in ascending order; kinds 5, 6, 13, 15, 16 and 18 are
        // computed but not stored.
        MAP_CAMERA_WILL_CHANGE = EnumEntriesKt.of_3El_kpE(1);
        MAP_CAMERA_IS_CHANGING = EnumEntriesKt.of_3El_kpE(2);
        MAP_CAMERA_DID_CHANGE = EnumEntriesKt.of_3El_kpE(3);
        MAP_STYLE_LOADED = EnumEntriesKt.of_3El_kpE(4);
        EnumEntriesKt.of_3El_kpE(5);
        EnumEntriesKt.of_3El_kpE(6);
        MAP_LOADING_FAILED = EnumEntriesKt.of_3El_kpE(7);
        MAP_IDLE = EnumEntriesKt.of_3El_kpE(8);
        MAP_RENDER_UPDATE_AVAILABLE = EnumEntriesKt.of_3El_kpE(9);
        MAP_RENDER_ERROR = EnumEntriesKt.of_3El_kpE(10);
        MAP_STILL_IMAGE_FINISHED = EnumEntriesKt.of_3El_kpE(11);
        MAP_STILL_IMAGE_FAILED = EnumEntriesKt.of_3El_kpE(12);
        EnumEntriesKt.of_3El_kpE(13);
        MAP_RENDER_FRAME_FINISHED = EnumEntriesKt.of_3El_kpE(14);
        EnumEntriesKt.of_3El_kpE(15);
        EnumEntriesKt.of_3El_kpE(16);
        MAP_STYLE_IMAGE_MISSING = EnumEntriesKt.of_3El_kpE(17);
        EnumEntriesKt.of_3El_kpE(18);
        // Kind 23 is assigned here, before kinds 19 to 22 are evaluated; those four kinds have no
        // constant.
        MAP_CAMERA_TRANSITION_FINISHED = EnumEntriesKt.of_3El_kpE(23);
        EnumEntriesKt.of_3El_kpE(19);
        EnumEntriesKt.of_3El_kpE(20);
        EnumEntriesKt.of_3El_kpE(21);
        EnumEntriesKt.of_3El_kpE(22);
    }

    /**
     * Raw native mask value; two instances are equal exactly when these longs match.
     */
    public final long nativeValue;

    public RuntimeEventMask(long nativeValue) {
        this.nativeValue = nativeValue;
    }

    @Override
    public final String toString() {
        return "RuntimeEventMask(nativeValue=" + nativeValue + ')';
    }

    @Override
    public final int hashCode() {
        // Consistent with equals, since both use only nativeValue.
        return Long.hashCode(nativeValue);
    }

    @Override
    public final boolean equals(Object other) {
        // Any object that is not a RuntimeEventMask, including null, is unequal.
        if (!(other instanceof RuntimeEventMask)) {
            return false;
        }
        long otherNativeValue = ((RuntimeEventMask) other).nativeValue;
        return nativeValue == otherNativeValue;
    }
}
