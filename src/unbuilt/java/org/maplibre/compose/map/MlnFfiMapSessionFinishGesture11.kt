/*
 * Wraps a function reference whose classId picks the action taken on its receiver: completing a
 * camera input token, cancelling verification in a node's session scope, or opening the app
 * settings page for a context.
 */
package org.maplibre.compose.map

import androidx.work.Data
import io.element.android.features.linknewdevice.impl.LinkNewDeviceFlowNode
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlinx.coroutines.launch
import org.maplibre.compose.camera.internal.CameraInputAuthority

class MlnFfiMapSessionFinishGesture11(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val classId: Int,
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> (receiver as CameraInputAuthority.Token).complete()

            // Cancellation runs in a launched coroutine, so invoke returns before it finishes.
            1 -> (receiver as LinkNewDeviceFlowNode).let { node ->
                node.sessionCoroutineScope.launch { node.cancelVerification() }
            }

            else -> (receiver as android.content.Context).let { context -> Data.openAppSettingsPage(context) }
        }
    }
}
