/*
 * Implements a four-argument function that can do one of two things, chosen by the constructor
 * used. Mode 0 takes a session and a click dispatcher inside a composer and builds a
 * ComposeMapPresentation. That presentation holds a remembered callback and a remembered
 * composable that wraps content. Mode 1 takes a modifier and a flag and runs content with the
 * session, the modifier, the state's logger and the flag. If the composer allows, that call is
 * skipped. The untyped invoke casts the arguments to the types of the selected mode.
 */
package org.maplibre.compose.map;

import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.ui.Modifier;

import io.element.android.call.ui.CallStageKt$$ExternalSyntheticLambda18;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import org.maplibre.compose.interaction.internal.FeatureClickDispatcher;
import org.maplibre.compose.logging.MapLog;

public final class MlnFfiComposeMapPresentationKt$$ExternalSyntheticLambda0 implements Function4 {
    /**
     * 0 selects the presentation builder and any other value selects the content runner.
     */
    public final int classId;
    public final ComposableLambdaImpl content;
    /**
     * Holds a MapViewOptions in mode 0 and an MlnFfiMapSession in mode 1, and each overload casts
     * it back.
     */
    public final Object payload;
    public final MapState state;

    public MlnFfiComposeMapPresentationKt$$ExternalSyntheticLambda0(ComposableLambdaImpl composableLambdaImpl, MlnFfiMapSession mlnFfiMapSession, MapState mapState) {
        this.classId = 1;
        this.content = composableLambdaImpl;
        this.payload = mlnFfiMapSession;
        this.state = mapState;
    }

    public MlnFfiComposeMapPresentationKt$$ExternalSyntheticLambda0(MapState mapState, MapViewOptions mapViewOptions, ComposableLambdaImpl composableLambdaImpl) {
        this.classId = 0;
        this.state = mapState;
        this.payload = mapViewOptions;
        this.content = composableLambdaImpl;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.classId) {
            case 0:
                return invoke((MlnFfiMapSession) obj, (FeatureClickDispatcher) obj2, (GapComposer) obj3, ((Integer) obj4).intValue());
            default:
                return invoke((Modifier) obj, (Boolean) obj2, (GapComposer) obj3, ((Integer) obj4).intValue());
        }
    }

    public final Unit invoke(Modifier modifier, Boolean boxedFlag, GapComposer gapComposer, int changedFlags) {
        MlnFfiMapSession mlnFfiMapSession = (MlnFfiMapSession) this.payload;
        boolean flag = boxedFlag;
        modifier.getClass();
        int dirty;
        // changedFlags carries the caller's change bits: mask 6 for the modifier and mask 48 for
        // the flag. They are worked out here only when the caller left them unset. Then 4 or 32
        // means changed, and 2 or 16 means unchanged.
        if ((changedFlags & 6) == 0) {
            dirty = changedFlags | (gapComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            dirty |= gapComposer.changed(flag) ? 32 : 16;
        }
        // The second argument is false only when dirty & 147 equals 146. That needs modifier
        // unchanged (2), flag unchanged (16), bit 128 set and bit 1 clear. Otherwise the composer
        // is asked to run the body, and when it declines, skipToGroupEnd keeps the earlier output.
        if (gapComposer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            MapLog mapLog = this.state.runtime.logger;
            // The change bits are moved to the content's parameter slots: the modifier's bits go
            // up by 3 and the flag's bits go up by 6, and 8 is set in the session's slot. Example:
            // dirty 20 (modifier changed 4, flag unchanged 16) gives 32 | 8 | 1024 = 1064.
            this.content.invoke(mlnFfiMapSession, modifier, mapLog, boxedFlag, gapComposer, Integer.valueOf(((dirty << 3) & 112) | 8 | ((dirty << 6) & 7168)));
        } else {
            gapComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final ComposeMapPresentation invoke(MlnFfiMapSession mlnFfiMapSession, FeatureClickDispatcher featureClickDispatcher, GapComposer gapComposer, int changedFlags) {
        MapViewOptions options = (MapViewOptions) this.payload;
        mlnFfiMapSession.getClass();
        featureClickDispatcher.getClass();
        // This group must be closed by the end call before the presentation is returned.
        gapComposer.startReplaceGroup(882538504);
        MapState state = this.state;
        boolean changed = gapComposer.changed(state);
        // The remembered callback is rebuilt when state changes or the session changes. The
        // session's own bits are trusted when set: (changedFlags & 6) == 4 means changed.
        // Otherwise the instance is compared.
        boolean invalid = ((((changedFlags & 14) ^ 6) > 4 && gapComposer.changedInstance(mlnFfiMapSession)) || (changedFlags & 6) == 4) | changed;
        Object rememberedValue = gapComposer.rememberedValue();
        if (invalid || rememberedValue == Composer$Companion.Empty) {
            rememberedValue = new MlnFfiMapSession$$ExternalSyntheticLambda12(3, state, mlnFfiMapSession);
            gapComposer.updateRememberedValue(rememberedValue);
        }
        Function1 function1 = (Function1) rememberedValue;
        // Compose keeps this lambda across recompositions under the given key, so one
        // ComposableLambdaImpl is reused instead of a new one being made each time.
        ComposableLambdaImpl rememberComposableLambda = Expect_jvmKt.rememberComposableLambda(8117919, true, new CallStageKt$$ExternalSyntheticLambda18(mlnFfiMapSession, options, this.content, state, 26), gapComposer);
        ComposeMapPresentation composeMapPresentation = new ComposeMapPresentation(mlnFfiMapSession, featureClickDispatcher, function1, rememberComposableLambda);
        gapComposer.end(false);
        return composeMapPresentation;
    }
}
