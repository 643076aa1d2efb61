/*
 * Holds one set of render statistics as a value type. equals, hashCode and toString all use the
 * same eight fields. encodingTime and renderingTime are Kotlin Duration values kept as longs. They
 * are compared and printed through Duration's helpers, not as raw numbers.
 */
package org.maplibre.compose.map;

import androidx.camera.camera2.pipe.CameraId$$ExternalSyntheticOutline0;
import androidx.collection.MutableObjectIntMap$$ExternalSyntheticOutline0;

import kotlin.time.Duration;

public final class RenderStats {
    public final long drawCallCount;
    /**
     * A Duration in its packed long form, so equality and text output go through
     * Duration.equals_impl0 and Duration.toString_impl. hashCode still mixes in the raw long.
     */
    public final long encodingTime;
    public final long frameCount;
    public final String mode;
    public final boolean needsRepaint;
    public final boolean placementChanged;
    public final long renderingTime;
    public final long totalDrawCallCount;

    public RenderStats(String mode, boolean needsRepaint, boolean placementChanged, long encodingTime, long renderingTime, long frameCount, long drawCallCount, long totalDrawCallCount) {
        this.mode = mode;
        this.needsRepaint = needsRepaint;
        this.placementChanged = placementChanged;
        this.encodingTime = encodingTime;
        this.renderingTime = renderingTime;
        this.frameCount = frameCount;
        this.drawCallCount = drawCallCount;
        this.totalDrawCallCount = totalDrawCallCount;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RenderStats)) {
            return false;
        }
        RenderStats renderStats = (RenderStats) obj;
        // Two stats are equal only when all eight fields match, so stats whose frame counts differ
        // by one are not equal.
        return this.mode.equals(renderStats.mode) && this.needsRepaint == renderStats.needsRepaint && this.placementChanged == renderStats.placementChanged && Duration.equals_impl0(this.encodingTime, renderStats.encodingTime) && Duration.equals_impl0(this.renderingTime, renderStats.renderingTime) && this.frameCount == renderStats.frameCount && this.drawCallCount == renderStats.drawCallCount && this.totalDrawCallCount == renderStats.totalDrawCallCount;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash starts from mode's hash times 31, then adds the two flags, then the four long
        // fields in the order they appear.
        int modeAndFlagsHash = CameraId$$ExternalSyntheticOutline0.m(CameraId$$ExternalSyntheticOutline0.m(this.mode.hashCode() * 31, 31, this.needsRepaint), 31, this.placementChanged);
        int hash = MutableObjectIntMap$$ExternalSyntheticOutline0.m(MutableObjectIntMap$$ExternalSyntheticOutline0.m(MutableObjectIntMap$$ExternalSyntheticOutline0.m(MutableObjectIntMap$$ExternalSyntheticOutline0.m(modeAndFlagsHash, 31, this.encodingTime), 31, this.renderingTime), 31, this.frameCount), 31, this.drawCallCount);
        // totalDrawCallCount is added last, through Long.hashCode, with no further multiply.
        return Long.hashCode(this.totalDrawCallCount) + hash;
    }

    @Override // java.lang.Object
    public final String toString() {
        // mode is shown inside Mode(value=...). Mode "x" with needsRepaint true starts
        // "RenderStats(mode=Mode(value=x), needsRepaint=true, ..." and the durations are printed
        // as Duration text.
        return "RenderStats(mode=" + "Mode(value=" + this.mode + ")" + ", needsRepaint=" + this.needsRepaint + ", placementChanged=" + this.placementChanged + ", encodingTime=" + Duration.toString_impl(this.encodingTime) + ", renderingTime=" + Duration.toString_impl(this.renderingTime) + ", frameCount=" + this.frameCount + ", drawCallCount=" + this.drawCallCount + ", totalDrawCallCount=" + this.totalDrawCallCount + ")";
    }
}
