package io.element.android.libraries.matrix.api.verification.psst

/**
 * Two independent flags; both false means the QR code can be neither shown nor scanned.
 *
 * Hash is 31 × show + scan; Boolean.hashCode gives 1231/1237, so (true, false) is 38161 +
 * 1237 = 39398.
 */
data class PsstQrOptions(
    val canShowQrCode: Boolean,
    val canScanQrCode: Boolean,
)
