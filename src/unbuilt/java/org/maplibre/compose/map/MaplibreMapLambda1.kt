/*
 * Bundles seven unrelated function bodies behind one three-argument function. An integer tag picks
 * which body runs, and three captured values supply its inputs. Six bodies are composable content:
 * each casts its captures, takes the composer and packed change flags as its second and third
 * arguments, and either emits UI or skips to the end of its group. The UI covers a map overlay
 * host, a media deletion confirmation sheet, the media viewer's bottom and top bars, a room
 * selection screen, and setting up and presenting a native map session. The remaining body hands
 * an undelivered channel element to the channel's cleanup callback, and a tag paired with captures
 * of the wrong types fails at its first cast.
 */
package org.maplibre.compose.map

import androidx.camera.core.`ImageCapture$1`
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LimitInsets
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.EnterAlwaysScrollBehavior
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.`SnapshotMutableIntStateImpl$$ExternalSyntheticLambda0`
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.input.nestedscroll.NestedScrollNodeKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.LayoutDirection
import androidx.tracing.Trace
import androidx.work.WorkerFactory
import coil3.util.DrawableUtils
import eu.macet.psst.R
import io.element.android.features.share.impl.`SharePresenter$present$1$1`
import io.element.android.libraries.designsystem.components.BadgeKt
import io.element.android.libraries.designsystem.components.BigIcon
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.SearchBarResultState
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.mediaviewer.impl.details.MediaBottomSheetState.DeleteConfirmation
import io.element.android.libraries.mediaviewer.impl.details.MediaDetailsBottomSheetKt
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerPageData
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerState
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerViewKt
import io.element.android.libraries.mediaviewer.impl.viewer.MediaViewerViewKtLambda4
import io.element.android.libraries.roomselect.impl.RoomSelectState
import io.element.android.libraries.roomselect.impl.RoomSelectViewKt
import io.element.android.wysiwyg.`EditorEditText$$ExternalSyntheticLambda3`
import kotlinx.atomicfu.AtomicFU
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.implementations.immutableList.SmallPersistentVector
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.BufferedChannelKt
import kotlinx.coroutines.internal.InlineList
import kotlinx.coroutines.selects.SelectImplementation
import okhttp3.internal.Tags
import okio._SegmentedByteString
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.layers.LayerKtLambda3
import org.maplibre.compose.mlnffi.MlnFfiRuntime
import org.maplibre.compose.overlay.MapOverlayKt
import org.maplibre.compose.resource.MlnFfiResourceProviderLambda0
import kotlin.enums.EnumEntriesKt
import kotlin.text.`HexExtensionsKt$$ExternalSyntheticOutline0`
import kotlin.text.`Regex$$ExternalSyntheticLambda1`
import kotlin.text.`StringsKt__StringsKt$$ExternalSyntheticLambda1`

/**
 * Holds three captured values and a tag fixed at construction; an instance can be invoked many
 * times, and each call reads the same captures without changing them.
 */
class MaplibreMapLambda1(
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val captured3: Any?,
    @JvmField val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Tags 0 to 5 have their own bodies, and every other value falls through to the map session
     * body, so an unexpected tag runs that body instead of failing at once. Every body returns
     * Unit except the last, which returns whatever its content lambda returns.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {

        return when (classId) {
        0 -> {
            val overlayContent = captured1 as ComposableLambdaImpl
            val state = captured2 as MapState
            val insets = captured3 as PaddingValues
            val scope = p1 as BoxScope
            val composer = p2 as GapComposer
            var changed = p3 as Int
            // When both bits in 6 are clear, the caller gave no change information for the box
            // scope, so the composer is asked directly and 4 (changed) or 2 (unchanged) is
            // recorded; for example changed = 0 with an unchanged scope becomes 2.
            if ((changed and 6) == 0) {
                changed = changed or if (!composer.changed(scope)) 2 else 4
            }
            // The body runs when the low bit is set or when the bits in 0x13 differ from 18, the
            // pattern for an unchanged first parameter with the 0x10 bit set; with changed = 18
            // the masked value is 18, so the composer may skip.
            if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                // matchParentSize makes the overlay host take the box's size without taking part
                // in the box's own measurement, and the modifier is wrapped with focusGroup.
                MapOverlayKt.MapOverlayHost(
                    overlayContent,
                    state,
                    insets,
                    ImageKt.focusGroup(scope.matchParentSize(Modifier)),
                    composer,
                    0,
                )
            } else {
                // Skipping keeps the overlay emitted earlier, but the composer must still move
                // past the group so the slots that follow stay aligned.
                composer.skipToGroupEnd()
            }
            Unit
        }

        1 -> {
            // The same confirmation state feeds both MediaRow and the remove callback, so the row
            // shown and the item confirmed are always the same.
            val confirmationState = captured1 as DeleteConfirmation
            val onConfirmDeletion = captured2 as (DeleteConfirmation) -> Unit
            val onCancelDeleteConfirmation = captured3 as () -> Unit
            val composer = p2 as GapComposer
            val changed = p3 as Int
            val empty = Composer.Empty
            // This body has no tracked first parameter, so only the low bit and the 0x10 bit are
            // tested; 16 means nothing forces recomposition and the whole sheet may be skipped.
            if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                // The column fills the width, scrolls with a remembered scroll state so its
                // position survives recomposition, and has 16 of horizontal padding.
                val columnModifier = OffsetKt.`padding_VpY3zN4$default`(
                    ImageKt.`scroll$default`(
                        SizeKt.fillMaxWidth(Modifier, 1.0f),
                        ImageKt.rememberScrollState(composer),
                        true,
                    ),
                    16.0f,
                    0.0f,
                    2,
                )
                // The column's layout node is built inline: measure policy, composition locals,
                // key hash and materialized modifier are gathered first, then written into the
                // node below.
                val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalScope()
                val materializedModifier = ZIndexModifierKt.materializeModifier(composer, columnModifier)
                val constructor = LayoutNode.Constructor
                // A node can only be emitted with an applier, so its absence is reported and this
                // path ends by throwing.
                if (composer.applier == null) {
                    Updater.invalidApplier()
                    throw NullPointerException()
                }
                // Opens a node group that end(true) closes at the bottom of this branch; every
                // child composed in between becomes a child of this column.
                composer.startReusableNode()
                // On first composition a new layout node is created; on recomposition the existing
                // node is reused, and only the setters below update it.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                val titleModifier = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(Modifier, 1.0f), 8.0f, 16.0f)
                val title = WorkerFactory.stringResource(R.string.screen_media_browser_delete_confirmation_title, composer)
                val deleteIcon = DrawableUtils.vectorResource(R.drawable.ic_compound_delete, 6, composer)
                val iconStyle = BigIcon.Style.Default(deleteIcon, 2)
                // The title and subtitle strings are read through WorkerFactory.stringResource, so
                // they follow the current resources on recomposition.
                _SegmentedByteString.IconTitleSubtitleMolecule(
                    title,
                    WorkerFactory.stringResource(R.string.screen_media_browser_delete_confirmation_subtitle, composer),
                    iconStyle,
                    titleModifier,
                    false,
                    composer,
                    0,
                    16,
                )
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 16.0f))
                // The row shows the item under confirmation, with 8 of horizontal padding.
                MediaDetailsBottomSheetKt.MediaRow(
                    confirmationState,
                    OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(Modifier, 1.0f), 8.0f, 0.0f, 2),
                    composer,
                    56,
                )
                // Only the top padding of 40 is set, which separates the remove button from the
                // media row above it.
                val removeModifier = OffsetKt.`padding_qDBjuR0$default`(
                    SizeKt.fillMaxWidth(Modifier, 1.0f),
                    0.0f,
                    40.0f,
                    0.0f,
                    0.0f,
                    13,
                )
                val removeText = WorkerFactory.stringResource(R.string.action_remove, composer)
                // The remove callback is rebuilt when either the confirm handler or the
                // confirmation state changes, so a click always confirms the state currently shown
                // and never an earlier one.
                val invalidRemove = composer.changed(onConfirmDeletion) or composer.changedInstance(confirmationState)
                var onRemoveClick = composer.rememberedValue()
                // An empty slot means first composition, so the lambda is created and stored even
                // when no key has changed.
                if (invalidRemove || onRemoveClick === empty) {
                    onRemoveClick = {
                        onConfirmDeletion.invoke(confirmationState)
                    }
                    composer.updateRememberedValue(onRemoveClick)
                }
                IconKt.Button(
                    removeText,
                    onRemoveClick as () -> Unit,
                    removeModifier,
                    false,
                    null,
                    false,
                    true,
                    null,
                    composer,
                    1573248,
                    184,
                )
                val cancelModifier = OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxWidth(Modifier, 1.0f), 0.0f, 16.0f, 1)
                val cancelText = WorkerFactory.stringResource(R.string.action_cancel, composer)
                // The cancel callback captures only its handler, so that handler is its only key.
                val invalidCancel = composer.changed(onCancelDeleteConfirmation)
                var onCancelClick = composer.rememberedValue()
                if (invalidCancel || onCancelClick === empty) {
                    onCancelClick = {
                        onCancelDeleteConfirmation.invoke()
                    }
                    composer.updateRememberedValue(onCancelClick)
                }
                IconKt.TextButton(
                    cancelText,
                    onCancelClick as () -> Unit,
                    cancelModifier,
                    false,
                    null,
                    false,
                    false,
                    null,
                    composer,
                    384,
                    504,
                )
                // Closes the column node opened by startReusableNode; true marks a node group,
                // unlike the false used to close plain replace groups.
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        2 -> {
            val mediaViewerPageData = captured1 as MediaViewerPageData
            val state = captured2 as MediaViewerState
            val showControls = captured3 as ParcelableSnapshotMutableIntState
            val composer = p2 as GapComposer
            val changed = p3 as Int
            if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                // The page data is cast without a check, so this body may only be used for
                // MediaViewerData pages; any other page fails here with a ClassCastException.
                val mediaViewerData = mediaViewerPageData as MediaViewerPageData.MediaViewerData
                // The prefix test is case-sensitive, so "video/mp4" gives true and "Video/mp4"
                // gives false; a missing mime type gives null, which is handed to Tags.orFalse.
                val isVideo = Tags.orFalse(mediaViewerData.mediaInfo.mimeType?.startsWith("video/", false))
                var onHeightChange = composer.rememberedValue()
                // Remembered with no keys, this callback is built once for its slot and keeps the
                // showControls state it captured then.
                if (onHeightChange === Composer.Empty) {
                    onHeightChange = `SnapshotMutableIntStateImpl$$ExternalSyntheticLambda0`(5, showControls)
                    composer.updateRememberedValue(onHeightChange)
                }
                // Caption text, formatted caption and caption tree all come from the same page,
                // while the current user id comes from the viewer state.
                MediaViewerViewKt.MediaViewerBottomBar__OVfquI(
                    mediaViewerData.mediaInfo.caption,
                    mediaViewerData.formattedCaption,
                    mediaViewerData.captionTree,
                    state.currentUserId,
                    isVideo,
                    onHeightChange as Function1<Any?, Any?>,
                    null,
                    composer,
                    196608,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        3 -> {
            val mediaViewerPageData = captured1 as MediaViewerPageData
            val state = captured2 as MediaViewerState
            val onBackClick = captured3 as () -> Unit
            val composer = p2 as GapComposer
            val changed = p3 as Int
            val empty = Composer.Empty
            if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                // MediaViewerData pages get the full top bar with info, share and forward actions;
                // any other page type gets a plain app bar with only a title and a back action.
                if (mediaViewerPageData is MediaViewerPageData.MediaViewerData) {
                    // The two branches use different replace-group keys, so a change of page type
                    // discards the other branch's remembered slots instead of reusing them.
                    composer.startReplaceGroup(-158145072)
                    val canShowInfo = state.canShowInfo
                    // Each action callback is keyed on both the viewer state and the page, so
                    // moving to another page rebuilds them and no action targets the previous
                    // page.
                    val invalidInfo = composer.changedInstance(state) or composer.changed(mediaViewerPageData)
                    var onInfoClick = composer.rememberedValue()
                    if (invalidInfo || onInfoClick === empty) {
                        onInfoClick = MediaViewerViewKtLambda4(0, mediaViewerPageData, state)
                        composer.updateRememberedValue(onInfoClick)
                    }
                    val invalidShare = composer.changedInstance(state) or composer.changed(mediaViewerPageData)
                    var onShareClick = composer.rememberedValue()
                    if (invalidShare || onShareClick === empty) {
                        onShareClick = MediaViewerViewKtLambda4(4, mediaViewerPageData, state)
                        composer.updateRememberedValue(onShareClick)
                    }
                    val invalidForward = composer.changedInstance(state) or composer.changed(mediaViewerPageData)
                    var onForwardClick = composer.rememberedValue()
                    if (invalidForward || onForwardClick === empty) {
                        onForwardClick = MediaViewerViewKtLambda4(5, mediaViewerPageData, state)
                        composer.updateRememberedValue(onForwardClick)
                    }
                    MediaViewerViewKt.MediaViewerTopBar(
                        mediaViewerPageData,
                        canShowInfo,
                        onBackClick,
                        onInfoClick as () -> Unit,
                        onShareClick as () -> Unit,
                        onForwardClick as () -> Unit,
                        composer,
                        0,
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-157343381)
                    // The app bar's colors are built from getBgCanvasWithTransparency, read in
                    // this composition.
                    val colors = TopAppBarDefaults.topAppBarColors_5tl4gsc(
                        EnumEntriesKt.getBgCanvasWithTransparency(composer),
                        0L,
                        composer,
                        62,
                    )
                    // The title and navigation icon are composable lambdas remembered under fixed
                    // keys, which keeps their identity stable across recompositions while the
                    // captured page and back handler are refreshed each time.
                    TextKt.TopAppBar(
                        Expect_jvmKt.rememberComposableLambda(
                            220506982,
                            true,
                            `StringsKt__StringsKt$$ExternalSyntheticLambda1`(13, mediaViewerPageData),
                            composer,
                        ),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            1046319396,
                            true,
                            MlnFfiResourceProviderLambda0(17, onBackClick),
                            composer,
                        ),
                        null,
                        null,
                        colors,
                        composer,
                        390,
                        90,
                    )
                    composer.end(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        4 -> {
            val roomSelectState = captured1 as RoomSelectState
            val scrollBehavior = captured2 as EnterAlwaysScrollBehavior
            val lazyListState = captured3 as LazyListState
            // The first argument is the padding given by the caller; its change bits are worked
            // out exactly as in tag 0.
            val contentPadding = p1 as PaddingValues
            val composer = p2 as GapComposer
            var changed = p3 as Int
            val empty = Composer.Empty
            if ((changed and 6) == 0) {
                changed = changed or if (!composer.changed(contentPadding)) 2 else 4
            }
            if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                // The padding is applied and then consumed as window insets, so inset-aware
                // children further in do not pad again for the same space.
                val paddedModifier = OffsetKt.consumeWindowInsets(OffsetKt.padding(Modifier, contentPadding), contentPadding)
                val showAccountSwitch = roomSelectState.showAccountSwitch
                val resultState = roomSelectState.resultState
                // Nested scrolling is linked to the app bar's scroll behavior only when the
                // account switch is shown, which is also the only case where
                // TopAppBarScrollBehaviorLayout is composed below.
                val columnModifier = paddedModifier.then(
                    if (showAccountSwitch) {
                        NestedScrollNodeKt.nestedScroll(Modifier, scrollBehavior.nestedScrollConnection, null)
                    } else {
                        Modifier
                    },
                )
                // The column node here is built with the same sequence as in tag 1, and end(true)
                // near the end of this branch closes it.
                val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0)
                val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalScope()
                val materializedModifier = ZIndexModifierKt.materializeModifier(composer, columnModifier)
                val constructor = LayoutNode.Constructor
                if (composer.applier == null) {
                    Updater.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater.set_impl(composer, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                Updater.reconcile_impl(composer)
                Updater.set_impl(composer, materializedModifier, ComposeUiNode.SetModifier)
                val searchQuery = roomSelectState.searchQuery
                val searchModifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
                // The search field is padded by the safe drawing insets, limited through
                // LimitInsets and turned into padding values, and then gets another 16 horizontal
                // and 8 vertical padding.
                val safeDrawing = OffsetKt.current(composer).safeDrawing
                IconKt.SearchField(
                    searchQuery,
                    OffsetKt.padding_VpY3zN4(
                        OffsetKt.padding(
                            searchModifier,
                            OffsetKt.asPaddingValues(LimitInsets(safeDrawing, 15), composer),
                        ),
                        16.0f,
                        8.0f,
                    ),
                    WorkerFactory.stringResource(R.string.action_search, composer),
                    null,
                    composer,
                    0,
                )
                // The account switch header goes under an 8-high spacer; the empty group in the
                // else branch keeps the group structure the same when it is hidden.
                if (showAccountSwitch) {
                    composer.startReplaceGroup(-24699717)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 8.0f))
                    BadgeKt.TopAppBarScrollBehaviorLayout_t6yy7ic(
                        scrollBehavior,
                        null,
                        0L,
                        0L,
                        Expect_jvmKt.rememberComposableLambda(
                            215363266,
                            true,
                            `StringsKt__StringsKt$$ExternalSyntheticLambda1`(15, roomSelectState),
                            composer,
                        ),
                        composer,
                        24576,
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-23345668)
                    composer.end(false)
                }
                val selectedRooms = roomSelectState.selectedRooms
                // Selected rooms take priority; only when none are selected and the account switch
                // is hidden does the 20.0f call run, and in the remaining case an empty group is
                // emitted.
                if (!selectedRooms.isEmpty()) {
                    composer.startReplaceGroup(1304984031)
                    // The removal callback is keyed on the state instance, so a new state object
                    // gets a new callback.
                    val invalidRemove = composer.changedInstance(roomSelectState)
                    var onRemoveClicked = composer.rememberedValue()
                    if (invalidRemove || onRemoveClicked === empty) {
                        onRemoveClicked = `SharePresenter$present$1$1`(roomSelectState)
                        composer.updateRememberedValue(onRemoveClicked)
                    }
                    RoomSelectViewKt.SelectedRooms(
                        384,
                        composer,
                        OffsetKt.`padding_VpY3zN4$default`(Modifier, 0.0f, 16.0f, 1),
                        onRemoveClicked as Function1<Any?, Any?>,
                        selectedRooms,
                    )
                    composer.end(false)
                } else if (!showAccountSwitch) {
                    `HexExtensionsKt$$ExternalSyntheticOutline0`.m_2(20.0f, 1305215663, composer, composer, Modifier)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(1305278128)
                    composer.end(false)
                }
                // Below the header exactly one of three views is shown: a room list error wins,
                // then a no-results message for the displayed query, then the result list.
                if (roomSelectState.hasRoomListError) {
                    composer.startReplaceGroup(137803733)
                    RoomSelectViewKt.RoomListError(0, composer)
                    composer.end(false)
                } else if (resultState is SearchBarResultState.NoResultsFound) {
                    composer.startReplaceGroup(137806717)
                    RoomSelectViewKt.NoResultsView(roomSelectState.displayedSearchQuery, composer, 0)
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(-22831533)
                    // A result state other than Results falls back to the empty persistent vector,
                    // so the lazy column still composes with the caller's list state.
                    val results = resultState as? SearchBarResultState.Results
                    val roomResults = (results?.results as ImmutableList<*>?) ?: SmallPersistentVector.EMPTY
                    val lazyColumnContentPadding = AtomicFU.getLazyColumnContentPadding(composer)
                    // The list content lambda is rebuilt when the state or the result list
                    // changes, so the column always lays out the current rooms.
                    val invalidContent = composer.changedInstance(roomSelectState) or composer.changedInstance(roomResults)
                    var listContent = composer.rememberedValue()
                    if (invalidContent || listContent === empty) {
                        listContent = `EditorEditText$$ExternalSyntheticLambda3`(25, roomSelectState, roomResults)
                        composer.updateRememberedValue(listContent)
                    }
                    // lazyListState comes from the captures, so the scroll position belongs to the
                    // caller and survives this body being recomposed or skipped.
                    Trace.LazyColumn(
                        null,
                        lazyListState,
                        lazyColumnContentPadding,
                        false,
                        null,
                        null,
                        null,
                        false,
                        null,
                        listContent as Function1<Any?, Any?>,
                        composer,
                        0,
                        505,
                    )
                    composer.end(false)
                }
                // Closes the column node opened by startReusableNode above.
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        // This body is not composable: the three arguments are ignored and only the captures are
        // used.
        5 -> {
            val element = captured1
            val channel = captured2 as BufferedChannel<*>
            val select = captured3 as SelectImplementation<*>
            // The closed-channel marker is not a real element, so it is never passed to the
            // cleanup callback; any other element is handed over with the select's coroutine
            // context.
            if (element !== BufferedChannelKt.CHANNEL_CLOSED) {
                InlineList.callUndeliveredElement(channel.onUndeliveredElement, element, select.context)
            }
            Unit
        }

        else -> {
            val compatibility = captured1 as NativeEngineCompatibility
            val mapState = captured2 as MapState
            val content = captured3 as MlnFfiComposeMapPresentationLambda0
            val binding = p1 as MapPresentationBinding
            val composer = p2 as GapComposer
            // The whole body runs in one replace group that is closed just before returning, so
            // all remembered slots below keep a fixed position inside it.
            composer.startReplaceGroup(1354297562)
            val empty = Composer.Empty
            // A null runtime throws here, so the map state must already have a runtime when this
            // body composes, and its platform context must be an MlnFfiRuntime.
            val runtime = mapState.runtime!!
            val mlnFfiRuntime = runtime.platformContext as MlnFfiRuntime
            // The layout direction is read from the composition local, so a change of direction
            // recomposes this body and is written into the session below.
            val layoutDirection = composer.consume(CompositionLocalsKt.LocalLayoutDirection) as LayoutDirection
            val renderBackend = compatibility.renderBackend
            val scaleFactor = compatibility.scaleFactor
            val logger = mapState.runtime!!.logger
            val callbacks = binding.callbacks
            val baseStyleState = mapState.style.baseStyleState
            val lifecycle = mapState.lifecycle
            // requireMain runs before the retained adapter is read.
            lifecycle.requireMain()
            val retainedAdapter = lifecycle.retainedAdapter
            // Reuse the retained engine only when it outlives presentations and matches this compatibility key.
            var candidate: Any? = retainedAdapter
            // For example, a retained adapter that keeps its engine but was built for another
            // compatibility value is dropped, and so is any adapter that is not an
            // MlnFfiMapSession.
            if (retainedAdapter == null || !retainedAdapter.retainsEngineBetweenPresentations ||
                retainedAdapter.presentationCompatibilityKey != compatibility
            ) {
                candidate = null
            }
            if (candidate !is MlnFfiMapSession) {
                candidate = null
            }
            // With no reusable session, one is created and remembered, keyed on render backend
            // ordinal, scale factor, runtime and map state; a change in any of these builds a new
            // session in the same slot.
            if (candidate == null) {
                composer.startReplaceGroup(1343144965)
                val invalidSession = composer.changed(renderBackend.ordinal) or composer.changed(scaleFactor) or
                    composer.changed(mlnFfiRuntime) or composer.changed(mapState)
                var created = composer.rememberedValue()
                if (invalidSession || created === empty) {
                    val sessionRuntime = mapState.runtime!!.platformContext as MlnFfiRuntime
                    val newSession = MlnFfiMapSession(
                        mapState.lifecycle,
                        callbacks,
                        logger,
                        renderBackend,
                        scaleFactor,
                        layoutDirection,
                        sessionRuntime,
                    )
                    created = newSession
                    // Read the camera position without registering a snapshot read.
                    val currentThreadSnapshot = `ImageCapture$1`.getCurrentThreadSnapshot()
                    val readObserver = currentThreadSnapshot?.readObserver
                    val previousSnapshot = `ImageCapture$1`.makeCurrentNonObservable(currentThreadSnapshot)
                    val cameraPosition: CameraPosition = try {
                        mapState.attachmentAuthority.cameraPositionState
                    } finally {
                        `ImageCapture$1`.restoreNonObservable(currentThreadSnapshot, previousSnapshot, readObserver)
                    }
                    // A new session starts at the current camera position, with null as the second
                    // argument.
                    newSession.setCameraPosition(cameraPosition, null)
                    composer.updateRememberedValue(created)
                }
                candidate = created as MlnFfiMapSession
                composer.end(false)
            } else {
                // An empty group on the reuse path mirrors the create path's group, so the slots
                // that follow line up on both paths.
                composer.startReplaceGroup(181873814)
                composer.end(false)
            }
            // A second slot records the session last presented: on first composition, or when the
            // candidate differs from it, the style load tracker is reset for this presentation and
            // the candidate is stored; otherwise the stored session is kept.
            val sessionChanged = composer.changed(candidate)
            val rememberedSession = composer.rememberedValue()
            if (!sessionChanged && rememberedSession !== empty) {
                candidate = rememberedSession
            } else {
                (candidate as MlnFfiMapSession).styleLoadTracker.resetPresentation()
                composer.updateRememberedValue(candidate)
            }
            val session = candidate as MlnFfiMapSession
            // These assignments run on every composition, even for a reused session, so it always
            // holds the latest callbacks, logger and layout direction; the durable callbacks
            // object is rebuilt each time around mapState.
            session.durableCallbacks = MapStateCallbacks(mapState, LayerKtLambda3(28, 0.toByte()))
            session.callbacks = callbacks
            session.logger = logger
            session.layoutDirection = layoutDirection
            // These updated-state holders let long-running effects read the newest callbacks,
            // update and reset handlers without being restarted.
            val latestCallbacks = Updater.rememberUpdatedState(callbacks, composer)
            val latestUpdate = Updater.rememberUpdatedState(binding.update, composer)
            val latestOnReset = Updater.rememberUpdatedState(binding.onReset, composer)
            // Style application runs as a side effect after each successful composition; its block
            // is rebuilt when the session or the base style state changes.
            val invalidStyle = composer.changedInstance(session) or composer.changed(baseStyleState)
            var applyStyle = composer.rememberedValue()
            if (invalidStyle || applyStyle === empty) {
                applyStyle = `Regex$$ExternalSyntheticLambda1`(29, session, baseStyleState)
                composer.updateRememberedValue(applyStyle)
            }
            Updater.SideEffect(applyStyle as () -> Unit, composer)
            // The update block is keyed on the updated-state holder, whose identity stays the same
            // across compositions, so in practice only a new session rebuilds it.
            val invalidUpdate = composer.changedInstance(session) or composer.changed(latestUpdate)
            var applyUpdate = composer.rememberedValue()
            if (invalidUpdate || applyUpdate === empty) {
                applyUpdate = `MlnFfiMapSession$$ExternalSyntheticLambda29`(1, session, latestUpdate)
                composer.updateRememberedValue(applyUpdate)
            }
            Updater.SideEffect(applyUpdate as () -> Unit, composer)
            // The launched effect is keyed only on the session, so only a new session restarts it;
            // the remembered block is rebuilt when any captured input changes, but a running
            // effect keeps the block it started with.
            val invalidLaunch = composer.changedInstance(session) or composer.changed(latestCallbacks) or
                composer.changed(latestUpdate) or composer.changed(mapState) or composer.changedInstance(callbacks)
            var launchBlock = composer.rememberedValue()
            if (invalidLaunch || launchBlock === empty) {
                launchBlock = `MlnFfiMapSession$queryRenderedFeaturesByLayer$2`(
                    session,
                    latestCallbacks,
                    latestUpdate,
                    mapState,
                    callbacks,
                    null,
                )
                composer.updateRememberedValue(launchBlock)
            }
            Updater.LaunchedEffect(composer, session, launchBlock as Function2<Any?, Any?, Any?>)
            // The disposable effect is keyed on the session, so it is torn down and run again
            // whenever the session changes; its block reaches onReset only through the
            // updated-state holder.
            val invalidReset = composer.changed(latestOnReset)
            var disposeBlock = composer.rememberedValue()
            if (invalidReset || disposeBlock === empty) {
                disposeBlock = MapInputHostLambda0(latestOnReset, 29)
                composer.updateRememberedValue(disposeBlock)
            }
            Updater.DisposableEffect(session, disposeBlock as Function1<Any?, Any?>, composer)
            // The content lambda runs after all effects are registered and receives the session
            // and the binding's click handling; its result becomes this function's return value.
            val result = content.invoke(session, binding.clicks, composer, 8)
            composer.end(false)
            result
        }
    }
    }
}
