/*
 * Draws the room message search screen with Compose. PsstRoomSearchView wraps a scaffold whose two
 * lambdas receive the state together with the back and result callbacks, and SearchField binds a
 * text field to state.queryState. ResultRow shows one PsstRoomSearchItem with a highlighted
 * snippet, and Hint shows a line of secondary text. Every composable here opens a restart group,
 * folds change checks of its arguments into a dirty mask, skips the body when the mask says
 * nothing changed, and registers a restart block that calls the function again with the original
 * flags. Cached values are read through rememberedValue in a fixed order, so reordering them
 * changes which cached value each call sees.
 */
package io.element.android.features.roomdetails.impl.psst.search;

import androidx.camera.view.PreviewView$$ExternalSyntheticLambda2;
import androidx.collection.MutableObjectIntMap$$ExternalSyntheticOutline0;
import androidx.compose.foundation.layout.Arrangement$SpacedAligned;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.foundation.text.input.TextFieldState$Saver;
import androidx.compose.material3.TabRowDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.ZIndexModifierKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRestorerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.LayoutNode$$ExternalSyntheticLambda0;
import androidx.compose.ui.semantics.SemanticsActions$$ExternalSyntheticLambda0;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.work.WorkerFactory;

import eu.macet.psst.R;

import io.element.android.call.ui.CallTileKt$$ExternalSyntheticLambda4;
import io.element.android.compound.theme.ElementTheme;
import io.element.android.compound.tokens.generated.TypographyTokens;
import io.element.android.features.poll.impl.create.CreatePollViewKt$CreatePollView$6$1;
import io.element.android.features.reportroom.impl.ReportRoomNode$$ExternalSyntheticLambda0;
import io.element.android.features.reportroom.impl.ReportRoomViewKt$$ExternalSyntheticLambda6;
import io.element.android.features.roomdetails.impl.invite.RoomInviteMembersViewKt$$ExternalSyntheticLambda0;
import io.element.android.features.roomdirectory.impl.root.RoomDirectoryViewKt$$ExternalSyntheticLambda8;
import io.element.android.features.space.impl.root.SpaceViewKt$$ExternalSyntheticLambda15;
import io.element.android.features.space.impl.root.SpaceViewKt$$ExternalSyntheticLambda36;
import io.element.android.libraries.designsystem.modifiers.KeyboardKt;
import io.element.android.libraries.designsystem.theme.components.IconKt;
import io.element.android.libraries.designsystem.theme.components.TextKt;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.HexExtensionsKt$$ExternalSyntheticOutline0;

import okio.Okio__JvmOkioKt;

import org.maplibre.compose.map.MlnFfiMapSession$$ExternalSyntheticLambda4;

public abstract class PsstRoomSearchViewKt {
    public static final ComposableLambdaImpl Lambda1;
    public static final ComposableLambdaImpl Lambda2;
    /**
     * Icon content for the search field's clear button, passed to IconButton by the classId 1
     * branch of PsstRoomSearchViewKt$$ExternalSyntheticLambda2.
     */
    public static final ComposableLambdaImpl ClearIconLambda;

    static {
        Lambda1 = new ComposableLambdaImpl(-579977716, new ReportRoomViewKt$$ExternalSyntheticLambda6(19), false);
        Lambda2 = new ComposableLambdaImpl(-1432653719, new ReportRoomViewKt$$ExternalSyntheticLambda6(20), false);
        ClearIconLambda = new ComposableLambdaImpl(-834362425, new RoomInviteMembersViewKt$$ExternalSyntheticLambda0(25, (byte) 0), false);
    }

    public static final void Hint(final String text, GapComposer gapComposer, final int changedFlags) {
        gapComposer.startRestartGroup(2133408191);
        // Value 4 marks text as changed and value 2 as unchanged. The caller's changedFlags are
        // OR-ed in, so a restart that passes bit 0 forces the body to run.
        int dirty = changedFlags | (gapComposer.changed(text) ? 4 : 2);
        // The body is skipped only when text is reported unchanged and bit 0 is clear, so (dirty & 3)
        // equals 2.
        if (gapComposer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Modifier modifier = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(Modifier$Companion.$$INSTANCE, 1.0f), 16.0f, 12.0f);
            // (dirty & 14) forwards only text's change bits into Text's first argument slot, and
            // 48 is a fixed value for the modifier slot.
            TextKt.Text_7emL0lc(text, modifier, ElementTheme.getColors(gapComposer).textSecondary, null, null, 0, false, 0, 0, null, TypographyTokens.fontBodyMdRegular, gapComposer, (dirty & 14) | 48, 0, 2040);
        } else {
            gapComposer.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = gapComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block captures text and the original changedFlags, not dirty, so each
            // restart recomputes the change check.
            endRestartGroup.block = new RoomDirectoryViewKt$$ExternalSyntheticLambda8(text, changedFlags, 3);
        }
    }

    public static final void PsstRoomSearchView(final PsstRoomSearchState state, final Function0<Unit> onBackClick, final Function1<? super String, Unit> onResultClick, Modifier modifier, GapComposer gapComposer, int changedFlags) {
        int dirty;
        gapComposer.startRestartGroup(-1616401707);
        // Each argument has a three-bit slot, with masks 6, 48, 384 and 3072. A slot is checked
        // against the composer only when the caller left it zero; otherwise the caller's value is
        // kept.
        if ((changedFlags & 6) == 0) {
            dirty = (gapComposer.changed(state) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            dirty |= gapComposer.changedInstance(onBackClick) ? 32 : 16;
        }
        if ((changedFlags & 384) == 0) {
            dirty |= gapComposer.changedInstance(onResultClick) ? 256 : 128;
        }
        if ((changedFlags & 3072) == 0) {
            dirty |= gapComposer.changed(modifier) ? 2048 : 1024;
        }
        // 1171 covers bit 0 plus the low bit of each slot's changed/unchanged pair. The body is
        // skipped only when all four read unchanged, which gives 2+16+128+1024 = 1170. If
        // onResultClick changed, its slot holds 256 instead of 128, the masked value is 1042, and
        // the body runs.
        if (gapComposer.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
            // Shifting by 9 moves the modifier's change bits (1024/2048) down to 2/4 so they fill
            // Scaffold's first slot. The first lambda gets state and onBackClick, the trailing one
            // gets state and onResultClick, and both are remembered under fixed keys so they keep
            // their identity across passes.
            IconKt.Scaffold_TvnljyQ(modifier, Expect_jvmKt.rememberComposableLambda(1059323793, true, new ReportRoomNode$$ExternalSyntheticLambda0(27, state, onBackClick), gapComposer), null, null, null, 0, 0L, 0L, null, Expect_jvmKt.rememberComposableLambda(526259430, true, new SpaceViewKt$$ExternalSyntheticLambda36(20, state, onResultClick), gapComposer), gapComposer, ((dirty >> 9) & 14) | 805306416, 508);
        } else {
            gapComposer.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = gapComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new SpaceViewKt$$ExternalSyntheticLambda15(state, onBackClick, onResultClick, modifier, changedFlags, 9);
        }
    }

    /**
     * Renders one search result: a row with the sender name and date, above a snippet of the
     * message text with matches of query highlighted.
     */
    public static final void ResultRow(final PsstRoomSearchItem item, final String query, final Function0<Unit> onClick, GapComposer gapComposer, final int changedFlags) {
        gapComposer.startRestartGroup(-691390803);
        // Slots hold item in bits 1 to 3, query in 4 to 6 and onClick in 7 to 9. Skipping needs
        // all three unchanged and bit 0 clear, that is, dirty & 147 == 146.
        int dirty = changedFlags | (gapComposer.changed(item) ? 4 : 2) | (gapComposer.changed(query) ? 32 : 16) | (gapComposer.changedInstance(onClick) ? 256 : 128);
        if (gapComposer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
            // Highlight style for query matches, using the theme's accent action color in bold. It
            // is handed to the snippet builder further down.
            SpanStyle spanStyle = new SpanStyle(ElementTheme.getColors(gapComposer).textActionAccent, 0L, FontWeight.Bold, null, null, null, null, 0L, null, null, null, 0L, null, null, 65530);
            Modifier$Companion modifierCompanion = Modifier$Companion.$$INSTANCE;
            // The clickable is applied before the padding, so the 16 and 10 dp padded area also
            // reacts to taps across the full width.
            Modifier clickableModifier = OffsetKt.padding_VpY3zN4(KeyboardKt.niceClickable(SizeKt.fillMaxWidth(modifierCompanion, 1.0f), onClick), 16.0f, 10.0f);
            // Column children are spaced 2 dp apart and aligned to the start.
            ColumnMeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(new Arrangement$SpacedAligned(2.0f, true, new PreviewView$$ExternalSyntheticLambda2(4)), Alignment$Companion.Start, gapComposer, 6);
            int columnKeyHash = Long.hashCode(gapComposer.compositeKeyHashCode);
            PersistentCompositionLocalHashMap currentCompositionLocalScope = gapComposer.currentCompositionLocalScope();
            Modifier materializeModifier = ZIndexModifierKt.materializeModifier(gapComposer, clickableModifier);
            ComposeUiNode.Companion_2.getClass();
            // Layout nodes can only be emitted through an Applier. Otherwise invalidApplier throws
            // and the throw null line is not reached.
            if (!(gapComposer.applier instanceof Applier)) {
                Updater.invalidApplier();
                throw null;
            }
            gapComposer.startReusableNode();
            LayoutNode$$ExternalSyntheticLambda0 nodeConstructor = LayoutNode.Constructor;
            // On first composition a new LayoutNode is inserted. On later passes the existing node
            // is reused and only the setters below update it.
            if (gapComposer.inserting) {
                gapComposer.createNode(nodeConstructor);
            } else {
                gapComposer.useNode();
            }
            SemanticsActions$$ExternalSyntheticLambda0 setMeasurePolicy = ComposeUiNode$Companion.SetMeasurePolicy;
            // Node properties are set in this order: measure policy, composition locals, composite
            // key hash, then the modifier after reconcile. The row below repeats the same
            // sequence.
            Updater.set_impl(gapComposer, columnMeasurePolicy, setMeasurePolicy);
            SemanticsActions$$ExternalSyntheticLambda0 setCompositionLocals = ComposeUiNode$Companion.SetResolvedCompositionLocals;
            Updater.set_impl(gapComposer, currentCompositionLocalScope, setCompositionLocals);
            SemanticsActions$$ExternalSyntheticLambda0 setCompositeKeyHash = ComposeUiNode$Companion.SetCompositeKeyHash;
            Updater.set_impl(gapComposer, Integer.valueOf(columnKeyHash), setCompositeKeyHash);
            Updater.reconcile_impl(gapComposer);
            SemanticsActions$$ExternalSyntheticLambda0 setModifier = ComposeUiNode$Companion.SetModifier;
            Updater.set_impl(gapComposer, materializeModifier, setModifier);
            // The inner row places sender and date side by side, 16 dp apart and top aligned.
            RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(new Arrangement$SpacedAligned(16.0f, true, new PreviewView$$ExternalSyntheticLambda2(4)), Alignment$Companion.Top, gapComposer, 6);
            int rowKeyHash = Long.hashCode(gapComposer.compositeKeyHashCode);
            PersistentCompositionLocalHashMap currentCompositionLocalScope2 = gapComposer.currentCompositionLocalScope();
            Modifier materializeModifier2 = ZIndexModifierKt.materializeModifier(gapComposer, modifierCompanion);
            gapComposer.startReusableNode();
            if (gapComposer.inserting) {
                gapComposer.createNode(nodeConstructor);
            } else {
                gapComposer.useNode();
            }
            Updater.set_impl(gapComposer, rowMeasurePolicy, setMeasurePolicy);
            Updater.set_impl(gapComposer, currentCompositionLocalScope2, setCompositionLocals);
            // Applies rowKeyHash through setCompositeKeyHash in one helper call, in place of the
            // separate steps used for the column.
            MutableObjectIntMap$$ExternalSyntheticOutline0.m(rowKeyHash, gapComposer, setCompositeKeyHash, gapComposer);
            Updater.set_impl(gapComposer, materializeModifier2, setModifier);
            // Weight 1 lets the date keep its own width while the sender name takes the space that
            // remains.
            LayoutWeightElement layoutWeightElement = new LayoutWeightElement(1.0f, true);
            String senderName = item.senderName;
            String text = item.text;
            // Messages without a sender name are the user's own.
            if (senderName == null) {
                // Falls back to the common_you string resource. The else branch opens and closes
                // an empty replace group with its own key, so the group structure differs when the
                // name switches between null and set.
                senderName = HexExtensionsKt$$ExternalSyntheticOutline0.m(gapComposer, 878778427, R.string.common_you, gapComposer, false);
            } else {
                gapComposer.startReplaceGroup(878777838);
                gapComposer.end(false);
            }
            TextKt.Text_7emL0lc(senderName, layoutWeightElement, 0L, null, null, 2, false, 0, 1, null, TypographyTokens.fontBodyMdMedium, gapComposer, 806879232, 0, 1468);
            TextKt.Text_7emL0lc(item.date, null, ElementTheme.getColors(gapComposer).textSecondary, null, null, 0, false, 0, 1, null, TypographyTokens.fontBodySmRegular, gapComposer, 805306368, 0, 1530);
            // Closes the row node, so the snippet below becomes the column's second child.
            gapComposer.end(true);
            // Snippet of the message text with the query highlighted.
            boolean changed = gapComposer.changed(text) | ((dirty & 112) == 32);
            Object rememberedValue2 = gapComposer.rememberedValue();
            if (changed || rememberedValue2 == Composer$Companion.Empty) {
                rememberedValue2 = Okio__JvmOkioKt.snippet(text, query, spanStyle, EmptyList.INSTANCE);
                gapComposer.updateRememberedValue(rememberedValue2);
            }
            AnnotatedString annotatedString = (AnnotatedString) rememberedValue2;
            TextKt.Text_1r8A2zw(annotatedString, null, ElementTheme.getColors(gapComposer).textSecondary, null, 2, false, 0, 3, null, null, TypographyTokens.fontBodyMdRegular, gapComposer, 806879232, 0, 3514);
            // Closes the column node opened for the whole result.
            gapComposer.end(true);
        } else {
            gapComposer.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = gapComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block calls ResultRow again with the same item, query and onClick and
            // the original changedFlags.
            endRestartGroup.block = new MlnFfiMapSession$$ExternalSyntheticLambda4(item, query, onClick, changedFlags, 3);
        }
    }

    /**
     * Renders the query text field bound to state.queryState, with a hint, an optional clear
     * button, and a focus requester handed to a one-time effect.
     */
    public static final void SearchField(final PsstRoomSearchState state, GapComposer gapComposer, final int changedFlags) {
        gapComposer.startRestartGroup(575554141);
        int dirty = changedFlags | (gapComposer.changed(state) ? 4 : 2);
        if (gapComposer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            Object rememberedValue = gapComposer.rememberedValue();
            NeverEqualPolicy empty = Composer$Companion.Empty;
            // The focus requester is created only while the slot is empty and then kept. It is not
            // keyed on state.
            if (rememberedValue == empty) {
                rememberedValue = new FocusRequester();
                gapComposer.updateRememberedValue(rememberedValue);
            }
            FocusRequester focusRequester = (FocusRequester) rememberedValue;
            String stringResource = WorkerFactory.stringResource(R.string.psst_room_search_hint, gapComposer);
            Modifier fillMaxWidth = SizeKt.fillMaxWidth(Modifier$Companion.$$INSTANCE, 1.0f);
            Modifier focusModifier = FocusRestorerKt.focusRequester(fillMaxWidth, focusRequester);
            // The semantics block is built from the hint string and rebuilt only when that string
            // changes.
            boolean changed = gapComposer.changed(stringResource);
            Object rememberedValue2 = gapComposer.rememberedValue();
            if (changed || rememberedValue2 == empty) {
                rememberedValue2 = new CallTileKt$$ExternalSyntheticLambda4(stringResource, 16);
                gapComposer.updateRememberedValue(rememberedValue2);
            }
            Modifier semantics = SemanticsModifierKt.semantics(focusModifier, false, (Function1) rememberedValue2);
            TextFieldState textFieldState = state.queryState;
            TextFieldState$Saver saver = TextFieldState$Saver.INSTANCE$1;
            KeyboardOptions keyboardOptions = new KeyboardOptions(0, 0, 3, 119);
            long transparent = Color.Transparent;
            TextFieldColors textFieldColors = TabRowDefaults.colors_0hiis_0(0L, 0L, 0L, transparent, transparent, transparent, 0L, 0L, null, transparent, transparent, transparent, transparent, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, gapComposer, 2147452815, 4095);
            // The clear button is only shown while there is a query.
            ComposableLambdaImpl trailingIcon;
            // The clear button depends on the query text read here. An empty query gives no
            // trailing icon, while a one-character query such as "a" (length 1) adds the clear
            // button. Distinct replace group keys keep the two branches' slots apart.
            if (state.queryState.getValue$foundation().text.length() > 0) {
                gapComposer.startReplaceGroup(824990909);
                // classId 1 selects the clear button branch of
                // PsstRoomSearchViewKt$$ExternalSyntheticLambda2.
                trailingIcon = Expect_jvmKt.rememberComposableLambda(-186708988, true, new PsstRoomSearchViewKt$$ExternalSyntheticLambda2(state, 1, (byte) 0), gapComposer);
                gapComposer.end(false);
            } else {
                gapComposer.startReplaceGroup(825743465);
                gapComposer.end(false);
                trailingIcon = null;
            }
            // The placeholder lambda is built from the same hint string. The field edits
            // state.queryState directly, so typing updates the shared query without any callback
            // here.
            IconKt.FilledTextField(textFieldState, semantics, false, null, Expect_jvmKt.rememberComposableLambda(493120643, true, new RoomDirectoryViewKt$$ExternalSyntheticLambda8(stringResource, 4), gapComposer), trailingIcon, keyboardOptions, null, saver, null, textFieldColors, gapComposer, 1572864, 199680, 220860);
            Object rememberedValue3 = gapComposer.rememberedValue();
            if (rememberedValue3 == empty) {
                rememberedValue3 = new CreatePollViewKt$CreatePollView$6$1(focusRequester, null, 6);
                gapComposer.updateRememberedValue(rememberedValue3);
            }
            // Keyed on Unit, the effect starts once when SearchField enters composition and is not
            // restarted by later recompositions. Its remembered block holds the focus requester.
            Updater.LaunchedEffect(gapComposer, Unit.INSTANCE, (Function2) rememberedValue3);
        } else {
            gapComposer.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = gapComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // This two-argument constructor sets classId 2, whose branch calls SearchField again
            // with bit 0 set.
            endRestartGroup.block = new PsstRoomSearchViewKt$$ExternalSyntheticLambda2(state, changedFlags);
        }
    }
}
