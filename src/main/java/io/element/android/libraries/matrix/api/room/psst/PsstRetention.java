package io.element.android.libraries.matrix.api.room.psst;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Values ascend; for example 300000 ms = 5 min × 60 s × 1000 ms.
 */
public abstract class PsstRetention {
    // Retention durations in milliseconds: 5 minutes, 1 hour, 1 day, 1 week.
    public static final List<Long> choices = CollectionsKt.listOf(300000L, 3600000L, 86400000L, 604800000L);
}
