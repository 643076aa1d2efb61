/*
 * Renders the call window in Compose from the controller's snapshot state. ElementCallWindow
 * collects the snapshot and starts effects that keep the spotlight memory in step with the call
 * tiles. It then either clears the picture-in-picture tile while the stage is mounted, or shows
 * the call screen with its animated maximize transition, permission requests and back handling. A
 * floating window is drawn over the whole area when the stage is mounted, or over the controller's
 * picture-in-picture rect otherwise, and it dims while its content reports normal dim progress.
 * Each permission request goes through an activity result launcher, and its result is passed to
 * the controller.
 */
package io.element.android.call.ui

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.round
import io.element.android.call.api.ElementCallSnapshot
import io.element.android.call.api.ElementCallWindowRect
import io.element.android.call.impl.DefaultElementCallController
import kotlin.math.roundToInt

@Composable
internal fun ElementCallWindow(
    controller: DefaultElementCallController,
    isStageMounted: Boolean,
    onStageBackPress: () -> Unit,
    onStageHangup: () -> Unit,
    showInPictureInPicture: Boolean,
    onStageVisibilityClick: (() -> Unit)?,
) {
    // Nothing is drawn until the controller has a snapshot. The early return also skips every
    // remember and effect below, so they start only once state exists.
    val snapshot = controller.state.collectAsState().value ?: return
    val spotlightMemory = rememberCallSpotlightMemory(controller)

    CallLayoutEffects(
        controller = controller,
        snapshot = snapshot,
        spotlightMemory = spotlightMemory,
    )

    val pipEntry = controller.pictureInPictureEntry.collectAsState().value
    // With the stage mounted, UnmountedStageWindow gets isVisible false and so clears the
    // picture-in-picture tile. Otherwise the call screen decides visibility from its transition.
    if (isStageMounted) {
        UnmountedStageWindow(
            controller = controller,
            snapshot = snapshot,
            spotlightMemory = spotlightMemory,
            isVisible = false,
        )
    } else {
        CallScreenWindow(
            controller = controller,
            snapshot = snapshot,
            spotlightMemory = spotlightMemory,
            showInPictureInPicture = showInPictureInPicture,
            onBackPress = onStageBackPress,
            onHangUp = onStageHangup,
        )
    }

    // The floating window needs either a mounted stage, where it fills the area, or a controller
    // rect. With neither, nothing more is drawn.
    val isPipVisible = isStageMounted || pipEntry != null
    if (!isPipVisible) return

    val pipNormalDimProgress = remember { mutableStateOf(false) }
    // The lambda is rebuilt only when isStageMounted changes. Because the dim flag is read inside
    // the layer block, a dim change updates only the layer. Example: not mounted and dimmed gives
    // alpha 0.4; mounted always gives 1.
    val windowGraphicsLayer = remember<GraphicsLayerScope.() -> Unit>(isStageMounted) {
        {
            alpha = if (!isStageMounted && pipNormalDimProgress.value) 0.4f else 1f
        }
    }
    // The rect is dropped while the stage is mounted, so AtWindowRect then fills the whole area.
    AtWindowRect(
        rect = pipEntry.takeIf { !isStageMounted },
        modifier = Modifier
            .graphicsLayer(windowGraphicsLayer)
            .background(Color.Black, RectangleShape),
    ) {
        WindowContent(
            snapshot = snapshot,
            controller = controller,
            spotlightMemory = spotlightMemory,
            onClick = onStageVisibilityClick,
            onNormalDimProgress = { pipNormalDimProgress.value = it },
        )
    }
}

/** Places [content] over [rect] given in window coordinates, or over the whole area when there is no rect. */
@Composable
private fun AtWindowRect(
    rect: ElementCallWindowRect?,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // Holds this box's position in the window, refreshed after each layout pass. It starts at zero
    // until the first positioning callback runs.
    val windowOffset = remember { mutableStateOf(IntOffset.Zero) }
    Box(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned { coordinates ->
                windowOffset.value = coordinates.positionInWindow().round()
            },
    ) {
        Box(
            modifier = if (rect == null) {
                Modifier.fillMaxSize()
            } else {
                Modifier
                    // The rect is relative to the window, this box may not start at the window origin.
                    .offset { IntOffset(rect.x.roundToInt(), rect.y.roundToInt()) - windowOffset.value }
                    .layout { measurable, _ ->
                        val width = rect.width.roundToInt()
                        val height = rect.height.roundToInt()
                        // Fixed constraints force the content to the rounded rect size whatever
                        // the parent allows. Example: a 120.4 by 200.6 rect gives 120 by 201
                        // pixels, and with rect.x 100 and this box at window x 20 the offset is
                        // 80.
                        val placeable = measurable.measure(Constraints.fixed(width, height))
                        layout(width, height) {
                            placeable.place(0, 0)
                        }
                    }
            },
        ) {
            content()
        }
    }
}

@Composable
private fun CallLayoutEffects(
    controller: DefaultElementCallController,
    snapshot: ElementCallSnapshot,
    spotlightMemory: CallSpotlightMemory,
) {
    // Layout observation runs for as long as this composable stays with the same controller, and
    // restarts only if the controller changes.
    LaunchedEffect(controller) {
        controller.observeCallLayout()
    }
    // Tiles are recomputed only for a new snapshot. The effect below reruns only when the
    // resulting tile value differs, and then passes the tiles to the spotlight memory.
    val tiles = remember(snapshot) { callTiles(snapshot) }
    LaunchedEffect(tiles) {
        spotlightMemory.onTilesChanged(tiles)
    }
}

@Composable
private fun UnmountedStageWindow(
    controller: DefaultElementCallController,
    snapshot: ElementCallSnapshot,
    spotlightMemory: CallSpotlightMemory,
    isVisible: Boolean,
) {
    // The candidate is picked from the snapshot and the remembered spotlight id. A candidate that
    // is a ringing callee is discarded, so no tile is set for it.
    val entry = pictureInPictureCandidate(snapshot, spotlightMemory.spotlightId)
        ?.takeUnless(PictureInPictureCandidate::isRingingCallee)
    val entryId = entry?.id
    // Reports the entry id only while visible and null otherwise. The effect reruns whenever
    // visibility or the id changes.
    LaunchedEffect(isVisible, entryId) {
        controller.setPictureInPictureTile(entryId.takeIf { isVisible })
    }
}

@Composable
private fun CallScreenWindow(
    controller: DefaultElementCallController,
    snapshot: ElementCallSnapshot,
    spotlightMemory: CallSpotlightMemory,
    showInPictureInPicture: Boolean,
    onBackPress: () -> Unit,
    onHangUp: () -> Unit,
) {
    val permissions = rememberCallPermissions(controller, snapshot)
    // The maximized flag drives keeping the screen on, the transition target and the back handler.
    val openFullScreen = snapshot.isMaximized

    // Maps navigator actions onto the stage callbacks and the permission requests. It is rebuilt
    // only when the permissions object changes.
    val navigator = remember(permissions) {
        object : CallNavigator {
            override fun minimize() = onBackPress()
            override fun hangUp() = onHangUp()
            override fun requestMicrophonePermission() = permissions.requestMicrophone()
            override fun requestCameraPermission() = permissions.requestCamera()
        }
    }

    KeepScreenOn(openFullScreen)

    // Created once with the current value, so the first composition shows the screen without
    // animating. After that, each recomposition only moves the target.
    val transitionState = remember { MutableTransitionState(openFullScreen) }
    transitionState.targetState = openFullScreen

    // While entering, current is false and target is true; while exiting, current stays true until
    // the animation ends. Either way the tile is reported for as long as the maximized screen is
    // on screen or animating.
    UnmountedStageWindow(
        controller = controller,
        snapshot = snapshot,
        spotlightMemory = spotlightMemory,
        isVisible = transitionState.currentState || transitionState.targetState,
    )
    MaximizedCall(
        transitionState = transitionState,
        controller = controller,
        navigator = navigator,
        spotlightMemory = spotlightMemory,
        showInPictureInPicture = showInPictureInPicture,
    )
    // Back is intercepted only while maximized, and it runs the same callback as minimize.
    if (openFullScreen) {
        BackHandler(onBack = onBackPress)
    }
}

@Composable
private fun rememberCallPermissions(
    controller: DefaultElementCallController,
    snapshot: ElementCallSnapshot,
): CallPermissions {
    val context = LocalContext.current

    // There are three launchers, one per request kind, and each passes its result straight to the
    // matching controller handler.
    val startForCarPermissionResult = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { result ->
        controller.onCarPermissionResult(result)
    }
    val startForAudioPermissionResult = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { result ->
        controller.onAudioPermissionResult(result)
    }
    val startForCameraPermissionResult = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
    ) { result ->
        controller.onVideoCapturePermissionResult(result)
    }

    val callData = snapshot.callData

    // Reruns when the connection changes. With a connection, it requests permissions through the
    // car launcher; without one, it reports a null result.
    LaunchedEffect(
        key1 = snapshot.connection,
    ) {
        if (snapshot.connection != null) {
            requestCallPermissions(
                context = context,
                launcher = startForCarPermissionResult,
            )
        } else {
            controller.onCarPermissionResult(null)
        }
    }

    // Requests audio permissions only for an audio call whose microphone permission is not yet
    // granted. In every other case it reports a null result.
    LaunchedEffect(
        key1 = callData.isAudioCall,
        key2 = snapshot.isMicrophonePermissionGranted,
    ) {
        if (callData.isAudioCall && !snapshot.isMicrophonePermissionGranted) {
            requestCallPermissions(
                context = context,
                launcher = startForAudioPermissionResult,
            )
        } else {
            controller.onAudioPermissionResult(null)
        }
    }

    // Remembered per controller, so the lambdas keep the context and launchers from the
    // composition that created them. The first lambda uses the audio launcher and the second the
    // camera launcher.
    return remember(controller) {
        CallPermissions(
            {
                requestCallPermissions(
                    context = context,
                    launcher = startForAudioPermissionResult,
                )
            },
            {
                requestCallPermissions(
                    context = context,
                    launcher = startForCameraPermissionResult,
                )
            },
        )
    }
}

/**
 * Sets the pivot at the horizontal centre of the top edge, so the maximized screen grows from the
 * top and shrinks back toward it.
 */
internal val FROM_THE_BAR = TransformOrigin(0.5f, 0f)

/**
 * A damping ratio of 1 makes the scale settle without overshoot.
 */
private val MAXIMIZE_SCALE_SPEC = spring<Float>(
    stiffness = Spring.StiffnessMediumLow,
    dampingRatio = 1.0f,
)
/**
 * Fades in and out over 140 milliseconds.
 */
private val MAXIMIZE_FADE_SPEC = tween<Float>(durationMillis = 140)

@Composable
private fun MaximizedCall(
    transitionState: MutableTransitionState<Boolean>,
    controller: DefaultElementCallController,
    navigator: CallNavigator,
    spotlightMemory: CallSpotlightMemory,
    showInPictureInPicture: Boolean,
) {
    // The shared transition state drives enter and exit. On enter the screen scales from 93
    // percent to full size while fading in, and on exit it does the reverse.
    AnimatedVisibility(
        visibleState = transitionState,
        enter = fadeIn(MAXIMIZE_FADE_SPEC) + scaleIn(
            transformOrigin = FROM_THE_BAR,
            animationSpec = MAXIMIZE_SCALE_SPEC,
            initialScale = 0.93f,
        ),
        exit = fadeOut(MAXIMIZE_FADE_SPEC) + scaleOut(
            transformOrigin = FROM_THE_BAR,
            animationSpec = MAXIMIZE_SCALE_SPEC,
            targetScale = 0.93f,
        ),
    ) {
        MaximizedCallScreen(
            controller = controller,
            navigator = navigator,
            spotlightMemory = spotlightMemory,
            showInPictureInPicture = showInPictureInPicture,
        )
    }
}
