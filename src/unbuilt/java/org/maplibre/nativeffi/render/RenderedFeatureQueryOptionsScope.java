/*
 * Builds the native rendered-feature query options from a RenderedFeatureQueryOptions and keeps
 * every native buffer they point at alive until close. The filter bytes and each layer id string
 * get their own view scope. The layer id views are then copied into one native array that the
 * options reference. Callers must keep the scope open while native code uses options, and then
 * close it to release everything.
 */
package org.maplibre.nativeffi.render;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import okio._SegmentedByteString;

import org.bytedeco.javacpp.Pointer;
import org.maplibre.nativeffi.internal.javacpp.ByteArrayViewScope;
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC;
import org.maplibre.nativeffi.query.RenderedFeatureQueryOptions;

public final class RenderedFeatureQueryOptionsScope implements AutoCloseable {
    public final ByteArrayViewScope filter;
    public final MaplibreNativeC.mln_buffer_view layerIds;
    public final MaplibreNativeC.mln_rendered_feature_query_options options;
    /**
     * Holds each StringViewScope so the string memory behind layerIds outlives the constructor.
     */
    public final ArrayList strings = new ArrayList();

    public RenderedFeatureQueryOptionsScope(RenderedFeatureQueryOptions options) {
        byte[] filterBytes = options.filterBytes;
        this.filter = filterBytes != null ? new ByteArrayViewScope(filterBytes) : null;
        List list = options.layerIds;
        MaplibreNativeC.mln_buffer_view layerIdViews = null;
        if (list != null && !list.isEmpty()) {
            // One native array of list.size() views. Each view is written at its index through
            // position(), and the position is then reset to 0 so the options see the start of the
            // array. Example: ["roads", "water"] fills slots 0 and 1.
            layerIdViews = new MaplibreNativeC.mln_buffer_view(list.size());
            int position = 0;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                int nextPosition = position + 1;
                // Guards against the index wrapping past Integer.MAX_VALUE.
                if (position < 0) {
                    _SegmentedByteString.throwIndexOverflow();
                    throw null;
                }
                StringViewScope stringViewScope = new StringViewScope((String) it.next());
                this.strings.add(stringViewScope);
                layerIdViews.position(position).put(stringViewScope.view);
                position = nextPosition;
            }
            layerIdViews.position(0);
        }
        this.layerIds = layerIdViews;
        MaplibreNativeC.mln_rendered_feature_query_options queryOptions = MaplibreNativeC.mln_rendered_feature_query_options_default();
        // Bit 0 marks the layer id list as set.
        int fields = list != null ? 1 : 0;
        // An empty list still sets bit 0 with a count of 0 but leaves layer_ids at its default,
        // while a null list leaves both unset.
        if (list != null) {
            if (this.layerIds != null) {
                queryOptions.layer_ids(this.layerIds);
            }
            queryOptions.layer_id_count(list.size());
        }
        ByteArrayViewScope filterScope = this.filter;
        if (filterScope != null) {
            queryOptions.filter(filterScope.getView());
            // Bit 1 marks the filter as set.
            fields |= 2;
        }
        // Example: layer ids plus a filter give fields = 3, and a filter alone gives 2.
        queryOptions.fields(fields);
        this.options = queryOptions;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        // The options struct and the layer id array are closed before the buffers they point at.
        Pointer optionsPointer = this.options;
        if (optionsPointer != null) {
            optionsPointer.close();
        }
        Pointer layerIdsPointer = this.layerIds;
        if (layerIdsPointer != null) {
            layerIdsPointer.close();
        }
        ByteArrayViewScope filterScope = this.filter;
        if (filterScope != null) {
            filterScope.close();
        }
        // String views are released in reverse order of creation.
        ArrayList stringScopes = this.strings;
        ListIterator iterator = stringScopes.listIterator(stringScopes.size());
        while (iterator.hasPrevious()) {
            ((StringViewScope) iterator.previous()).close();
        }
    }
}
