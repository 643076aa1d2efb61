/*
 * Routes a single two-argument function object to one of many unrelated bodies, chosen by classId,
 * using the two values captured at construction. Each body casts first and second to the types it
 * expects and then reads p1 and p2 in its own way. Most bodies treat p1 as the Compose composer
 * and p2 as the caller's changed bits, and either call a composable with the captured values or
 * skip the group. Other bodies fit the map camera to a box, react to snapshot runtime events, log
 * offline-storage work, or decode one GeoJSON field. Bodies share no state: the three fields are
 * fixed at construction, so a given instance runs the same branch on every call.
 */
package io.element.android.x

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.`MenuKt$$ExternalSyntheticLambda5`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalAccessorScope
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import com.google.android.gms.common.api.internal.zabn
import io.element.android.call.impl.rtc.media.AudioPlayback
import io.element.android.libraries.architecture.AsyncData.Success
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.featureflag.ui.model.FeatureUiModel
import io.element.android.libraries.matrix.ui.components.accountinfo.AccountInfoCardState
import io.element.android.libraries.mediaviewer.api.MediaInfo
import io.element.android.libraries.mediaviewer.impl.details.MediaBottomSheetState.DeleteConfirmation
import io.element.android.libraries.mediaviewer.impl.details.MediaDetailsBottomSheetKt
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerNode
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerState
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerViewKt
import io.element.android.libraries.mediaviewer.impl.fileviewer.FileViewerViewLambda
import io.element.android.libraries.mediaviewer.impl.gallery.MediaGalleryState
import io.element.android.libraries.mediaviewer.impl.gallery.root.MediaGalleryFlowNode
import io.element.android.libraries.mediaviewer.impl.gallery.ui.CaptionViewKt
import io.element.android.libraries.mediaviewer.impl.model.MediaItem.DateSeparator
import io.element.android.libraries.push.api.history.PushHistoryItem
import io.element.android.libraries.roomselect.impl.RoomSelectBackAction
import io.element.android.libraries.roomselect.impl.RoomSelectNode
import io.element.android.libraries.textcomposer.TextComposerKt
import io.element.android.libraries.troubleshoot.impl.TroubleshootNotificationsNode
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryNode
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryState
import io.element.android.libraries.troubleshoot.impl.history.PushHistoryViewKt
import io.element.android.wysiwyg.compose.RichTextEditorState
import io.element.android.x.di.AppGraph
import kotlin.io.ByteStreamsKt
import kotlin.jvm.internal.Ref.ObjectRef
import kotlin.text.CharsKt
import kotlin.text.`StringsKt__StringsKt$$ExternalSyntheticLambda1`
import kotlin.text.UStringsKt
import kotlinx.serialization.KSerializer
import okhttp3.Cookie
import okhttp3.internal.Tags
import okhttp3.internal.`_UtilJvmKt$$ExternalSyntheticLambda0`
import okio.Okio__JvmOkioKt
import org.jsoup.Jsoup
import org.maplibre.compose.camera.internal.BoxZoomFit
import org.maplibre.compose.logging.MapLog
import org.maplibre.compose.logging.MapLogLevel
import org.maplibre.compose.logging.MapLogSource
import org.maplibre.compose.map.DefaultStyleCompositionEvaluator
import org.maplibre.compose.map.MapLocalsKt
import org.maplibre.compose.map.MapState
import org.maplibre.compose.map.`MapState$$ExternalSyntheticLambda1`
import org.maplibre.compose.map.MlnFfiMapSession
import org.maplibre.compose.map.NativeSnapshotEngine
import org.maplibre.compose.map.NativeSnapshotterAdapter
import org.maplibre.compose.map.`NativeSnapshotterAdapter$$ExternalSyntheticLambda1`
import org.maplibre.compose.map.NativeSnapshotterAdapter.NativeSnapshotOperation.Awaits
import org.maplibre.compose.map.`NativeViewport$$ExternalSyntheticLambda0`
import org.maplibre.compose.offline.MlnFfiOfflineStorage
import org.maplibre.compose.offline.`UtilKt$$ExternalSyntheticLambda0`
import org.maplibre.compose.resource.`MlnFfiResourceProvider$$ExternalSyntheticLambda0`
import org.maplibre.compose.style.MlnFfiStyleBinding
import org.maplibre.compose.style.RememberStyleCompositionKt
import org.maplibre.compose.style.StyleNode
import org.maplibre.nativeffi.NativeAccess
import org.maplibre.nativeffi.camera.AnimationOptions
import org.maplibre.nativeffi.camera.CameraFitOptions
import org.maplibre.nativeffi.camera.EdgeInsets
import org.maplibre.nativeffi.geo.LatLng
import org.maplibre.nativeffi.internal.javacpp.AndroidNativeBridge
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC
import org.maplibre.nativeffi.map.CameraFitOptionsScope
import org.maplibre.nativeffi.map.MapHandle
import org.maplibre.nativeffi.map.MapHandleKt
import org.maplibre.nativeffi.runtime.RuntimeEvent
import org.maplibre.spatialk.geojson.serialization.BaseGeometrySerializer
import org.maplibre.spatialk.geojson.serialization.StreamingGeoJsonValue

// Shared two-argument lambda; classId picks which body runs on the two captured values.
public class MainNodeLambda(
    @JvmField val classId: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?, Any?) -> Any? {

    // The leading argument is ignored.
    constructor(unused: Int, classId: Int, first: Any?, second: Any?) : this(classId, first, second)

    /**
     * The branch is chosen from classId on every call. Ids 0 to 28 have their own branch, and any
     * other value, negative ones included, falls to the last branch. The result is the value of
     * the branch's last expression: Unit or a call's result for most branches, null when case 25
     * finds no padding, and a Boolean from the last branch. A value of the wrong type in first,
     * second, p1 or p2 fails at its cast with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> {
                // In Kotlin, as binds tighter than infix to, so each cast applies to its own field
                // before the Pair is built and destructured. Every branch below relies on this.
                val (node, modifier) = first as MainNode to second as Modifier
                val composer = p1 as GapComposer
                // p2 is not read here. The composable gets a changed value from
                // Updater.updateChangedFlags rather than the caller's bits, and the other branches
                // that ignore p2 follow the same pattern.
                node.View(modifier, composer, Updater.updateChangedFlags(1))
            }

            1 -> {
                val (playback, content) = first as AudioPlayback to second as ComposableLambdaImpl
                val composer = p1 as GapComposer
                playback.Decoration(content, composer, Updater.updateChangedFlags(7))
            }

            2 -> {
                // Same shape as case 1, but with a zabn receiver. Both pass the captured content
                // lambda to Decoration.
                val (app, content) = first as zabn to second as ComposableLambdaImpl
                val composer = p1 as GapComposer
                app.Decoration(content, composer, Updater.updateChangedFlags(7))
            }

            3 -> {
                // The cast to Function3 is unchecked because of erasure, so a lambda with other
                // parameter types fails only when it is invoked, not here.
                val content = first as Function3<RowScope, GapComposer, Int, Unit>
                val scope = second as RowScope
                val composer = p1 as GapComposer
                val bits = p2 as Int
                // Both arguments come from the low bits of p2. For example, bits 2 gives (0,
                // false), bits 3 gives (1, true), and bits 0 gives (0, true). Whether content runs
                // or skipToGroupEnd is called depends on shouldExecute's answer for that pair.
                // Every branch below that reads p2 uses the same test.
                if (composer.shouldExecute(
                        bits and 1,
                        (bits and 0x3) != 2
                    )
                ) {
                    // content receives a changed value of 0, not the caller's bits.
                    content(scope, composer, 0)
                } else {
                    // When the body does not run, the composer is moved past the group's contents
                    // so its position matches the group it would otherwise have filled. The same
                    // else path appears in each branch that tests shouldExecute.
                    composer.skipToGroupEnd()
                }
            }

            4 -> {
                val (feature, override) = first as FeatureUiModel to second as Function1<Boolean, Unit>
                val composer = p1 as GapComposer
                // The captured feature and override callback are passed through unchanged to the
                // FeaturePreferenceView declared on Jsoup.
                Jsoup.FeaturePreferenceView(
                    feature,
                    override,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }

            5 -> {
                val (accountState, modifier) = first as AccountInfoCardState to second as Modifier
                val composer = p1 as GapComposer
                CharsKt.AccountInfoCard(
                    accountState,
                    modifier,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }

            6 -> {
                val (confirmation, modifier) = first as DeleteConfirmation to second as Modifier
                val composer = p1 as GapComposer
                MediaDetailsBottomSheetKt.MediaRow(
                    confirmation,
                    modifier,
                    composer,
                    Updater.updateChangedFlags(57)
                )
            }

            7 -> {
                val (mediaInfo, modifier) = first as MediaInfo to second as Modifier
                val composer = p1 as GapComposer
                MediaDetailsBottomSheetKt.SenderRow(
                    mediaInfo,
                    modifier,
                    composer,
                    Updater.updateChangedFlags(9)
                )
            }

            8 -> {
                val (node, modifier) = first as FileViewerNode to second as Modifier
                val composer = p1 as GapComposer
                node.View(modifier, composer, Updater.updateChangedFlags(1))
            }

            9 -> {
                val (state, callbacks) = first as FileViewerState to second as Function0<Unit>
                val composer = p1 as GapComposer
                val bits = p2 as Int
                val empty = Composer.Companion.Empty
                if (composer.shouldExecute(bits and 1, (bits and 0x3) != 2)) {
                    val filename = state.filename
                    // isLoaded is true only while localMedia is a Success instance; any other
                    // value gives false.
                    val isLoaded = state.localMedia is Success
                    // Both remembered actions are keyed by changedInstance on state. A different
                    // FileViewerState instance therefore rebuilds them, while recompositions with
                    // the same instance reuse them.
                    val firstChanged = composer.changedInstance(state)
                    // rememberedValue returns Composer.Companion.Empty the first time this slot is
                    // visited, and the check below treats that like a change.
                    var firstAction = composer.rememberedValue()
                    if (firstChanged || firstAction === empty) {
                        // The trailing 0 and 1 choose which FileViewerViewLambda body each action
                        // runs. Remembered values are read by slot position, so these two remember
                        // steps must keep the same order on every composition.
                        firstAction = FileViewerViewLambda(state, 0)
                        composer.updateRememberedValue(firstAction)
                    }
                    val secondChanged = composer.changedInstance(state)
                    var secondAction = composer.rememberedValue()
                    if (secondChanged || secondAction === empty) {
                        secondAction = FileViewerViewLambda(state, 1)
                        composer.updateRememberedValue(secondAction)
                    }
                    // The captured callbacks value is passed as given, the two remembered actions
                    // follow it, and 0 is passed as the changed value.
                    FileViewerViewKt.FileViewerTopBar(
                        filename,
                        isLoaded,
                        callbacks,
                        firstAction as Function0<Unit>,
                        secondAction as Function0<Unit>,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            10 -> {
                val (state, navigation) = first as MediaGalleryState to second as Function0<Unit>
                val composer = p1 as GapComposer
                val bits = p2 as Int
                if (composer.shouldExecute(bits and 1, (bits and 0x3) != 2)) {
                    // The top bar is built from two remembered composable lambdas: one captures
                    // state, the other captures navigation. The integer passed first to each
                    // rememberComposableLambda call keys that lambda's group. The remaining slots
                    // are filled with nulls.
                    TextKt.TopAppBar(
                        Expect_jvmKt.rememberComposableLambda(
                            -117140663,
                            true,
                            `StringsKt__StringsKt$$ExternalSyntheticLambda1`(7, state),
                            composer
                        ),
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1087031161,
                            true,
                            `MlnFfiResourceProvider$$ExternalSyntheticLambda0`(13, navigation),
                            composer
                        ),
                        null,
                        null,
                        null,
                        composer,
                        390,
                        122
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            11 -> {
                val (node, modifier) = first as MediaGalleryFlowNode to second as Modifier
                val composer = p1 as GapComposer
                node.View(modifier, composer, Updater.updateChangedFlags(1))
            }

            12 -> {
                val (item, modifier) = first as DateSeparator to second as Modifier
                val composer = p1 as GapComposer
                CaptionViewKt.DateItemView(
                    item,
                    modifier,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }

            13 -> {
                val (text, modifier) = first as CharSequence to second as Modifier
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x3) != 2)) {
                    // Calls EditorStyledText, declared on Cookie.Companion, with the text and
                    // modifier. Nulls fill the next five parameters, and the style comes from
                    // TextComposerKt.common for the current composer.
                    Cookie.Companion.EditorStyledText(
                        text,
                        modifier,
                        null,
                        null,
                        null,
                        null,
                        null,
                        TextComposerKt.common(composer),
                        false,
                        composer,
                        0x6000000,
                        124
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            14 -> {
                val (node, modifier) = first as RoomSelectNode to second as Modifier
                val composer = p1 as GapComposer
                node.View(modifier, composer, Updater.updateChangedFlags(1))
            }

            15 -> {
                val (back, show) = first as Function0<Unit> to second as MutableState<Boolean>
                val composer = p1 as GapComposer
                val bits = p2 as Int
                if (composer.shouldExecute(bits and 1, (bits and 0x3) != 2)) {
                    // show.value is read inside this group, so a change to the state is seen here.
                    // The value is passed to BackButton after its three nulls.
                    val visible = show.value
                    // The remembered action is keyed only on back. show is captured when the
                    // action is created but is not a key, so a new MutableState instance in second
                    // alone keeps the earlier action.
                    val backChanged = composer.changed(back)
                    var backAction = composer.rememberedValue()
                    if (backChanged || backAction === Composer.Companion.Empty) {
                        backAction = RoomSelectBackAction(back, show, 1)
                        composer.updateRememberedValue(backAction)
                    }
                    UStringsKt.BackButton(
                        backAction as Function0<Unit>,
                        null,
                        null,
                        null,
                        visible,
                        composer,
                        0,
                        14
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            16 -> {
                val (editor, modifier) = first as RichTextEditorState to second as Modifier
                val composer = p1 as GapComposer
                // Passes the captured editor state and modifier to the TextFormatting declared on
                // ByteStreamsKt.
                ByteStreamsKt.TextFormatting(
                    editor,
                    modifier,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }

            17 -> {
                val (node, modifier) = first as TroubleshootNotificationsNode to second as Modifier
                val composer = p1 as GapComposer
                node.View(modifier, composer, Updater.updateChangedFlags(1))
            }

            18 -> {
                val (node, modifier) = first as PushHistoryNode to second as Modifier
                val composer = p1 as GapComposer
                node.View(modifier, composer, Updater.updateChangedFlags(1))
            }

            19 -> {
                val (item, toggle) = first as PushHistoryItem to second as Function0<Unit>
                val composer = p1 as GapComposer
                PushHistoryViewKt.PushHistoryItem(
                    item,
                    toggle,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }

            20 -> {
                val (state, modifier) = first as PushHistoryState to second as Modifier
                val composer = p1 as GapComposer
                PushHistoryViewKt.PushHistoryContent(
                    state,
                    modifier,
                    composer,
                    Updater.updateChangedFlags(1)
                )
            }

            21 -> {
                val (application, content) = first as ElementXApplication to second as ComposableLambdaImpl
                val composer = p1 as GapComposer
                application.CallScreenContent(
                    content,
                    composer,
                    Updater.updateChangedFlags(7)
                )
            }

            22 -> {
                // second must be exactly AppGraph.Impl; any other AppGraph implementation fails at
                // this cast.
                val (activity, appGraph) = first as MainActivity to second as AppGraph.Impl
                val composer = p1 as GapComposer
                activity.MainContent(appGraph, composer, Updater.updateChangedFlags(1))
            }

            23 -> {
                // Case 23 is not composable: p1 is the map session and p2 the style binding. The
                // binding is cast to a non-null type, so a null p2 fails here.
                val (state, holder) = first as MapState to second as MutableState<MlnFfiStyleBinding?>
                val session = p1 as MlnFfiMapSession
                // The binding is stored in holder before the state's attachmentAuthority
                // synchronizes the camera with the session.
                holder.value = p2 as MlnFfiStyleBinding
                state.attachmentAuthority.`synchronizeCamera$org_maplibre_compose_maplibre_compose`(session)
                Unit
            }

            24 -> {
                val (state, content) = first as MapState to second as Function2<GapComposer, Int, Unit>
                val composer = p1 as GapComposer
                val bits = p2 as Int
                if (composer.shouldExecute(bits and 1, (bits and 0x3) != 2)) {
                    // Provides the captured state as LocalMapState. LocalViewport is provided as a
                    // value computed by a lambda remembered against state through changed, so a
                    // different MapState rebuilds that computation and an equal one reuses it.
                    val mapStateValue = MapLocalsKt.LocalMapState.`defaultProvidedValue$runtime`(state)
                    // LocalViewport is cast to an untyped ProvidableCompositionLocal so that
                    // providesComputed accepts the remembered lambda's Any? result.
                    val viewportLocal = MapLocalsKt.LocalViewport as ProvidableCompositionLocal<Any?>
                    val stateChanged = composer.changed(state)
                    var viewportAction = composer.rememberedValue()
                    if (stateChanged || viewportAction === Composer.Companion.Empty) {
                        viewportAction = `MapState$$ExternalSyntheticLambda1`(state, 0)
                        composer.updateRememberedValue(viewportAction)
                    }
                    // content runs inside the provider, wrapped in a remembered composable lambda,
                    // so it sees both provided locals.
                    Updater.CompositionLocalProvider(
                        arrayOf<ProvidedValue<*>>(
                            mapStateValue,
                            viewportLocal.providesComputed(
                                viewportAction as Function1<CompositionLocalAccessorScope, Any?>
                            )
                        ),
                        Expect_jvmKt.rememberComposableLambda(
                            -1832668199,
                            true,
                            `MenuKt$$ExternalSyntheticLambda5`(content, 17, 0.toByte()),
                            composer
                        ),
                        composer,
                        48
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            25 -> {
                val (session, fit) = first as MlnFfiMapSession to second as BoxZoomFit
                // p1 is the map handle to move and p2 is the animation later handed to easeTo.
                // Bounds, bearing and pitch come from the captured BoxZoomFit.
                val (handle, animation) = p1 as MapHandle to p2 as AnimationOptions

                val bounds = fit.bounds
                val bearingValue = fit.bearing
                val pitchValue = fit.pitch

                // The handle's current camera is converted to a position using the viewport's
                // applied insets, then back to camera options, only to read the resolved padding.
                // The rest of that round trip is discarded.
                val cameraPosition = Okio__JvmOkioKt.toCameraPosition(
                    handle.camera,
                    session.viewport.appliedViewportInsets
                )
                val resolvedPadding = Okio__JvmOkioKt.toCameraOptions(
                    cameraPosition.copy(padding = cameraPosition.padding),
                    session.viewport.appliedViewportInsets
                ).padding
                // When no padding resolves, the fit is skipped. The message is passed to m$3 and
                // the branch yields null instead of moving the camera.
                if (resolvedPadding != null) {
                    // Insets are passed top, left, bottom, right. Adding 0.0 yields a Double
                    // whatever numeric type the padding holds.
                    val fitInsets = EdgeInsets(
                        resolvedPadding.top + 0.0,
                        resolvedPadding.left + 0.0,
                        resolvedPadding.bottom + 0.0,
                        resolvedPadding.right + 0.0
                    )
                    val fitOptions = CameraFitOptions()
                    fitOptions.padding = fitInsets
                    fitOptions.bearing = bearingValue
                    fitOptions.pitch = pitchValue
                    val latLngBounds = Okio__JvmOkioKt.toLatLngBounds(bounds)
                    // ensureLoaded runs before the first native call in this branch, and again
                    // before the projection lookup.
                    NativeAccess.ensureLoaded()
                    // The fit options scope and the native camera are both closed by use.
                    // cameraOptions must therefore copy the result out inside the inner block,
                    // before the native camera is released.
                    val fittedCamera = CameraFitOptionsScope(fitOptions).use { scope ->
                        val nativeCamera = MaplibreNativeC.mln_camera_options_default()
                        nativeCamera.use {
                            val liveHandle = handle.requireLiveHandle()
                            val nativeBounds = MaplibreNativeC.mln_lat_lng_bounds()
                            val southwest = latLngBounds.southwest
                            // The native bounds are built southwest first, then northeast, each
                            // from a fresh native lat/lng. fullBounds, the value of the chained
                            // calls, is what the fit uses.
                            val withSouthwest = nativeBounds.southwest(
                                MaplibreNativeC.mln_lat_lng()
                                    .latitude(southwest.latitude)
                                    .longitude(southwest.longitude)
                            )
                            val northeast = latLngBounds.northeast
                            val fullBounds = withSouthwest.northeast(
                                MaplibreNativeC.mln_lat_lng()
                                    .latitude(northeast.latitude)
                                    .longitude(northeast.longitude)
                            )
                            // Tags.check is applied to the status of the native fit before
                            // cameraOptions reads the native camera it filled.
                            Tags.check(
                                MaplibreNativeC.mln_map_camera_for_lat_lng_bounds(
                                    liveHandle,
                                    fullBounds,
                                    scope.options,
                                    nativeCamera
                                )
                            )
                            MapHandleKt.cameraOptions(nativeCamera)
                        }
                    }

                    // The projection is set to the fitted camera, so the pixel lookup below
                    // reflects where the camera will end, not where it is now.
                    val projection = handle.createProjection()
                    projection.use {
                        it.setCamera(fittedCamera)
                        val size = handle.size
                        // These compute the center of the area left after padding. For example,
                        // width 1000 with left 100 and right 50 gives (1000 + 100 - 50) / 2.0 =
                        // 525.0. Height 800 with top 40 and bottom 0 gives 420.0.
                        val centerX = (size.width + resolvedPadding.left - resolvedPadding.right) / 2.0
                        val centerY = (size.height + resolvedPadding.top - resolvedPadding.bottom) / 2.0
                        NativeAccess.ensureLoaded()
                        val latLng = DoubleArray(2)
                        val core = it.core
                        // addActiveUse(1) and the matching -1 in finally keep the core's use count
                        // balanced even when requireLive or the native call throws.
                        core.addActiveUse(1)
                        try {
                            core.requireLive()
                            Tags.check(
                                AndroidNativeBridge.projectionLatLngForPixel(
                                    it.handleId,
                                    centerX,
                                    centerY,
                                    false,
                                    latLng
                                )
                            )
                        } finally {
                            core.addActiveUse(-1)
                        }
                        // The fitted camera is re-centered on the coordinate found under that
                        // pixel, read from the two slots the native call filled.
                        fittedCamera.center = LatLng(latLng[0], latLng[1])
                    }

                    // The resolved padding is set on the fitted camera before easeTo, so the
                    // camera moves to the fitted view with that padding applied.
                    fittedCamera.padding = resolvedPadding
                    handle.easeTo(fittedCamera, animation)
                    Unit
                } else {
                    `_UtilJvmKt$$ExternalSyntheticLambda0`.`m$3`("Required value was null.")
                    null
                }
            }

            26 -> {
                val adapter = first as NativeSnapshotterAdapter
                // second holds the engine in a reference cell and p1 is the map handle. p2 is the
                // runtime event to react to.
                val (engineRef, handle) = second as ObjectRef<NativeSnapshotEngine?> to p1 as MapHandle
                val event = p2 as RuntimeEvent
                // An unset engine reference throws here, before any event is handled.
                val engineCandidate = engineRef.element
                    ?: throw UninitializedPropertyAccessException("lateinit property candidate has not been initialized")
                // Nothing happens for events from any engine other than the adapter's current one,
                // for event types not listed below, or when there is no terminal operation or it
                // awaits something other than the branch checks for.
                if (adapter.engine === engineCandidate) {
                    val operation = adapter.terminalOperation
                    when (event.type) {
                        4 -> {
                            // Type 4 ends a wait for the style. A new style binding is built for
                            // the handle on the engine's loop, with callbacks that lead back to
                            // the adapter.
                            if (operation != null && operation.awaits == Awaits.Style) {
                                val loop = engineCandidate.loop
                                val evaluator = DefaultStyleCompositionEvaluator()
                                val binding = MlnFfiStyleBinding(
                                    handle,
                                    loop,
                                    `NativeSnapshotterAdapter$$ExternalSyntheticLambda1`(adapter, 1),
                                    `NativeSnapshotterAdapter$$ExternalSyntheticLambda1`(adapter, 2),
                                    evaluator,
                                    null,
                                    null,
                                    `NativeSnapshotterAdapter$$ExternalSyntheticLambda1`(adapter, 3),
                                    `NativeViewport$$ExternalSyntheticLambda0`(6, adapter),
                                    196
                                )
                                // The previous binding, if any, is invalidated before it is
                                // replaced, so the old one is not left valid beside the new one.
                                adapter.styleBinding?.invalidate()
                                adapter.styleBinding = binding
                                // Success is signaled only after the new binding is stored on the
                                // adapter.
                                operation.completion.`makeCompleting$kotlinx_coroutines_core`(Result.success(Unit))
                            }
                        }

                        7 -> {
                            if (operation != null && operation.awaits == Awaits.Style) {
                                val errorMessage = event.message
                                // A null or blank event message falls back to the fixed text. For
                                // example, a message of two spaces fails the operation with
                                // "MapLibre snapshot capture failed".
                                val message =
                                    errorMessage.takeIf { text -> !text.isNullOrBlank() }
                                        ?: "MapLibre snapshot capture failed"
                                operation.completion.`makeCompleting$kotlinx_coroutines_core`(
                                    Result.failure<Unit>(IllegalStateException(message))
                                )
                            }
                        }

                        12, 10 -> {
                            if (operation != null && operation.awaits == Awaits.StillImage) {
                                val errorMessage = event.message
                                val message =
                                    errorMessage.takeIf { text -> !text.isNullOrBlank() }
                                        ?: "MapLibre snapshot capture failed"
                                // For types 12 and 10, a failure recorded by the adapter's
                                // provider takes precedence over an exception built from the event
                                // message.
                                val failure = adapter.providerFailure
                                operation.completion.`makeCompleting$kotlinx_coroutines_core`(
                                    Result.failure<Unit>(failure ?: IllegalStateException(message))
                                )
                            }
                        }

                        9 -> {
                            if (operation != null && operation.awaits == Awaits.StillImage) {
                                // Type 9 renders the still image while the operation still awaits
                                // one.
                                adapter.renderStillImage(engineCandidate, operation)
                            }
                        }

                        11 -> {
                            if (operation != null && operation.awaits == Awaits.StillImage) {
                                // Type 11 marks the operation finished. If it was already
                                // rendered, it completes with the provider failure, which may be
                                // null; otherwise it renders now.
                                operation.finished = true
                                if (operation.rendered) {
                                    operation.completeStillImage(adapter.providerFailure)
                                } else {
                                    adapter.renderStillImage(engineCandidate, operation)
                                }
                            }
                        }
                    }
                }
                // Every path through this branch, handled or ignored, returns Unit.
                Unit
            }

            27 -> {
                // generation arrives boxed in second, and the cast unboxes it to Long.
                val (storage, generation) = first as MlnFfiOfflineStorage to second as Long
                // Logging happens only when the storage has a logger set. The message is passed as
                // a lambda built from generation at debug level.
                if (storage.logger != null) {
                    val message = `UtilKt$$ExternalSyntheticLambda0`(4, generation)
                    MapLog.log(
                        MapLogLevel.Debug,
                        null,
                        message,
                        MapLogSource.Library,
                        null
                    )
                }
                Unit
            }

            28 -> {
                val (node, content) = first as StyleNode to second as ComposableLambdaImpl
                val composer = p1 as GapComposer
                val bits = p2 as Int
                if (composer.shouldExecute(bits and 1, (bits and 0x3) != 2)) {
                    // StyleContent receives the node and content with a fixed changed value rather
                    // than the caller's bits.
                    RememberStyleCompositionKt.StyleContent(
                        node,
                        content,
                        composer,
                        8
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                // Serves every classId not matched above. The captured ObjectRef receives the
                // result, and the captured serializer supplies the coordinates serializer.
                val (result, serializer) = first as ObjectRef<Any> to second as BaseGeometrySerializer
                val (fragment, key) = p1 as StreamingGeoJsonValue to p2 as String
                // Only the key "coordinates" is decoded and answered with true. Every other key
                // returns false and leaves result unchanged.
                if (key != "coordinates") {
                    false
                } else {
                    // The decode runs before the assignment, so an exception thrown while decoding
                    // leaves result with its earlier value.
                    result.element = fragment.decode<Any>(
                        serializer.coordinatesSerializer as KSerializer<Any>
                    )
                    true
                }
            }
        }
    }
}
