/*
 * Holds one PsstRoomSearchState and, chosen by classId, runs one of three composable bodies for
 * the room search field. Branch 0 draws SearchField when the flags allow it, branch 1 draws the
 * clear button used as the field's trailing icon, and any other value runs SearchField again as
 * its restart block. SearchField in PsstRoomSearchViewKt creates instances with classId 1 and 2,
 * and all branches read the same state.
 */
package io.element.android.features.roomdetails.impl.psst.search;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.draw.ClipKt;

import io.element.android.compound.theme.ElementTheme;
import io.element.android.features.share.impl.ShareViewKt$$ExternalSyntheticLambda1;
import io.element.android.libraries.designsystem.theme.components.IconKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PsstRoomSearchViewKt$$ExternalSyntheticLambda2 implements Function2 {
    /**
     * Picks the invoke branch: the two-argument constructor sets it to 2, and the other
     * constructor sets it to the value passed in.
     */
    public final int classId;
    public final PsstRoomSearchState f$0;

    // Restart block of SearchField; the passed flags are not used.
    public PsstRoomSearchViewKt$$ExternalSyntheticLambda2(PsstRoomSearchState state, int changedFlags) {
        this.classId = 2;
        this.f$0 = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        PsstRoomSearchState state = this.f$0;
        switch (i) {
            case 0: {
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                // obj2 carries the caller's change flags. The body is skipped only when bit 0 is
                // clear and the low two bits equal 2, so flags 2 skip and flags 3 run.
                if (gapComposer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    PsstRoomSearchViewKt.SearchField(state, gapComposer, 0);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                // Clear button of the search field.
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (gapComposer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    Modifier modifier = SizeKt.size_3ABfNKs(ClipKt.clip(Modifier$Companion.$$INSTANCE, RoundedCornerShapeKt.CircleShape), 20.0f);
                    IconButtonColors colors = BadgeKt.iconButtonColors_ro_MJ88(ElementTheme.getColors(gapComposer).iconSecondary, ElementTheme.getColors(gapComposer).iconOnSolidPrimary, 0L, 0L, gapComposer, 12);
                    // The click handler is cached in the composer slot and rebuilt only when state
                    // changes or the slot is still empty, so passes with the same state keep the
                    // same lambda instance.
                    boolean changed = gapComposer.changed(state);
                    Object rememberedValue = gapComposer.rememberedValue();
                    if (changed || rememberedValue == Composer$Companion.Empty) {
                        rememberedValue = new ShareViewKt$$ExternalSyntheticLambda1(6, state);
                        gapComposer.updateRememberedValue(rememberedValue);
                    }
                    // ClearIconLambda supplies the icon content. The modifier above makes the
                    // button 20 dp and clips it to a circle.
                    IconKt.IconButton((Function0) rememberedValue, modifier, false, colors, null, PsstRoomSearchViewKt.ClearIconLambda, gapComposer, 196608, 20);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                GapComposer gapComposer = (GapComposer) obj;
                // updateChangedFlags(1) sets bit 0, so inside SearchField the (dirty & 3) != 2
                // test holds and the body runs instead of skipping.
                PsstRoomSearchViewKt.SearchField(state, gapComposer, Updater.updateChangedFlags(1));
                return unit;
            }
        }
    }

    /**
     * The byte parameter is not read. It only gives this overload a signature distinct from the
     * (state, int) constructor.
     */
    public PsstRoomSearchViewKt$$ExternalSyntheticLambda2(PsstRoomSearchState state, int classId, byte b) {
        this.classId = classId;
        this.f$0 = state;
    }
}
