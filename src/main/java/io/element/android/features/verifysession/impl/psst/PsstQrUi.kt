package io.element.android.features.verifysession.impl.psst

import io.element.android.libraries.matrix.api.verification.psst.PsstQrOptions
import io.element.android.libraries.matrix.api.verification.psst.PsstQrProgress
import io.element.android.libraries.matrix.api.verification.psst.PsstQrScanResult
import io.element.android.libraries.matrix.impl.verification.RustSessionVerificationService

/** What the QR section draws from: the service, its QR options, our code once made, and the flow's progress. */
class PsstQrUi(
    val service: RustSessionVerificationService?,
    val options: PsstQrOptions,
    val qrCode: ByteArray?,
    val progress: PsstQrProgress,
) {
    /** True when a QR code can be shown or scanned. */
    val available: Boolean get() = options.canShowQrCode || options.canScanQrCode

    companion object {
        val NONE = PsstQrUi(service = null, options = NO_QR, qrCode = null, progress = PsstQrProgress.None)
    }
}

/** The scanner's local state. */
sealed interface ScanUi {
    data object Idle : ScanUi
    data object Scanning : ScanUi
    data object Checking : ScanUi
    data object PermissionDenied : ScanUi
    data class Error(val result: PsstQrScanResult) : ScanUi
}
