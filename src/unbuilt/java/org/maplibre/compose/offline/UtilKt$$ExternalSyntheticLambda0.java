/*
 * Packs twenty small no-argument bodies into one Function0: invoke() picks a body by classId,
 * casts the captured arg to the type that body needs and runs it. Cases 0 to 18 are explicit and
 * any other classId falls to the default, so a mismatched arg type surfaces as a
 * ClassCastException at call time. The bodies build log messages, answer queries about camera
 * gestures, attributions and GeoJSON coordinators, release native handles or callback
 * registrations, copy a native buffer into a byte array, or filter GeoJSON serializers.
 */
package org.maplibre.compose.offline;

import androidx.camera.camera2.pipe.CameraId$$ExternalSyntheticOutline0;
import androidx.collection.MutableObjectIntMap$$ExternalSyntheticOutline0;
import androidx.compose.material3.ChipKt$$ExternalSyntheticOutline0;
import androidx.compose.ui.node.NodeChain;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexingIterable;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonElement;

import okhttp3.ConnectionPool;

import org.maplibre.compose.camera.CameraMoveReason$Gesture;
import org.maplibre.compose.map.MapState;
import org.maplibre.compose.sources.ImageSourceHandleImpl;
import org.maplibre.compose.style.BaseStyle;
import org.maplibre.compose.style.LayerPropertyWrite;
import org.maplibre.compose.style.MlnFfiStyleBinding;
import org.maplibre.compose.util.EnginePixels;
import org.maplibre.nativeffi.internal.callback.HttpHeaderTransformState;
import org.maplibre.nativeffi.internal.callback.ResourceProviderState;
import org.maplibre.nativeffi.internal.callback.ResourceTransformState;
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC;
import org.maplibre.nativeffi.log.LogRecord;
import org.maplibre.nativeffi.map.MapProjectionHandle;
import org.maplibre.nativeffi.offline.OfflineRegionDefinition;
import org.maplibre.nativeffi.offline.OfflineRegionInfo;
import org.maplibre.nativeffi.render.NativeBuffer;
import org.maplibre.nativeffi.runtime.RuntimeEventPayload$OfflineOperationCompleted;
import org.maplibre.nativeffi.runtime.RuntimeEventPayload$OfflineRegionTileCountLimit;
import org.maplibre.nativeffi.runtime.WakeSource;
import org.maplibre.nativeffi.style.GeoJsonSourceDataHandle;
import org.maplibre.spatialk.geojson.serialization.GeoJsonPolymorphicSerializer;

public final class UtilKt$$ExternalSyntheticLambda0 implements Function0 {
    // Selects which of the merged lambda bodies runs in invoke()
    public final int classId;
    /**
     * Single captured value; which type it must have depends on classId.
     */
    public final Object arg;

    public UtilKt$$ExternalSyntheticLambda0(int classId, Object arg) {
        this.classId = classId;
        this.arg = arg;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Bodies that run only for their side effects return this Unit.
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0:
                return "Ignoring an offline region with an unrecognized definition: " + ((OfflineRegionDefinition) this.arg);
            case 1:
                return "Failed to apply style " + ((BaseStyle) this.arg);
            case 2:
                LogRecord logRecord = (LogRecord) this.arg;
                long code = logRecord.code;
                String message = logRecord.message;
                // Negative codes count as absent: code -1 gives just the message, while code 5
                // gives "message (code 5)".
                if (code < 0) {
                    return message;
                }
                return message + " (code " + code + ")";
            case 3:
                return CameraId$$ExternalSyntheticOutline0.m(((RuntimeEventPayload$OfflineOperationCompleted) this.arg).operationId, "Ignoring the completion of unknown offline operation ");
            case 4:
                return "Ambient cache size set to " + ((Long) this.arg) + " bytes";
            case 5:
                return CameraId$$ExternalSyntheticOutline0.m(((OfflineRegionInfo) this.arg).id, "Ignoring offline region ");
            case 6:
                RuntimeEventPayload$OfflineRegionTileCountLimit tileCountLimit = (RuntimeEventPayload$OfflineRegionTileCountLimit) this.arg;
                long regionId = tileCountLimit.regionId;
                long limit = tileCountLimit.limit;
                return ChipKt$$ExternalSyntheticOutline0.m(regionId, "Offline pack ", " hit the tile limit of ").append(limit).toString();
            case 7:
                // Treats the node chain's stack as ImageSourceHandleImpl entries and collects each
                // one's attribution HTML; the size hint falls back to 10 when the stack's size is
                // unknown.
                IndexingIterable stack = (IndexingIterable) ((NodeChain) this.arg).stack;
                ArrayList attributions = new ArrayList(CollectionsKt.collectionSizeOrDefault(stack, 10));
                for (ImageSourceHandleImpl source : (Iterable<ImageSourceHandleImpl>) stack) {
                    attributions.add(source.attributionHtml);
                }
                // Empty strings are dropped, so sources without attribution contribute nothing.
                ArrayList nonEmptyAttributions = new ArrayList();
                for (Object attribution : attributions) {
                    if (((String) attribution).length() > 0) {
                        nonEmptyAttributions.add(attribution);
                    }
                }
                // Passing through a mutable set removes duplicates while keeping first-seen order,
                // so attributions "A", "", "A", "B" yield the list "A", "B".
                return CollectionsKt.toList(CollectionsKt.toMutableSet(nonEmptyAttributions));
            case 8:
                MapState mapState = (MapState) this.arg;
                // True only while the camera is moving and the recorded reason is a gesture; a
                // stationary camera or any other reason gives false.
                return Boolean.valueOf(mapState.isCameraMoving() && mapState.getCameraMoveReason().equals(CameraMoveReason$Gesture.INSTANCE));
            case 9:
                MlnFfiStyleBinding mlnFfiStyleBinding = (MlnFfiStyleBinding) this.arg;
                ConnectionPool geoJsonLock = mlnFfiStyleBinding.geoJsonLock;
                // The coordinator values are copied into a list while the binding's lock is held,
                // so the caller gets a snapshot; finally releases the lock even if copying throws.
                geoJsonLock.lock();
                try {
                    return CollectionsKt.toList((Iterable) mlnFfiStyleBinding.geoJsonCoordinators.values());
                } finally {
                    geoJsonLock.unlock();
                }
            case 10:
                LayerPropertyWrite layerPropertyWrite = (LayerPropertyWrite) this.arg;
                String layerId = layerPropertyWrite.layerId;
                String layerType = layerPropertyWrite.layerType;
                String name = layerPropertyWrite.name;
                JsonElement value = layerPropertyWrite.value;
                StringBuilder builder = MutableObjectIntMap$$ExternalSyntheticOutline0.m_6("Layer '", layerId, "' of type '", layerType, "' kept its previous '");
                builder.append(name);
                builder.append("': MapLibre rejected ");
                builder.append(value);
                builder.append(".");
                return builder.toString();
            case 11:
                // The int hash of the wrapped ffi value is boxed to an Integer to satisfy
                // Function0.
                return ((EnginePixels) this.arg).ffi.hashCode();
            case 12:
                HttpHeaderTransformState httpHeaderTransformState = (HttpHeaderTransformState) this.arg;
                // The state is dropped from its static STATES registry by token before its
                // transform is closed; cases 13 and 14 follow the same order for their own
                // registries.
                HttpHeaderTransformState.STATES.remove(Long.valueOf(httpHeaderTransformState.token));
                httpHeaderTransformState.transform.close();
                return unit;
            case 13:
                ResourceProviderState resourceProviderState = (ResourceProviderState) this.arg;
                ResourceProviderState.STATES.remove(Long.valueOf(resourceProviderState.token));
                resourceProviderState.provider.close();
                return unit;
            case 14:
                ResourceTransformState resourceTransformState = (ResourceTransformState) this.arg;
                ResourceTransformState.STATES.remove(Long.valueOf(resourceTransformState.token));
                resourceTransformState.transform.close();
                return unit;
            case 15:
                // Returns the native destroy call's result boxed, whereas cases 17 and 18 discard
                // theirs and return 0.
                return MaplibreNativeC.mln_map_projection_destroy(((MapProjectionHandle) this.arg).handleId);
            case 16:
                NativeBuffer nativeBuffer = (NativeBuffer) this.arg;
                // The array is sized from the recorded length, not from the ByteBuffer itself;
                // get(bytes) then reads exactly that many bytes and throws
                // BufferUnderflowException if fewer remain.
                byte[] bytes = new byte[(int) nativeBuffer.length];
                // The read-only view has its own position, so rewinding it to 0 and reading leaves
                // the original buffer's position unchanged.
                ByteBuffer readOnlyBuffer = nativeBuffer.buffer.asReadOnlyBuffer();
                ((Buffer) readOnlyBuffer).position(0);
                readOnlyBuffer.get(bytes);
                return bytes;
            case 17:
                MaplibreNativeC.mln_wake_source_destroy(((WakeSource) this.arg).sourceId);
                return 0;
            case 18:
                MaplibreNativeC.mln_geojson_source_data_destroy(((GeoJsonSourceDataHandle) this.arg).handleId);
                return 0;
            default:
                GeoJsonPolymorphicSerializer serializer = (GeoJsonPolymorphicSerializer) this.arg;
                // The full serializer map is read through its delegate.
                Map allSerializers = (Map) GeoJsonPolymorphicSerializer.allSerializers$delegate.getValue();
                Map linkedHashMap = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) allSerializers.entrySet()) {
                    // Only entries whose key this serializer allows are copied, and the
                    // LinkedHashMap keeps them in the source map's iteration order.
                    if (serializer.allowedTypes.contains(entry.getKey())) {
                        linkedHashMap.put(entry.getKey(), entry.getValue());
                    }
                }
                return linkedHashMap;
        }
    }
}
