/*
 * Runs one of several no-argument actions chosen by classId, casting its two captured values to
 * the types that case expects. Cases 0 and 3 build log messages for a load failure and for the
 * first rendered frame. Case 1 attaches a session and calls the active listener. Case 2 completes
 * a deferred with an operation's outcome. Case 4 swaps in a fresh renderer attachment. Any other
 * id fails a snapshot operation with the loop's recorded failure, or else with a
 * CancellationException.
 */
package org.maplibre.compose.map

import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import org.maplibre.compose.mlnffi.MlnFfiMapFrame
import org.maplibre.nativeffi.runtime.RuntimeEvent

class MlnFfiMapSessionExternalSyntheticLambda29(
    private val classId: Int,
    private val first: Any?,
    private val second: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? = when (classId) {
    0 -> (first as RuntimeEvent).let { event ->
            (second as String).let { message ->
                "Map loading failed (code ${event.code}): $message"
            }
        }

    1 -> (first as MlnFfiMapSession).let { session ->
            (second as MutableState<Any?>).let { activeListenersState ->
                val authority = session.lifecycleAuthority
                authority.requireMain()
                val attachment = authority.attachment
                // Selection needs an open authority and an attachment that is not releasing.
                // Because && short-circuits, selectAdapter is called only when both of those hold.
                val selected =
                    !authority.closed && attachment != null && !attachment.releasing &&
                        authority.selectAdapter(attachment, session)
                // beginAttach runs only after selection succeeds, and acceptsPresentation runs
                // only if beginAttach returns true. The listener runs only when all three agree.
                if (selected && session.lifecycle.beginAttach() &&
                    authority.acceptsPresentation(session)
                ) {
                    @Suppress("UNCHECKED_CAST")
                    (activeListenersState.value as (MlnFfiMapSession) -> Unit)(session)
                }
            }
        }

    2 -> (first as CompletableDeferred<Any?>).let { completion ->
            (second as () -> Any?).let { operation ->
                completion.complete(runCatching(operation))
                Unit
            }
        }

    3 -> (first as NativePresentation).let { presentation ->
            (second as MlnFfiMapFrame).let { frame ->
                "Rendered the first map frame with ${
                    presentation.backend
                } on ${Thread.currentThread().name}, extent ${frame.target.extent}"
            }
        }

    4 -> (first as NativePresentation).let { presentation ->
            (second as NativePresentation.RendererAttachment).let { attachment ->
                val stateLock = presentation.stateLock
                stateLock.lock()
                try {
                    // Replace the attachment only while it is still current and nothing is closing.
                    if (presentation.rendererAttachment === attachment &&
                        !presentation.isClosing() &&
                        !attachment.host.closed
                    ) {
                        // A new attachment on the same host replaces the current one. If another
                        // attachment was already swapped in, or a close has started, nothing
                        // changes.
                        presentation.rendererAttachment =
                            NativePresentation.RendererAttachment(attachment.host)
                    }
                } finally {
                    stateLock.unlock()
                }
                // A render is requested even when the swap was skipped, and only after the lock is
                // released.
                presentation.requestRender()
            }
        }

    else -> (first as NativeSnapshotterAdapter.NativeSnapshotOperation).let { operation ->
            (second as MlnFfiMapRuntimeLoop).let { loop ->
                operation.completion.complete(
                    Result.failure(
                        loop.failure
                            ?: CancellationException("The map snapshotter closed during capture")
                    )
                )
                Unit
            }
        }

}
}
