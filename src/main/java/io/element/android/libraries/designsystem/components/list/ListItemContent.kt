package io.element.android.libraries.designsystem.components.list

/** What a list row shows at its end. */
sealed interface ListItemContent {
    data class Switch(val checked: Boolean) : ListItemContent
}
