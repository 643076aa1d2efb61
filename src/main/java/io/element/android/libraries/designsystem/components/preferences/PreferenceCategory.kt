package io.element.android.libraries.designsystem.components.preferences

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

/** A group of settings rows, set apart from what follows by a divider. */
@Composable
fun PreferenceCategory(content: @Composable ColumnScope.() -> Unit) {
    Column {
        content()
        HorizontalDivider()
    }
}
