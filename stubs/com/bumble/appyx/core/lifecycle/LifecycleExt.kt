/*
 * Stand-in for the navigation library's lifecycle helper (appyx core): a callback on each resume.
 */
package com.bumble.appyx.core.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

fun Lifecycle.subscribe(onResume: () -> Unit = {}) {
    addObserver(LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_RESUME) onResume() })
}
