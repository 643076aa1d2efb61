/*
 * Exposes a shared default that a synchronized Kotlin lazy builds once, on first access, so
 * concurrent callers all get the same instance.
 */
package org.maplibre.compose.mlnffi;

import kotlin.SynchronizedLazyImpl;

import org.maplibre.compose.layers.AnchorKt$$ExternalSyntheticLambda0;

public abstract class AndroidEglDisplay {
    public static final SynchronizedLazyImpl default$delegate;

    static {
        AnchorKt$$ExternalSyntheticLambda0 initializer =
                new AnchorKt$$ExternalSyntheticLambda0(21);
        default$delegate = new SynchronizedLazyImpl(initializer);
    }
}
