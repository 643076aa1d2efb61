/*
 * Bundles the dispatcher that SDK calls switch onto, defaulting to Dispatchers.IO.
 */
package io.element.android.libraries.core.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

data class CoroutineDispatchers(
    val io: CoroutineDispatcher = Dispatchers.IO,
)
