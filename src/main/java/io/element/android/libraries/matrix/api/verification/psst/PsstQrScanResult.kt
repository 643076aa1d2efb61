/*
 * Five singleton outcomes in a sealed interface, so a `when` over them can be exhaustive without
 * an else branch.
 */
package io.element.android.libraries.matrix.api.verification.psst

sealed interface PsstQrScanResult {
    data object Started : PsstQrScanResult

    data object InvalidCode : PsstQrScanResult

    data object KeyMismatch : PsstQrScanResult

    data object NotApplicable : PsstQrScanResult

    data object Failed : PsstQrScanResult
}
