/*
 * Renders a map session's native surface through AndroidMlnFfiSurface, using the stored backend,
 * set and options. It checks which of its four inputs changed, skips its group when none did, and
 * otherwise delegates inside a movable group.
 */
package org.maplibre.compose.map;

import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function6;

import org.maplibre.compose.logging.MapLog;
import org.maplibre.compose.mlnffi.MapRenderBackend;
import org.maplibre.compose.mlnffi.MlnFfiPathKt;

/** Composable content that hosts the map session's native surface for the given render backend. */
public final class AndroidMapViewContent implements Function6 {
    public final MapRenderBackend backend;
    public final Set set;
    public final MapViewOptions options;

    public AndroidMapViewContent(MapRenderBackend backend, Set set, MapViewOptions mapViewOptions) {
        this.backend = backend;
        this.set = set;
        this.options = mapViewOptions;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        int sessionBits;
        MlnFfiMapSession mlnFfiMapSession = (MlnFfiMapSession) obj;
        Modifier modifier = (Modifier) obj2;
        MapLog mapLog = (MapLog) obj3;
        boolean flag = ((Boolean) obj4).booleanValue();
        GapComposer gapComposer = (GapComposer) obj5;
        // Each input has a three-bit slot after bit 0. The higher bit means changed, the lower bit
        // means unchanged, and an empty slot makes the code ask the composer.
        int dirty = ((Integer) obj6).intValue();
        if ((dirty & 6) == 0) {
            // Bit 8 decides whether the session is compared with changed or by identity with
            // changedInstance.
            if ((dirty & 8) == 0 ? gapComposer.changed(mlnFfiMapSession) : gapComposer.changedInstance(mlnFfiMapSession)) {
                sessionBits = 4;
            } else {
                sessionBits = 2;
            }
            dirty |= sessionBits;
        }
        if ((dirty & 48) == 0) {
            if (gapComposer.changed(modifier)) {
                dirty |= 32;
            } else {
                dirty |= 16;
            }
        }
        if ((dirty & 384) == 0) {
            if (gapComposer.changed(mapLog)) {
                dirty |= 256;
            } else {
                dirty |= 128;
            }
        }
        if ((dirty & 3072) == 0) {
            if (gapComposer.changed(flag)) {
                dirty |= 2048;
            } else {
                dirty |= 1024;
            }
        }
        // 9362 is 2 + 16 + 128 + 1024 + 8192: every slot marked unchanged, with bit 0 clear. Any
        // other masked value runs the body.
        if (gapComposer.shouldExecute(dirty & 1, (dirty & 9363) != 9362)) {
            AndroidRenderMode androidRenderMode = AndroidRenderMode.Surface;
            // Keying the group on render mode and backend gives each backend its own group.
            gapComposer.startMovableGroup(2080250853, gapComposer.joinKey(androidRenderMode, this.backend));
            this.options.renderOptions.getClass();
            // The flags shift the modifier, log and flag slots twelve bits left, to match their
            // new argument positions after set and backend. dirty & 14 keeps the session slot
            // first.
            MlnFfiPathKt.AndroidMlnFfiSurface(
                mlnFfiMapSession,
                this.set,
                backend,
                modifier,
                mapLog,
                flag,
                gapComposer,
                (dirty << 12) & 3670016 | (dirty << 12) & 458752 | (dirty << 12) & 29360128 | dirty & 14
            );
            gapComposer.end(false);
        } else {
            // Nothing changed, so the previous output is reused.
            gapComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
