/*
 * Drives a QR-code device verification through the SDK controller, moving each call to the IO
 * dispatcher and mapping the SDK's values onto the psst API types. Progress is polled rather than
 * pushed: the controller is synced every 100 ms and its state read back, both by the progress flow
 * and while waiting for a request.
 */
package io.element.android.libraries.matrix.impl.verification

import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.api.verification.psst.PsstCancelInfo
import io.element.android.libraries.matrix.api.verification.psst.PsstQrOptions
import io.element.android.libraries.matrix.api.verification.psst.PsstQrProgress
import io.element.android.libraries.matrix.api.verification.psst.PsstQrScanResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import org.matrix.rustcomponents.sdk.QrScanOutcome
import org.matrix.rustcomponents.sdk.QrVerificationProgress
import org.matrix.rustcomponents.sdk.SessionVerificationController
import timber.log.Timber
import kotlin.time.Duration.Companion.milliseconds

/**
 * This session's verification with another device of the user, over the SDK's verification
 * controller. While [psstQrProgress] is collected (in [scope]), the controller syncs and the
 * progress follows.
 */
class RustSessionVerificationService(
    val verificationController: SessionVerificationController,
    private val dispatchers: CoroutineDispatchers,
    scope: CoroutineScope,
) {
    /**
     * The loop runs only while psstQrProgress has collectors and stops at delay when the last one
     * leaves; the StateFlow keeps its last value for the next collector.
     */
    val psstQrProgress: StateFlow<PsstQrProgress> = flow {
        while (true) {
            // A failed sync is logged and skipped, so the current progress is still emitted. The
            // StateFlow drops values equal to the last one.
            runCatching { verificationController.sync() }.onFailure { Timber.w(it, "Verification sync failed") }
            emit(verificationController.qrProgress().toPsst())
            delay(SYNC_INTERVAL)
        }
    }.flowOn(dispatchers.io).stateIn(scope, SharingStarted.WhileSubscribed(), PsstQrProgress.None)

    /** Waits for another device's verification request and accepts it. */
    suspend fun acceptVerificationRequest() = withContext(dispatchers.io) {
        // false means no request yet, so it syncs and retries. It has no timeout and ends only on
        // acceptance, a thrown exception or cancellation.
        while (!verificationController.acceptVerificationRequest()) {
            runCatching { verificationController.sync() }.onFailure { Timber.w(it, "Verification sync failed") }
            delay(SYNC_INTERVAL)
        }
    }

    suspend fun psstQrOptions(): PsstQrOptions = withContext(dispatchers.io) {
        PsstQrOptions(
            canShowQrCode = verificationController.canShowQrCode(),
            canScanQrCode = verificationController.canScanQrCode(),
        )
    }

    /** Our QR code's bytes, or null when it cannot be made. */
    suspend fun psstGenerateQrCode(): ByteArray? = withContext(dispatchers.io) {
        // Failures are logged and become null, so callers test for null instead of catching.
        runCatching { verificationController.generateQrCode() }
            .onFailure { Timber.w(it, "Could not make the QR code") }
            .getOrNull()
    }

    suspend fun psstProcessScannedQrCode(data: ByteArray): PsstQrScanResult = withContext(dispatchers.io) {
        // No else branch, so every QrScanOutcome must be mapped. Failed is never returned here,
        // and exceptions from scanQrCode reach the caller.
        when (verificationController.scanQrCode(data)) {
            QrScanOutcome.STARTED -> PsstQrScanResult.Started
            QrScanOutcome.INVALID_CODE -> PsstQrScanResult.InvalidCode
            QrScanOutcome.KEY_MISMATCH -> PsstQrScanResult.KeyMismatch
            QrScanOutcome.NOT_APPLICABLE -> PsstQrScanResult.NotApplicable
        }
    }

    suspend fun psstConfirm() = withContext(dispatchers.io) {
        verificationController.confirmQrCode()
    }

    suspend fun cancelVerification() = withContext(dispatchers.io) {
        verificationController.cancelVerification()
    }

    /**
     * A null progress means there is no QR flow yet and maps to None.
     */
    private fun QrVerificationProgress?.toPsst(): PsstQrProgress = when (this) {
        null -> PsstQrProgress.None
        QrVerificationProgress.Scanned -> PsstQrProgress.Scanned
        QrVerificationProgress.Reciprocated -> PsstQrProgress.Reciprocated
        QrVerificationProgress.Confirmed -> PsstQrProgress.Confirmed
        QrVerificationProgress.Done -> PsstQrProgress.Done
        is QrVerificationProgress.Cancelled -> PsstQrProgress.Cancelled(PsstCancelInfo(cancelInfo.cancelCode, cancelInfo.cancelledByUs))
    }

    private companion object {
        /**
         * Poll period shared by the progress loop and the request wait.
         */
        val SYNC_INTERVAL = 100.milliseconds
    }
}
