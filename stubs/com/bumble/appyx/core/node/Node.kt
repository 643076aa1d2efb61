/*
 * Stand-in for the navigation library's node (appyx core): a screen with its own lifecycle and a
 * Compose view. Its lifecycle is set by its host (NodeHost); navigateUp() asks its plugins.
 */
package com.bumble.appyx.core.node

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.plugin.Plugin
import com.bumble.appyx.core.plugin.UpNavigationHandler

open class Node(
    @Suppress("UNUSED_PARAMETER") buildContext: BuildContext,
    val plugins: List<Plugin> = emptyList(),
) : LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    @Composable
    open fun View(modifier: Modifier) = Unit

    /** Moves this node's lifecycle to [state]; called by its host. */
    fun updateLifecycleState(state: Lifecycle.State) {
        lifecycleRegistry.currentState = state
    }

    /** Goes up from this node: the first plugin that handles it (the host gives one) does. */
    fun navigateUp() {
        plugins.filterIsInstance<UpNavigationHandler>().any { it.handleUpNavigation() }
    }
}
