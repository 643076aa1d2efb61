/*
 * Stand-in for the navigation library's node plugins (appyx core): Plugin, and UpNavigationHandler,
 * through which a node's navigateUp() reaches its host.
 */
package com.bumble.appyx.core.plugin

interface Plugin

interface UpNavigationHandler : Plugin {
    /** True when it went up. */
    fun handleUpNavigation(): Boolean
}
