/*
 * Holds a wake source id and a core object built from it, and registers the instance with
 * HandleLeakCleaner at construction. close gives the core, through closeOnce, an unregister
 * callback bound to this instance and an error reporter.
 */
package org.maplibre.nativeffi.runtime;

import okhttp3.internal.connection.RealConnectionPool;

import org.maplibre.compose.offline.UtilKt$$ExternalSyntheticLambda0;
import org.maplibre.nativeffi.internal.lifecycle.HandleLeakCleaner;
import org.maplibre.nativeffi.render.NativeBuffer$$ExternalSyntheticLambda2;

import retrofit2.Retrofit;

public final class WakeSource implements AutoCloseable {

    public final Retrofit core;

    public final long sourceId;

    public WakeSource(long sourceId) {
        this.sourceId = sourceId;
        this.core = new Retrofit("WakeSource", sourceId);
        // Registration must follow building core, because it reads core.baseUrl.
        HandleLeakCleaner.register(this, (RealConnectionPool) this.core.baseUrl);
    }

    @Override
    public final void close() {
        UtilKt$$ExternalSyntheticLambda0 unregister = new UtilKt$$ExternalSyntheticLambda0(17, this);
        NativeBuffer$$ExternalSyntheticLambda2 errorReporter = new NativeBuffer$$ExternalSyntheticLambda2(1);
        this.core.closeOnce(unregister, errorReporter);
    }
}
