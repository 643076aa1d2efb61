/*
 * Creates, but does not start, a daemon thread named maplibre-compose-runtime whose runnable wraps
 * the supplied body; as a daemon it won't keep the JVM alive on its own.
 */
package org.maplibre.compose.mlnffi;

import androidx.work.ListenableFutureKt$$ExternalSyntheticLambda1;

public final class MlnFfiOwnerThread {
    public final Thread delegate;

    public MlnFfiOwnerThread(MlnFfiRuntime$$ExternalSyntheticLambda3 body) {
        Thread thread = new Thread(
                new ListenableFutureKt$$ExternalSyntheticLambda1(17, body),
                "maplibre-compose-runtime");
        thread.setDaemon(true);
        this.delegate = thread;
    }
}
