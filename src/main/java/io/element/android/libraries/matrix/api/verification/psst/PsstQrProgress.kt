package io.element.android.libraries.matrix.api.verification.psst;

/**
 * Common type for QR progress states, compared by equals or instance checks.
 */
public interface PsstQrProgress {
}
