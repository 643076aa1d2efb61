/*
 * Reserves a MapState's single presentation slot when remembered in composition and frees it when
 * forgotten, all on the main thread. onRemembered refuses a closed state or another owner's live
 * attachment, retires any replaceable adapter to the lifecycle worker, and installs a fresh token.
 * release acts only if that token still owns a non-releasing attachment. It then marks the
 * attachment releasing and either clears it or launches releasePresentation.
 */
package org.maplibre.compose.map

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

import okhttp3.internal.warn

class MapStateAttachment(
    val state: MapState,
    val owner: MapPresentationOwnerToken,
) : RememberObserver {
    var isReserved: Boolean by mutableStateOf(false)

    var token: MapPresentationToken? = null

    override fun onRemembered() {
        val lifecycle = state.lifecycle
        lifecycle.requireMain()
        if (lifecycle.closeRequested.get()) {
            warn("The map state is closed")
            return
        }
        val current = lifecycle.attachment
        // The same owner may take over its own slot, and a slot that is already releasing never
        // blocks.
        if (current != null && !current.releasing && current.owner != owner) {
            warn("The map state already has a presentation")
            return
        }
        val retired = if (current == null || current.releasing) null else current.adapter
        retired?.let { lifecycle.owner.attachmentAuthority.invalidatePresentation(it) }
        // The shared counter gives each attachment a new value, which release later matches
        // against.
        val newToken = MapLifecycleAuthority.nextPresentationToken.addAndGet(1L)
        lifecycle.attachment = MapLifecycleAuthority.Attachment(owner, newToken)
        lifecycle.publishAccessView()
        if (retired != null) {
            lifecycle.physicalScope.launch(start = CoroutineStart.UNDISPATCHED) {
                lifecycle.worker(retired)
            }
        }
        token = MapPresentationToken(newToken)
        isReserved = true
    }

    override fun onAbandoned() = Unit

    override fun onForgotten() = release()

    fun release() {
        // No token means onRemembered returned early, so there is nothing to free.
        val releaseToken = token?.value ?: return
        val lifecycle = state.lifecycle
        lifecycle.requireMain()
        val current = lifecycle.attachment ?: return
        // A different token means a newer attachment took the slot, and the releasing flag makes a
        // second call a no-op.
        if (current.token != releaseToken || current.releasing) return
        current.releasing = true
        lifecycle.publishAccessView()
        lifecycle.owner.attachmentAuthority.invalidatePresentation(current.adapter)
        val adapter = current.adapter
        if (adapter == null) {
            if (lifecycle.attachment === current) lifecycle.attachment = null
            lifecycle.publishAccessView()
            return
        }
        val release = CompletableDeferred<Unit>()
        lifecycle.releaseCleanups += release
        lifecycle.physicalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            lifecycle.releasePresentation(release = release, adapter = adapter, attachment = current)
        }
    }
}
