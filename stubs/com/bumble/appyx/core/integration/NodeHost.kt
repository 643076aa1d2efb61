/*
 * Stand-in for the navigation library's NodeHost (appyx core): shows one node in a Compose screen.
 * The node is built once and its lifecycle follows the screen's (resumed while the screen is, and
 * destroyed when the host leaves the composition).
 */
package com.bumble.appyx.core.integration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node

@Composable
fun <N : Node> NodeHost(modifier: Modifier = Modifier, factory: (BuildContext) -> N) {
    val node = remember { factory(BuildContext()) }
    val hostLifecycle = LocalLifecycleOwner.current.lifecycle
    DisposableEffect(node, hostLifecycle) {
        val observer = LifecycleEventObserver { _, _ -> node.updateLifecycleState(hostLifecycle.currentState) }
        hostLifecycle.addObserver(observer)
        onDispose {
            hostLifecycle.removeObserver(observer)
            node.updateLifecycleState(Lifecycle.State.DESTROYED)
        }
    }
    node.View(modifier)
}
