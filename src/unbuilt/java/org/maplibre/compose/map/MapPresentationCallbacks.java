/*
 * One Function0 class serves as many small callbacks over one MutableState, with classId fixing
 * which branch each instance runs. Some branches read the state and return a value, some invoke a
 * function stored in it, and some write or toggle a boolean in it. The stored value must have the
 * type its branch casts to, or the call throws ClassCastException.
 */
package org.maplibre.compose.map;

import androidx.compose.runtime.MutableState;

import io.element.android.libraries.mediaviewer.impl.local.PlayableState$Playable;
import io.element.android.libraries.mediaviewer.impl.local.player.MediaPlayerControllerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.maplibre.compose.interaction.MapInteractions;
import org.maplibre.compose.interaction.internal.InputConfiguration;

import timber.log.Timber;

/**
 * Shared no-argument callbacks over a single state holder; classId selects the behaviour.
 */
public final class MapPresentationCallbacks implements Function0 {
    public final int classId;
    public final MutableState state;

    public MapPresentationCallbacks(MutableState state, int classId) {
        this.classId = classId;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        // classId is fixed at construction, so an instance always runs the same branch.
        switch (this.classId) {
            case 0:
                return (MapInteractions) mutableState.getValue();
            case 1:
                // Cases 1 and 3 both wrap the stored controller's isVisible flag in a new Playable
                // state on each call.
                return new PlayableState$Playable(((MediaPlayerControllerState) mutableState.getValue()).isVisible);
            case 2:
                // Logs the warning before invoking the stored callback, so the message appears
                // even if the callback throws.
                Timber.Forest.w("Audio focus lost", new Object[0]);
                ((Function0) mutableState.getValue()).invoke();
                return unit;
            case 3:
                return new PlayableState$Playable(((MediaPlayerControllerState) mutableState.getValue()).isVisible);
            case 4:
                ((Function1) mutableState.getValue()).invoke(Boolean.FALSE);
                return unit;
            case 5:
                ((Function1) mutableState.getValue()).invoke(Boolean.TRUE);
                return unit;
            case 6:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 7:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 8:
                // Clearing to null leaves the state unusable for the toggle branches, which unbox
                // its value.
                mutableState.setValue(null);
                return unit;
            case 9:
                // Toggles the stored boolean; a stored false becomes true. The default branch does
                // the same for any unlisted classId.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 10:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 11:
                return (InputConfiguration) mutableState.getValue();
            case 12:
                return (InputConfiguration) mutableState.getValue();
            default:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
        }
    }
}
