package io.element.android.libraries.designsystem.components.dialogs

/** One choice of a selection dialog. */
data class ListOption(val title: String)
