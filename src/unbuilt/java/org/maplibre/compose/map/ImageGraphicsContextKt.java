/*
 * Runs image work on the default pool, capped at one task at a time.
 */
package org.maplibre.compose.map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Single-threaded dispatcher for image work. */
public abstract class ImageGraphicsContextKt {
    public static final CoroutineDispatcher imageDispatcher = Dispatchers.Default.limitedParallelism(1);
}
