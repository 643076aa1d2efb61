/*
 * Holds one shared list of the fully qualified class names of Timber, its Forest and Tree types,
 * and RustTracingTree.
 */
package io.element.android.libraries.matrix.impl.tracing;

import java.util.List;

import okio._SegmentedByteString;

import timber.log.Timber;

public abstract class RustTracingTreeKt {
    public static final List fqcnIgnore = _SegmentedByteString.listOf(new String[]{Timber.class.getName(), Timber.Forest.class.getName(), Timber.Tree.class.getName(), RustTracingTree.class.getName()});
}
