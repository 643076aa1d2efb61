package io.element.android.libraries.matrix.api.verification.psst;

/**
 * Common type for QR scan outcomes, compared by type rather than contents.
 */
public interface PsstQrScanResult {
}
