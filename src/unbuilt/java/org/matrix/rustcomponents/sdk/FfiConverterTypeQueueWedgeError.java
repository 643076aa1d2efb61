/*
 * Declares an abstract converter type, parameterised with UCollectionsKt, that adds no members of
 * its own.
 */
package org.matrix.rustcomponents.sdk;

import kotlin.collections.UCollectionsKt;

public abstract class FfiConverterTypeQueueWedgeError implements FfiConverterRustBuffer<UCollectionsKt> {
}
