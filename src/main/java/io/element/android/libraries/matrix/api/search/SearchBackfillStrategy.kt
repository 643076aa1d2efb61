package io.element.android.libraries.matrix.api.search

/** How the SDK search backfill runs. */
enum class SearchBackfillStrategy {
    /** Now, while the app is in the foreground. */
    FOREGROUND,
}
