/*
 * Reads a map's current camera, padding and size into a MapViewportGeometry, and turns the four
 * corners of a view of a given size into geographic positions. readViewportGeometry reads the
 * handle's size and camera once per call. The map size is passed to MapViewportGeometry as a
 * DpSize value. unprojectedCorners_6HolHcs sends each corner point through the projection handle.
 * EmptyCorners has the same four-entry shape as that result, with every entry at (0, 0).
 */
package org.maplibre.compose.map;

import androidx.compose.ui.unit.DpSize;

import coil3.util.DrawableUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt__IterablesKt;

import okio.Okio__JvmOkioKt;
import okio._SegmentedByteString;

import org.maplibre.nativeffi.camera.CameraOptions;
import org.maplibre.nativeffi.camera.EdgeInsets;
import org.maplibre.nativeffi.geo.ScreenPoint;
import org.maplibre.nativeffi.map.MapHandle;
import org.maplibre.nativeffi.map.MapProjectionHandle;
import org.maplibre.nativeffi.map.MapSize;
import org.maplibre.spatialk.geojson.Position;

public abstract class MapViewportGeometryKt {
    public static final ArrayList EmptyCorners;

    static {
        // Sized to four, the same count of corners that unprojectedCorners_6HolHcs returns.
        ArrayList arrayList = new ArrayList(4);
        for (int i = 0; i < 4; i++) {
            arrayList.add(new Position(0.0, 0.0));
        }
        EmptyCorners = arrayList;
    }

    public static final MapViewportGeometry readViewportGeometry(MapHandle mapHandle, EdgeInsets edgeInsets) {
        // getClass on a null handle throws a NullPointerException, so a missing handle fails here
        // before any native read.
        mapHandle.getClass();
        MapSize size = mapHandle.getSize();
        CameraOptions camera = mapHandle.getCamera();
        EdgeInsets padding = camera.padding;
        // The caller's edgeInsets go to the camera-position conversion. The camera's own padding
        // is stored separately, and EdgeInsets.ZERO stands in when the camera reports none.
        return new MapViewportGeometry(Okio__JvmOkioKt.toCameraPosition(camera, edgeInsets), padding == null ? EdgeInsets.ZERO : padding, DrawableUtils.DpSize_YgX7TsA(size.width, size.height));
    }

    public static final ArrayList unprojectedCorners_6HolHcs(MapProjectionHandle mapProjectionHandle, long size) {
        mapProjectionHandle.getClass();
        double width = DpSize.getWidth_D9Ej5fM(size);
        double height = DpSize.getHeight_D9Ej5fM(size);
        // Corners are listed as (0,0), (width,0), (0,height), (width,height). For a 400 by 300
        // size that is (0,0), (400,0), (0,300), (400,300), and the result keeps this order.
        List corners = _SegmentedByteString.listOf((Object[]) new ScreenPoint[]{new ScreenPoint(0.0d, 0.0d), new ScreenPoint(width, 0.0d), new ScreenPoint(0.0d, height), new ScreenPoint(width, height)});
        ArrayList positions = new ArrayList(CollectionsKt__IterablesKt.collectionSizeOrDefault(corners, 10));
        Iterator it = corners.iterator();
        while (it.hasNext()) {
            positions.add(Okio__JvmOkioKt.toPosition(mapProjectionHandle.latLngForPixelUnwrapped((ScreenPoint) it.next())));
        }
        return positions;
    }
}
