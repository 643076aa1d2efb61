/*
 * Converts an OfflineRegionDefinition into a native mln_offline_region_definition struct and keeps
 * the native memory behind it alive until close. The constructor picks the struct's type tag and
 * data layout by subtype. It fills a tile-pyramid or geometry data struct with the style URL, zoom
 * range, pixel ratio and ideograph flag, and links that struct into definition. Native structs and
 * C strings go into owned, and the geometry byte view goes into closeables. Because definition
 * points into that memory, it should only be passed to native code between construction and close.
 */
package org.maplibre.nativeffi.runtime;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import coil3.decode.DecodeUtils$$ExternalSyntheticBUOutline0;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import okio._SegmentedByteString;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.Pointer;
import org.maplibre.compose.logging.PlatformMapLogger_androidKt$$ExternalSyntheticLambda0;
import org.maplibre.nativeffi.geo.LatLng;
import org.maplibre.nativeffi.geo.LatLngBounds;
import org.maplibre.nativeffi.internal.javacpp.ByteArrayViewScope;
import org.maplibre.nativeffi.internal.javacpp.JavaCppSupport;
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC;
import org.maplibre.nativeffi.offline.OfflineRegionDefinition;
import org.maplibre.nativeffi.offline.OfflineRegionDefinition$GeometryRegion;
import org.maplibre.nativeffi.offline.OfflineRegionDefinition$TilePyramid;
import org.maplibre.nativeffi.offline.OfflineRegionDefinition$Unknown;

public final class OfflineRegionDefinitionScope implements AutoCloseable {

    /**
     * Top-level native struct that points at the data struct, style URL and bounds allocated
     * below, so it is valid only while owned is unreleased.
     */
    public final MaplibreNativeC.mln_offline_region_definition definition;

    /**
     * Native allocations in creation order; close frees them from last to first.
     */
    public final ArrayList<Pointer> owned = new ArrayList<>();

    /**
     * Resources that are not raw pointers, here only the geometry byte view; they are closed
     * before owned.
     */
    public final ArrayList<AutoCloseable> closeables = new ArrayList<>();

    public OfflineRegionDefinitionScope(OfflineRegionDefinition definition) {
        var nativeDefinition = new MaplibreNativeC.mln_offline_region_definition();
        owned.add(nativeDefinition);
        this.definition = nativeDefinition;
        // Each struct's size field is set to its own sizeof before any other field is filled.
        this.definition.size(this.definition.sizeof());

        if (definition instanceof OfflineRegionDefinition$TilePyramid) {
            var definitionValue = (OfflineRegionDefinition$TilePyramid) definition;
            // Type tag 1 selects the tile-pyramid data; the geometry branch uses 2.
            this.definition.type(1);
            var data = new MaplibreNativeC.mln_offline_tile_pyramid_region_definition();
            owned.add(data);
            data.size(data.sizeof());
            // The style URL becomes a native C string that the data struct points at, so it is
            // kept in owned and must outlive that struct.
            BytePointer styleUrl = JavaCppSupport.INSTANCE.cString(definitionValue.styleUrl);
            owned.add(styleUrl);
            data.style_url(styleUrl);
            LatLngBounds bounds = definitionValue.bounds;
            LatLng southwest = bounds.southwest;
            LatLng northeast = bounds.northeast;
            // The bounds are copied corner by corner into a separate native struct, latitude and
            // longitude each, before data.bounds is set.
            var nativeBounds = new MaplibreNativeC.mln_lat_lng_bounds();
            owned.add(nativeBounds);
            nativeBounds.southwest().latitude(southwest.latitude);
            nativeBounds.southwest().longitude(southwest.longitude);
            nativeBounds.northeast().latitude(northeast.latitude);
            nativeBounds.northeast().longitude(northeast.longitude);
            data.bounds(nativeBounds);
            data.min_zoom(definitionValue.minZoom);
            data.max_zoom(definitionValue.maxZoom);
            data.pixel_ratio(definitionValue.pixelRatio);
            data.include_ideographs(definitionValue.includeIdeographs);
            this.definition.data_tile_pyramid(data);
        } else if (definition instanceof OfflineRegionDefinition$GeometryRegion) {
            var definitionValue = (OfflineRegionDefinition$GeometryRegion) definition;
            this.definition.type(2);
            var data = new MaplibreNativeC.mln_offline_geometry_region_definition();
            owned.add(data);
            // The geometry bytes are wrapped in a view scope kept in closeables; data.geometry
            // receives its view, which must stay open until close.
            var geometry = new ByteArrayViewScope(definitionValue.geometryBytes);
            closeables.add(geometry);
            data.size(data.sizeof());
            BytePointer styleUrl = JavaCppSupport.INSTANCE.cString(definitionValue.styleUrl);
            owned.add(styleUrl);
            data.style_url(styleUrl);
            data.geometry(geometry.getView());
            data.min_zoom(definitionValue.minZoom);
            data.max_zoom(definitionValue.maxZoom);
            data.pixel_ratio(definitionValue.pixelRatio);
            data.include_ideographs(definitionValue.includeIdeographs);
            this.definition.data_geometry(data);
        } else if (definition instanceof OfflineRegionDefinition$Unknown) {
            // Unknown definitions are rejected with this message, the final branch handles any
            // other subtype, and neither path returns normally.
            PlatformMapLogger_androidKt$$ExternalSyntheticLambda0.m("unknown offline region definitions cannot be used as input");
            throw null;
        } else {
            DecodeUtils$$ExternalSyntheticBUOutline0.m_2();
            throw null;
        }
    }

    // Releases in reverse order of acquisition: closeables first, then owned native memory.
    @Override
    public final void close() throws Exception {
        // Walks closeables from getLastIndex down to 0; every element is typed AutoCloseable, so
        // each non-null entry takes the first branch.
        for (int i = _SegmentedByteString.getLastIndex(closeables); i >= 0; i--) {
            AutoCloseable closeable = closeables.get(i);
            if (closeable instanceof AutoCloseable) {
                closeable.close();
            } else if (closeable instanceof ExecutorService) {
                ExecutorService service = (ExecutorService) closeable;
                // The common ForkJoinPool is never shut down; any other executor is shut down and
                // then waited on in one-day steps until it terminates.
                if (service != ForkJoinPool.commonPool()) {
                    boolean terminated = service.isTerminated();
                    if (!terminated) {
                        service.shutdown();
                        boolean interrupted = false;
                        while (!terminated) {
                            try {
                                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                // Only the first interrupt triggers shutdownNow; waiting then
                                // continues, and the thread's interrupt flag is restored after the
                                // loop.
                                if (!interrupted) {
                                    service.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            } else if (closeable instanceof TypedArray) {
                ((TypedArray) closeable).recycle();
            } else if (closeable instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) closeable).release();
            } else {
                if (!(closeable instanceof MediaDrm)) {
                    PlatformMapLogger_androidKt$$ExternalSyntheticLambda0.m();
                    return;
                }
                ((MediaDrm) closeable).release();
            }
        }

        // Frees native memory last to first, so for a tile pyramid the order is bounds, style URL,
        // data struct, then the top-level definition.
        for (int i = _SegmentedByteString.getLastIndex(owned); i >= 0; i--) {
            owned.get(i).close();
        }
    }
}
