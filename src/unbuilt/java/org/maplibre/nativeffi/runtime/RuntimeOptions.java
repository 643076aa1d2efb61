/*
 * Mutable runtime settings whose equality and hash come from a field list. The list's first
 * element is always null, so only cachePath and eventMask decide them.
 */
package org.maplibre.nativeffi.runtime;

import java.util.List;

import okio._SegmentedByteString;

public final class RuntimeOptions {
    public long eventMask;

    public String cachePath;

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof RuntimeOptions)) {
            return false;
        }
        return getFields().equals(((RuntimeOptions) other).getFields());
    }

    public final List getFields() {
        return _SegmentedByteString.listOf(new Object[] {null, cachePath, new RuntimeEventMask(eventMask)});
    }

    @Override
    public final int hashCode() {
        return getFields().hashCode();
    }
}
