/*
 * Builds an Android map on the MapLibre Native FFI runtime and routes user input to it.
 * MaplibreMap loads the supported render backends once and builds a presentation for the chosen
 * backend and screen density. It presents nothing while another owner holds the MapState.
 * Otherwise it runs the style composition against the current style binding and hands the
 * presentation to MapInputHost, which wires focus, keys, rotary, pointer gestures and the surface
 * drawing. createMapRuntime initializes the native bridge once per process, resolves the cache
 * path and main dispatcher, and starts the runtime thread. The remaining helpers group cleanup
 * failures, size snapshots and supply a MapState, using an engine-less runtime in previews.
 */
package org.maplibre.compose.map

import android.view.ViewConfiguration
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.indication
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentCompositionLocalContext
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.rotary.onRotaryScrollEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.io.files.Path
import java.util.concurrent.CancellationException
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.ceil
import kotlin.math.hypot
import kotlin.math.roundToInt
import org.jetbrains.compose.resources.stringResource
import org.maplibre.compose.camera.CameraPosition
import org.maplibre.compose.generated.Res
import org.maplibre.compose.generated.map
import org.maplibre.compose.generated.map_engaged
import org.maplibre.compose.generated.map_not_engaged
import org.maplibre.compose.interaction.MapInteractions
import org.maplibre.compose.interaction.internal.BoxZoomPreview
import org.maplibre.compose.interaction.internal.FeatureClickDispatcher
import org.maplibre.compose.interaction.internal.InputConfiguration
import org.maplibre.compose.interaction.internal.InputFocus
import org.maplibre.compose.interaction.internal.KeyInput
import org.maplibre.compose.interaction.internal.PlatformTransformRouting
import org.maplibre.compose.interaction.internal.RotaryBinding
import org.maplibre.compose.interaction.internal.RotaryGesture
import org.maplibre.compose.interaction.internal.detectMapGestures
import org.maplibre.compose.interaction.internal.rotaryNotchPixels
import org.maplibre.compose.logging.MapLog
import org.maplibre.compose.logging.MapLogSource
import org.maplibre.compose.mlnffi.AndroidContextProvider
import org.maplibre.compose.mlnffi.AndroidMlnFfiPlatform
import org.maplibre.compose.mlnffi.MapRenderBackend
import org.maplibre.compose.mlnffi.MlnFfiRuntime
import org.maplibre.compose.mlnffi.MlnFfiRuntimeOptions
import org.maplibre.compose.mlnffi.normalizeMlnFfiPath
import org.maplibre.compose.resource.MapResourceConfig
import org.maplibre.compose.style.BaseStyle
import org.maplibre.compose.style.MlnFfiStyleBinding
import org.maplibre.compose.style.StyleNode
import org.maplibre.nativeffi.NativeAccess
import org.maplibre.nativeffi.internal.javacpp.AndroidNativeBridge
import org.maplibre.nativeffi.internal.javacpp.MaplibreNativeC
import org.maplibre.nativeffi.render.RenderBackend

/** Hosts the map surface and wires keyboard, rotary, focus and pointer input to the presented session. */
@Composable
internal fun MapInputHost(
    modifier: Modifier,
    state: MapState,
    options: MapViewOptions,
    presentation: ComposeMapPresentation?,
    content: @Composable BoxScope.() -> Unit,
) {
    // The remembered InputFocus reads the presentation through this holder, so it always sees the
    // latest value without being recreated.
    val currentPresentation = rememberUpdatedState(presentation)
    val focusRequester = remember { FocusRequester() }
    // The predicate reports whether a presentation exists right now, so focus logic can refuse
    // engagement once the map is gone.
    val focus = remember { InputFocus { currentPresentation.value != null } }
    val target = presentation?.target
    // Keyed on the session, so a new session starts with a fresh box-zoom preview and no leftover
    // rectangle.
    val boxZoomPreview = remember(target) { BoxZoomPreview() }
    // True only when the state's current attachment adapter is this exact session object
    // (reference identity, not equality).
    val attached = target != null && state.attachmentAuthority.current?.adapter === target
    // Relaunches whenever the session or its attachment flips, so focus learns that a detached map
    // can no longer take input.
    LaunchedEffect(target, attached) { focus.onAttachmentChanged(attached) }
    val labels =
        MapSemanticsLabels(
            map = stringResource(Res.string.map),
            engaged = stringResource(Res.string.map_engaged),
            notEngaged = stringResource(Res.string.map_not_engaged),
        )
    val indication = LocalIndication.current
    // With no presentation, no focus, key, rotary or pointer handling is installed at all.
    val inputModifier =
        if (presentation == null) {
            Modifier
        } else {
            val clicks = presentation.clicks
            val session = presentation.target
            // Bound references let gesture detection ask the click dispatcher about handlers
            // without holding the dispatcher's type.
            val capture = clicks::capture
            val hasHandlers = clicks::hasHandlers
            val interactions = options.interactions
            val bindings = options.uiOptions.bindings
            val rotary = bindings.rotary
            val configuration = InputConfiguration(interactions, bindings)
            val camera = interactions.camera
            val density = LocalDensity.current
            val notchPixels = rotaryNotchPixels()
            val engaged = focus.isEngaged
            val currentConfiguration = rememberUpdatedState(configuration)
            val routing = remember(session) { PlatformTransformRouting() }
            val scope = rememberCoroutineScope()
            val settings = configuration.settings
            // Rebuilt when the session, settings or notch size change. Rotary zoom is enabled only
            // when both the rotary binding and camera zoom are enabled.
            val rotaryGesture =
                remember(session, settings, notchPixels) {
                    val binding =
                        RotaryBinding(
                            rotary.enabled && camera.settings.zoom.enabled,
                            rotary.zoomStepLevels,
                            rotary.idleDuration,
                        )
                    RotaryGesture(session, binding, notchPixels, scope)
                }
            // Keyed on the gesture instance, so a replaced or departing gesture is cancelled and
            // never keeps animating an old session.
            DisposableEffect(rotaryGesture) { onDispose { rotaryGesture.cancel() } }
            // KeyInput reads the configuration through a lambda, so it sees updates without being
            // recreated when the configuration changes.
            val keyInput = remember(session, focus) { KeyInput(session, { currentConfiguration.value }, focus, scope) }
            DisposableEffect(keyInput) { onDispose { keyInput.cancel() } }
            // Pushes the configuration after every successful composition, keeping keyInput in
            // step even when the remember keys are unchanged.
            SideEffect { keyInput.update(configuration) }
            // Also needs a usable notch size: a notch of 0, negative, NaN or infinite pixels means
            // rotary alone does not make the map focusable.
            val rotaryActive =
                rotary.enabled && camera.settings.zoom.enabled && notchPixels > 0f && notchPixels.isFinite()
            val hasCameraKeys = configuration.hasCameraKeys
            // Written during composition, so focus logic knows whether keys can move the camera
            // before the next key event.
            focus.hasKeyBindings = hasCameraKeys
            // Once the camera key bindings go away, the map leaves engaged mode, since engagement
            // would no longer do anything.
            if (!hasCameraKeys) {
                focus.disengage()
            }
            val focusModifier =
                Modifier
                    .semantics {
                        contentDescription = labels.map
                        stateDescription = if (engaged) labels.engaged else labels.notEngaged
                    }.onKeyEvent { event -> focus.onKeyEvent(event, session, keyInput) }
                    .onRotaryScrollEvent { event -> focus.onRotaryScroll(event, session, rotaryGesture) }
                    .onFocusChanged { focusState -> focus.onFocusChanged(focusState, rotaryGesture, keyInput) }
                    .focusRequester(focusRequester)
                    .focusable(hasCameraKeys || rotaryActive || focus.claimedKeys.isNotEmpty())
            // Evaluated at gesture time, so running gestures see the latest settings even though
            // pointerInput restarts only on its own keys.
            val currentSettings = { currentConfiguration.value.settings }
            val context = LocalContext.current
            // The slop test ignores the pointer type and uses straight-line distance. For example,
            // dx = 6 and dy = 8 give 10, which passes a scaled slop of 8.
            val pastTouchSlop =
                remember(context) {
                    val viewConfiguration = ViewConfiguration.get(context)
                    { _: PointerType, dx: Float, dy: Float -> hypot(dx, dy) > viewConfiguration.scaledTouchSlop }
                }
            val view = LocalView.current
            // Remembered per view so the lambda keeps one identity; a new lambda each composition
            // would restart pointerInput.
            val performHaptic = remember(view) { { feedback: Int -> view.performHapticFeedback(feedback) } }
            // The gesture coroutine restarts only when one of these keys changes. The
            // configuration passed in is the one from the composition that started it.
            focusModifier.pointerInput(session, settings, density, pastTouchSlop, performHaptic) {
                detectMapGestures(
                    session,
                    configuration,
                    density,
                    pastTouchSlop,
                    capture,
                    hasHandlers,
                    currentSettings,
                    performHaptic,
                    boxZoomPreview,
                    focusRequester,
                    focus,
                    routing,
                )
            }
        }
    // The input modifiers sit on the outer Box, so they cover both the surface and the overlay
    // content.
    Box(modifier.then(inputModifier)) {
        if (presentation != null) {
            // Keyed on the session, so switching sessions throws away the old surface composition
            // instead of reusing it.
            key(target) {
                presentation.surface(
                    Modifier
                        .fillMaxSize()
                        .drawWithContent {
                            // The preview is drawn after the map content so the zoom rectangle
                            // appears on top of the tiles.
                            drawContent()
                            boxZoomPreview.draw(this)
                        }.indication(focus.indicationInteractions, indication),
                )
            }
        }
        // Overlay content is emitted after the surface, so it draws above the map.
        content()
    }
}

/**
 * Public entry point: shows the map for a MapState with the given padding, camera limits, render
 * options, interactions and UI options. The content lambda is drawn as an overlay above the map.
 */
@Composable
public fun MaplibreMap(
    modifier: Modifier,
    state: MapState,
    contentPadding: PaddingValues,
    cameraConstraints: CameraConstraints = CameraConstraints.Standard,
    renderOptions: RenderOptions,
    interactions: MapInteractions,
    uiOptions: MapUiOptions,
    content: @Composable BoxScope.() -> Unit,
) {
    // Previews cannot load the native engine, so they only show a placeholder.
    if (LocalInspectionMode.current) {
        // Fills the given bounds with plain gray, and no runtime, state attachment or input
        // handling is set up.
        Box(modifier.fillMaxSize().background(Color.Gray))
        return
    }
    // One token per MapState identifies this call as an owner, so the state can tell this map
    // apart from another map using it.
    val ownerToken = remember(state) { MapPresentationOwnerToken() }
    val viewOptions = MapViewOptions(contentPadding, cameraConstraints, renderOptions, interactions, uiOptions)
    // Everything below is torn down and rebuilt when a different MapState is passed.
    key(state, Unit) {
        val logger = state.runtime.logger
        // Loaded once per state. A load failure is logged and becomes an empty set, so the map
        // still falls back to a backend below.
        val backends =
            remember {
                tryLoadRuntimeBackends().getOrElse { error ->
                    logger?.error(MapLogSource.Library, "Could not load the MapLibre Native FFI runtime", error)
                    emptySet()
                }
            }
        // Takes the first supported backend in RenderBackend.entries order (the sets keep
        // insertion order), or OpenGL when none was reported.
        val backend = remember(backends) { backends.firstOrNull() ?: MapRenderBackend.OpenGl }
        val presentation =
            key(AndroidRenderMode.Surface, backend) {
                val surface: @Composable (Modifier, Boolean) -> Unit = { surfaceModifier, canPresentFrames ->
                    AndroidMapSurface(backend, backends, viewOptions, surfaceModifier, canPresentFrames)
                }
                val presentSession = { session: MlnFfiMapSession, binding: MapPresentationBinding ->
                    ComposeMapPresentation(
                        target = session,
                        clicks = binding.clicks,
                        surface = { surfaceModifier: Modifier ->
                            MlnFfiMapSurfaceContent(session, viewOptions, surfaceModifier, surface)
                        },
                    )
                }
                // Combines backend and density, so a density change rebuilds the engine
                // presentation under the key below.
                val compatibility = NativeEngineCompatibility(backend, LocalDensity.current.density)
                key(compatibility) {
                    val present: @Composable (MapPresentationBinding) -> ComposeMapPresentation? = { binding ->
                        rememberEnginePresentation(compatibility, state, binding, presentSession)
                    }
                    // The attachment pairs this state with this owner token and is what reserves
                    // the state for this map.
                    val attachment = remember(state, ownerToken) { MapStateAttachment(state, ownerToken) }
                    // Another owner still holds the map state, so nothing is presented here.
                    val heldByOtherOwner =
                        !attachment.isReserved &&
                            state.lifecycle.let { lifecycle ->
                                lifecycle.requireMain()
                                val held = lifecycle.attachment
                                held != null && !held.releasing && held.owner !== ownerToken
                            }
                    if (heldByOtherOwner) {
                        null
                    } else {
                        // Holds the style binding set through the state callbacks and cleared on
                        // detach. Style composition and click dispatch both read it.
                        val bindingState = remember { mutableStateOf<MlnFfiStyleBinding?>(null) }
                        val styleContent = state.styleContent
                        val binding = bindingState.value
                        // IDs are gathered in declaration order, and the LinkedHashSet drops
                        // duplicate source IDs.
                        val sourceIds =
                            state.style.declarations
                                .get()
                                .revision.sources
                                .mapTo(LinkedHashSet()) { it.id }
                        val layerIds =
                            state.style.declarations
                                .get()
                                .revision.layers
                                .mapTo(LinkedHashSet()) { it.definition.id }
                        val resourceCommands = remember(state) { state.styleAuthority.resourceCommands() }
                        val localContext = currentCompositionLocalContext
                        // Reset to null whenever the style content or binding changes, so no style
                        // node outlives its binding.
                        val styleNode = remember(styleContent, binding) { mutableStateOf<StyleNode?>(null) }
                        val parentContext = rememberCompositionContext()
                        val styleScope = rememberCoroutineScope()
                        val currentLocals = rememberUpdatedState(localContext)
                        val currentResourceCommands = rememberUpdatedState(resourceCommands)
                        // A style composition exists only while a binding exists. It is disposed
                        // and rebuilt when the content or binding changes.
                        DisposableEffect(styleContent, binding) {
                            val composition =
                                binding?.let {
                                    StyleComposition(
                                        it,
                                        styleScope,
                                        sourceIds,
                                        layerIds,
                                        parentContext,
                                        currentLocals,
                                        styleContent,
                                        styleNode,
                                        currentResourceCommands,
                                    )
                                }
                            onDispose { composition?.dispose() }
                        }
                        // Read on every composition, so the click registration and callbacks below
                        // follow the state's current attachment.
                        val current = state.attachmentAuthority.current
                        val currentInteractions = rememberUpdatedState(viewOptions.interactions)
                        // View options reach the state only after the composition commits, never
                        // from a discarded composition.
                        SideEffect { state.updateViewOptions(viewOptions) }
                        val currentStyleNode = rememberUpdatedState(styleNode)
                        // Remembered per state. It reads the style node, binding and interactions
                        // through state holders, so it stays current without being rebuilt.
                        val clicks =
                            remember(state) {
                                FeatureClickDispatcher(state, currentStyleNode, bindingState, currentInteractions)
                            }
                        val clickScope = rememberCoroutineScope()
                        // Re-registered whenever the current attachment changes, and the previous
                        // registration is disposed first.
                        DisposableEffect(current, clicks) {
                            val registration = clicks.register(current, clickScope, state, currentInteractions)
                            onDispose { registration.dispose() }
                        }
                        // Rebuilt when the attachment or the current attachment changes. The only
                        // hook given here stores the style binding the state reports.
                        val callbacks =
                            remember(attachment, current) {
                                MapStateCallbacks(state) { styleBinding: MlnFfiStyleBinding? ->
                                    bindingState.value = styleBinding
                                }
                            }
                        // Attach passes the latest view options to the session; detach releases
                        // the reservation and drops the style binding so style composition stops.
                        val attach = { session: MlnFfiMapSession -> attachment.attach(state, session, viewOptions) }
                        val detach = {
                            attachment.release()
                            bindingState.value = null
                        }
                        present(MapPresentationBinding(attach, detach, callbacks, clicks))
                    }
                }
            }
        // Always composed, even while another owner holds the state; then the presentation is null
        // and only the overlay gets input-free space.
        MapInputHost(
            modifier = modifier.fillMaxSize(),
            state = state,
            options = viewOptions,
            presentation = presentation,
        ) {
            MapOverlay(state, contentPadding) { content() }
        }
    }
}

/** Shows the session's surface and covers it with the load color until frames can be presented. */
@Composable
internal fun MlnFfiMapSurfaceContent(
    session: MlnFfiMapSession,
    options: MapViewOptions,
    modifier: Modifier,
    content: @Composable (modifier: Modifier, canPresentFrames: Boolean) -> Unit,
) {
    // Read once per composition, so the placeholder goes away on the first recomposition after
    // frames become available.
    val canPresentFrames = session.canPresentFrames
    Box(modifier) {
        content(Modifier.fillMaxSize(), canPresentFrames)
        // The load color covers the surface until frames can be presented, hiding whatever the
        // surface shows before then.
        if (!canPresentFrames) {
            Box(
                Modifier
                    .matchParentSize()
                    .background(options.uiOptions.loadColor)
                    .testTag("maplibre-map-load-placeholder"),
            )
        }
    }
}

/**
 * Flattens nested MapCleanupException groups into one list and skips a throwable already present
 * by identity. For example, a group holding A and another group holding A and B adds only A and B.
 */
internal fun addCleanupFailure(
    failure: Throwable,
    failures: MutableList<Throwable>,
) {
    if (failure is MapCleanupException) {
        failure.failures.forEach { addCleanupFailure(it, failures) }
    } else if (failures.none { it === failure }) {
        failures += failure
    }
}

/**
 * An Error in the list wins and is returned as is. Otherwise all failures are wrapped in one
 * MapCleanupException; an empty list is success.
 */
internal fun cleanupResult(
    message: String,
    failures: List<Throwable>,
): Result<Unit> {
    if (failures.isEmpty()) return Result.success(Unit)
    val fatal = failures.firstOrNull { it is Error }
    return Result.failure(fatal ?: MapCleanupException(message, failures))
}

/** Creates a runtime with an on-disk cache in the application's cache directory. */
public fun createMapRuntime(options: MapRuntimeOptions = MapRuntimeOptions.Standard): MapRuntime {
    // Only the cache size and main dispatcher are carried into a fresh options value.
    val validated = MapRuntimeOptions(options.maximumCacheSizeBytes, options.mainDispatcher)
    // Double-checked under a lock, so the native bridge is initialized once per process. If
    // initialize returns false, check throws and the flag stays false, so a later call tries
    // again.
    if (!AndroidMlnFfiPlatform.initialized) {
        synchronized(AndroidMlnFfiPlatform) {
            if (!AndroidMlnFfiPlatform.initialized) {
                val context = AndroidContextProvider.context
                NativeAccess.ensureLoaded()
                check(AndroidNativeBridge.initialize(context))
                AndroidMlnFfiPlatform.initialized = true
            }
        }
    }
    // The cache database lives in the app cache directory, which the system may clear.
    val cachePath = Path(AndroidContextProvider.context.cacheDir.resolve("maplibre-cache.db").absolutePath)
    val requestedDispatcher = validated.mainDispatcher
    // The standard dispatcher and Dispatchers.Main are both replaced by Main.immediate, which may
    // come back null when no main dispatcher is installed. Any other dispatcher is used as given.
    val mainDispatcher =
        if (requestedDispatcher === MapRuntimeOptions.Standard.mainDispatcher || requestedDispatcher === Dispatchers.Main) {
            platformMainDispatcher()
        } else {
            requestedDispatcher
        }
    var runtimeOptions = MlnFfiRuntimeOptions(cachePath, validated.maximumCacheSizeBytes, MapLog, mainDispatcher)
    // When normalization changes the path, the options are rebuilt with the normalized path.
    val normalizedPath = normalizeMlnFfiPath(cachePath)
    if (normalizedPath != cachePath) {
        runtimeOptions = MlnFfiRuntimeOptions(normalizedPath, validated.maximumCacheSizeBytes, MapLog, mainDispatcher)
    }
    val resources = MapResourceConfig(runtimeOptions.logger)
    // A null dispatcher is probed again, and the result may still be null.
    val callbackDispatcher = runtimeOptions.mainDispatcher ?: platformMainDispatcher()
    val runtime = MlnFfiRuntime(runtimeOptions, resources)
    val mapRuntime =
        MapRuntime(
            engine = runtime,
            awaitClosed = { runtime.awaitClosed() },
            logger = runtimeOptions.logger,
            requestClose = { runtime.requestClose() },
            mainDispatcher = callbackDispatcher,
            close = { runtime.close() },
            resources = resources,
        )
    // Engine failures mark the public runtime as failed, so callers holding the MapRuntime can
    // observe them.
    runtime.onFailure = { cause -> mapRuntime.markFailed(cause) }
    // The started and accepting flags are checked and set under acceptLock. A second start, or a
    // start after the runtime stopped accepting, throws IllegalStateException.
    runtime.acceptLock.lock()
    try {
        check(!runtime.started) { "MapLibre runtime was already started" }
        check(runtime.accepting) { "MapLibre runtime was stopped" }
        runtime.started = true
    } finally {
        runtime.acceptLock.unlock()
    }
    // If the thread cannot start, the runtime is failed, queued tasks are rejected, offline users
    // are told it is closing, and completion is finished so waiters are released. Then the error
    // is rethrown.
    try {
        runtime.thread.start()
        return mapRuntime
    } catch (error: Throwable) {
        runtime.fail(error)
        runtime.rejectQueuedTasks(error, ArrayList())
        runtime.onOfflineClosing(error)
        runtime.completion.complete(Result.success(Unit))
        throw error
    }
}

/** Converts a snapshot request's size into whole logical and physical pixel dimensions. */
internal fun extent(request: MapSnapshotRequest): MapExtent {
    val size = request.size
    // Sizes are rounded to whole logical pixels and kept at least 1. For example, 100.4 by 0.3 dp
    // gives 100 by 1.
    val width = size.width.value.roundToInt().coerceAtLeast(1)
    val height = size.height.value.roundToInt().coerceAtLeast(1)
    val density = request.density.density.toDouble()
    // A density that is NaN, infinite, zero or negative falls back to 1.0.
    val scale = if (density.isFinite() && density > 0.0) density else 1.0
    if (width > 0 && height > 0) {
        // Physical size rounds up. For example, 100 logical pixels at density 2.625 give
        // ceil(262.5) = 263.
        return MapExtent(
            width,
            height,
            scale,
            maxOf(1, ceil(width * scale).toInt()),
            maxOf(1, ceil(height * scale).toInt()),
        )
    }
    return MapExtent.Empty
}

internal fun platformMainDispatcher(): MainCoroutineDispatcher? =
    try {
        // Touching Main.immediate and calling isDispatchNeeded makes a missing main dispatcher
        // fail here with IllegalStateException, instead of later during an engine callback.
        Dispatchers.Main.immediate.apply { isDispatchNeeded(EmptyCoroutineContext) }
    } catch (cause: IllegalStateException) {
        MapLog.error(MapLogSource.Platform, "MapLibre Compose needs a main dispatcher to deliver engine callbacks. None is installed. Add the platform's kotlinx-coroutines main dispatcher, or pass mainDispatcher in MapRuntimeOptions.", cause)
        null
    }

@Composable
public fun rememberMapState(
    baseStyle: BaseStyle.Uri = BaseStyle.Demo,
    cameraPosition: CameraPosition = CameraPosition(),
    styleContent: @Composable () -> Unit = {},
): MapState {
    val runtime =
        if (!LocalInspectionMode.current) {
            // Outside previews every state shares the process-wide default runtime.
            DefaultMapRuntime.instance
        } else {
            // Previews get a runtime without an engine that runs its callbacks in place.
            val previewRuntime =
                remember {
                    // A runtime with no engine whose callbacks run in place. It is closed when the
                    // preview leaves composition.
                    MapRuntime(
                        engine = null,
                        awaitClosed = {},
                        logger = null,
                        mainDispatcher = UnconfinedMain,
                    )
                }
            DisposableEffect(previewRuntime) { onDispose { previewRuntime.close() } }
            previewRuntime
        }
    // The state keeps one stable lambda that always calls the newest styleContent, so passing a
    // new lambda never rebuilds the state.
    val currentStyleContent = rememberUpdatedState(styleContent)
    val content = remember<@Composable () -> Unit> { { currentStyleContent.value() } }
    // Only the camera position is saved. Restoring rebuilds the state with the current runtime,
    // base style and content, and a different runtime gives a new state.
    val mapState =
        rememberSaveable(
            runtime,
            saver =
                Saver<MapState, CameraPosition>(
                    save = { it.cameraPosition },
                    restore = { saved -> MapState(runtime, baseStyle, saved, content) },
                ),
        ) {
            MapState(runtime, baseStyle, cameraPosition, content)
        }
    // Applied after each commit, so changing baseStyle updates the existing state instead of
    // creating a new one.
    SideEffect { mapState.baseStyle = baseStyle }
    // The state is released when it leaves composition.
    DisposableEffect(mapState) { onDispose { mapState.release() } }
    return mapState
}

internal fun Throwable.toSnapshotFailure(): Throwable {
    // Cancellation and Errors pass through unwrapped, and an existing MapSnapshotException is not
    // wrapped twice.
    if (this is CancellationException || this is Error) return this
    if (this is MapSnapshotException) return this
    // The reason is the message, or the class name if there is none. For example,
    // IOException("timeout") becomes "Snapshot capture failed: timeout".
    val reason = message ?: this::class.simpleName ?: ""
    return MapSnapshotException("Snapshot capture failed: $reason", this)
}

/** Loads the native library and reports which render backends it supports. */
internal fun tryLoadRuntimeBackends(): Result<Set<MapRenderBackend>> =
    try {
        NativeAccess.ensureLoaded()
        // Each RenderBackend whose native bit is set in the returned mask counts as supported,
        // kept in enum order.
        val mask = MaplibreNativeC.mln_supported_render_backend_mask()
        val supported = RenderBackend.entries.filterTo(LinkedHashSet()) { (it.nativeMask and mask) != 0 }
        Result.success(
            supported.mapNotNullTo(LinkedHashSet()) { backend ->
                when (backend) {
                    RenderBackend.Metal -> MapRenderBackend.Metal
                    RenderBackend.Vulkan -> MapRenderBackend.Vulkan
                    RenderBackend.OpenGl -> MapRenderBackend.OpenGl
                    else -> null
                }
            },
        )
    } catch (error: Throwable) {
        // VirtualMachineError such as OutOfMemoryError is rethrown. Any other throwable, including
        // a failed library link, becomes a failed Result.
        if (error is VirtualMachineError) throw error
        Result.failure(error)
    }
