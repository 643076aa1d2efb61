package io.element.android.libraries.designsystem.modifiers

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Clickable with the theme's ripple. */
fun Modifier.niceClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
