/*
 * Measures the single child for one entry in a row of selected users and reserves trailing space
 * after it, except after the last entry. The spacing is read from a State during measurement, so a
 * change to that State's value shows up in the next measurement.
 */
package io.element.android.libraries.matrix.ui.components;

import androidx.compose.runtime.State;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.window.AndroidPopup_androidKt$SimpleStack$1$1$2;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyMap;

import kotlinx.collections.immutable.ImmutableList;

import okio._SegmentedByteString;

public final class SelectedUsersRowMeasurePolicy implements MeasurePolicy {
    public final int index;
    public final ImmutableList selectedUsers;
    public final State userSpacingDelegate;

    public SelectedUsersRowMeasurePolicy(int index, ImmutableList selectedUsers, State userSpacingDelegate) {
        this.index = index;
        this.selectedUsers = selectedUsers;
        this.userSpacingDelegate = userSpacingDelegate;
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final MeasureResult measure_3p2s80s(final MeasureScope measureScope, List measurables, long constraints) {
        // Only the first measurable is measured, with the incoming constraints unchanged; any
        // further children are ignored, and an empty list makes first() throw.
        final Placeable placeable = ((Measurable) CollectionsKt.first(measurables)).measure_BRTryo0(constraints);
        // The last selected user gets no trailing spacing.
        float spacing = this.index == _SegmentedByteString.getLastIndex(this.selectedUsers) ? 0.0f : ((Number) this.userSpacingDelegate.getValue()).floatValue();
        // Width is the child width plus the spacing, truncated to int; for example, 48 px plus 8.5
        // gives 56. Height is taken from the child unchanged.
        final int width = (int) (placeable.width + spacing);
        final int height = placeable.height;
        // Placement is delegated to the supplied block, which receives the placeable; no alignment
        // lines are reported.
        return measureScope.layout(width, height, EmptyMap.INSTANCE, new AndroidPopup_androidKt$SimpleStack$1$1$2(placeable, 1));
    }
}
