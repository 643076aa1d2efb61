/*
 * Wraps Material 3's TopAppBar, whose API is still marked experimental.
 */
package io.element.android.libraries.designsystem.theme.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * The opt-in here covers the experimental API, so callers do not need one.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBar(
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit = {},
) {
    androidx.compose.material3.TopAppBar(title = title, navigationIcon = navigationIcon)
}
