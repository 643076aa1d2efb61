/*
 * Holds a render session and a target request for a map extent. withSession runs a block against
 * the session only when both target and session are set. release clears both fields and then
 * closes the session and a request the caller passes in. If a close fails, the error is added to
 * the caller's list and nothing is thrown, so one failure never stops the other close.
 */
package org.maplibre.compose.map;

import java.util.ArrayList;

import kotlin.Result;
import kotlin.Result$Failure;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.internal._UtilJvmKt$$ExternalSyntheticLambda0;

import org.maplibre.compose.logging.PlatformMapLogger_androidKt$$ExternalSyntheticLambda0;
import org.maplibre.compose.resource.FfiResourceRequest;
import org.maplibre.nativeffi.render.RenderSessionHandle;

public final class NativeSnapshotRenderResources {
    public final MapExtent extent;
    public FfiResourceRequest target;
    public final PlatformMapLogger_androidKt$$ExternalSyntheticLambda0 targetPlan;
    public RenderSessionHandle session;

    public NativeSnapshotRenderResources(MapExtent mapExtent, PlatformMapLogger_androidKt$$ExternalSyntheticLambda0 planTextureTarget) {
        mapExtent.getClass();
        this.extent = mapExtent;
        this.targetPlan = planTextureTarget;
    }

    // Closes the session and the given request; close failures are collected instead of thrown.
    public final void release(FfiResourceRequest ffiResourceRequest, ArrayList releaseFailures) {
        RenderSessionHandle renderSessionHandle = this.session;
        // Both fields are cleared before any close runs, so a close that fails still leaves this
        // object without a session. A later withSession then finds nothing set.
        this.session = null;
        this.target = null;
        Object sessionResult;
        if (renderSessionHandle == null) {
            sessionResult = null;
        } else {
            try {
                renderSessionHandle.close();
                sessionResult = Unit.INSTANCE;
            } catch (Throwable th) {
                sessionResult = new Result$Failure(th);
            }
        }
        // With no session the result stays null, and exceptionOrNull returns null for it, so
        // nothing is added.
        Throwable th = Result.exceptionOrNull_impl(sessionResult);
        if (th != null) {
            releaseFailures.add(th);
        }
        Object requestResult;
        // The request is closed even when the session close failed. A failure from the session
        // always comes before a failure from the request in the list.
        if (ffiResourceRequest == null) {
            requestResult = null;
        } else {
            try {
                ffiResourceRequest.close();
                requestResult = Unit.INSTANCE;
            } catch (Throwable th1) {
                requestResult = new Result$Failure(th1);
            }
        }
        Throwable th2 = Result.exceptionOrNull_impl(requestResult);
        if (th2 != null) {
            releaseFailures.add(th2);
        }
    }

    /**
     * Both target and session must be set. Only the session is passed to block, and block's result
     * is returned unchanged.
     */
    public final Object withSession(Function1 block) {
        FfiResourceRequest object = this.target;
        if (object != null) {
            RenderSessionHandle object2 = this.session;
            if (object2 != null) {
                return block.invoke(object2);
            }
            _UtilJvmKt$$ExternalSyntheticLambda0.m$3("Required value was null.");
            return null;
        }
        _UtilJvmKt$$ExternalSyntheticLambda0.m$3("Required value was null.");
        return null;
    }
}
