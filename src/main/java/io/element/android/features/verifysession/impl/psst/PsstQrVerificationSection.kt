/*
 * Builds the Compose UI for verifying a session by QR code, plus helpers that decide whether QR
 * verification can be offered and explain why a verification was cancelled. rememberPsstQrUi polls
 * the verification service for QR options. Once showing a code is allowed, it generates the code,
 * then bundles the service, options, code and collected progress into a PsstQrUi that
 * PsstQrVerificationSection renders. The section switches first on the service's progress. Only
 * when progress is None or Cancelled does it use a local ScanUi state, which moves between Idle,
 * Scanning, Checking, Error and PermissionDenied. psstCancelInfo reads cancel details from the
 * verification controller, and PsstVerificationCancelReason turns their code into a message.
 */
package io.element.android.features.verifysession.impl.psst

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import eu.macet.psst.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.CompoundIcons
import io.element.android.libraries.designsystem.theme.components.Button
import io.element.android.libraries.designsystem.theme.components.CircularProgressIndicator
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.OutlinedButton
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton
import io.element.android.libraries.matrix.api.verification.psst.PsstCancelInfo
import io.element.android.libraries.matrix.api.verification.psst.PsstQrOptions
import io.element.android.libraries.matrix.api.verification.psst.PsstQrProgress
import io.element.android.libraries.matrix.api.verification.psst.PsstQrScanResult
import io.element.android.libraries.matrix.impl.verification.RustSessionVerificationService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import kotlin.time.Duration.Companion.milliseconds

/**
 * Options allowing neither showing nor scanning; they are the starting value of the remembered
 * options until polling finds something usable.
 */
val NO_QR = PsstQrOptions(canShowQrCode = false, canScanQrCode = false)

/**
 * Decides whether the PSST QR channel can be offered: polls the service a few times,
 * returning true as soon as a QR code can be shown or scanned, false otherwise.
 */
suspend fun psstQrPossible(service: RustSessionVerificationService?): Boolean {
    // Without a service there is nothing to poll, so QR is reported as impossible.
    service ?: return false
    // Five checks with a 200 ms delay after each, including the last, so a negative answer takes
    // five queries and about one second of waiting.
    repeat(5) {
        val options = service.psstQrOptions()
        if (options.canShowQrCode || options.canScanQrCode) return true
        delay(200.milliseconds)
    }
    return false
}

@Composable
fun rememberPsstQrUi(
    service: RustSessionVerificationService?,
    active: Boolean,
): PsstQrUi {
    // With no service, the NONE value is returned before any progress is collected or state is
    // remembered.
    service ?: return PsstQrUi.NONE
    // Collecting as Compose state makes each new progress value recompose the caller, so the
    // returned PsstQrUi always carries the latest step.
    val progress by service.psstQrProgress.collectAsState()
    var options by remember { mutableStateOf(NO_QR) }
    // Stays null until polling finds options that allow showing a code.
    var qrCode by remember { mutableStateOf<ByteArray?>(null) }
    // Poll a few times for usable QR options, generating the code once it can be shown.
    LaunchedEffect(active) {
        if (!active) return@LaunchedEffect
        // Up to ten tries 300 ms apart, roughly three seconds; if none succeeds, options keep
        // their previous value, which is NO_QR on a first run.
        repeat(10) {
            val fetched = service.psstQrOptions()
            if (fetched.canShowQrCode || fetched.canScanQrCode) {
                options = fetched
                // The null check means the code is generated once per remembered state, so
                // toggling active off and on reuses the existing bytes.
                if (fetched.canShowQrCode && qrCode == null) {
                    qrCode = service.psstGenerateQrCode()
                }
                return@LaunchedEffect
            }
            delay(300.milliseconds)
        }
    }
    // A new holder is built on every composition from the current remembered values.
    return PsstQrUi(service, options, qrCode, progress)
}

/** Active-content block: QR show/scan where offered, with an optional emoji fallback. */
@Composable
fun PsstQrVerificationSection(
    ui: PsstQrUi,
    onCompareEmoji: (() -> Unit)?,
    onScannedNo: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val options = ui.options
    val progress = ui.progress
    val service = ui.service ?: return
    // Nothing is drawn when there is no service or the holder reports QR as unavailable.
    if (!ui.available) return
    // Scoped to the calling composition.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Tracks the local camera sub-flow; because it lives in remember, it resets to Idle whenever
    // the section leaves composition.
    var scan by remember { mutableStateOf<ScanUi>(ScanUi.Idle) }
    // A granted permission opens the scanner directly, while a refusal switches to
    // PermissionDenied, which offers the settings shortcut below.
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
    ) { granted ->
        scan = if (granted) ScanUi.Scanning else ScanUi.PermissionDenied
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Service progress wins over the local scan state, which is consulted only in the None and
        // Cancelled branches.
        when (progress) {
            PsstQrProgress.Scanned -> {
                Info(stringResource(R.string.psst_qr_scanned_question))
                // Confirmation runs in the section's scope and its result is discarded; the screen
                // moves on only when the progress flow changes.
                Button(
                    text = stringResource(R.string.psst_qr_scanned_yes),
                    onClick = {
                        scope.launch { runCatching { service.psstConfirm() } }
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
                OutlinedButton(
                    text = stringResource(R.string.psst_qr_scanned_no),
                    onClick = onScannedNo,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            PsstQrProgress.Reciprocated -> {
                Icon(
                    imageVector = CompoundIcons.Verified(),
                    contentDescription = null,
                    modifier = Modifier.size(96.dp),
                    tint = ElementTheme.colors.iconSuccessPrimary,
                )
                Info(stringResource(R.string.psst_qr_reciprocated))
                CircularProgressIndicator(modifier = Modifier.size(24.dp))
            }
            // Both late states show the same waiting spinner and text.
            PsstQrProgress.Confirmed, PsstQrProgress.Done -> {
                Waiting(stringResource(R.string.psst_qr_finishing))
            }
            // Cancelled is matched by type, so any cancel value falls back to the idle show/scan
            // choices.
            PsstQrProgress.None, is PsstQrProgress.Cancelled -> {
                when (scan) {
                    ScanUi.Scanning, ScanUi.Checking -> {
                        Info(stringResource(R.string.psst_qr_scan_hint))
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(300.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Detection is turned off while a code is being checked, so the camera
                            // stops delivering new codes during processing.
                            val scanning = scan == ScanUi.Scanning
                            QrCodeCameraView(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(300.dp),
                                onDetected = { data ->
                                    if (scan == ScanUi.Scanning) {
                                        // Switching to Checking before launching makes the
                                        // Scanning guard above reject repeat detections from the
                                        // following frames.
                                        scan = ScanUi.Checking
                                        scope.launch {
                                            // Any exception from processing is turned into Failed,
                                            // which later shows the generic failure message.
                                            val result = runCatching {
                                                service.psstProcessScannedQrCode(data)
                                            }.getOrDefault(PsstQrScanResult.Failed)

                                            // Every result other than Started moves to Error,
                                            // which closes the camera and shows a message with a
                                            // scan-again button.
                                            when (result) {
                                                PsstQrScanResult.Started -> {
                                                    // Stay in "Checking" — the flow flips to
                                                    // "Scanned", which hides this view.
                                                }
                                                else -> scan = ScanUi.Error(result)
                                            }
                                        }
                                    }
                                },
                                scanningEnabled = scanning,
                            )
                            // The spinner is centred in the Box on top of the camera preview while
                            // the code is checked.
                            if (scan == ScanUi.Checking) {
                                CircularProgressIndicator()
                            }
                        }
                        // Stopping returns to Idle even during a check; the pending check still
                        // completes, and an error result will then replace Idle with Error.
                        TextButton(
                            text = stringResource(R.string.psst_qr_scan_stop),
                            onClick = { scan = ScanUi.Idle },
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                    else -> {
                        // scan is a delegated local var, so Kotlin cannot smart-cast it and the
                        // Error value is cast explicitly.
                        if (scan is ScanUi.Error) {
                            Problem(
                                stringResource(
                                    when ((scan as ScanUi.Error).result) {
                                        PsstQrScanResult.InvalidCode -> R.string.psst_qr_error_invalid
                                        PsstQrScanResult.KeyMismatch -> R.string.psst_qr_error_mismatch
                                        PsstQrScanResult.NotApplicable -> R.string.psst_qr_error_not_active
                                        // Started is listed only to keep the when exhaustive,
                                        // because the shown code never wraps Started in an Error.
                                        PsstQrScanResult.Failed,
                                        PsstQrScanResult.Started,
                                        -> R.string.psst_qr_error_failed
                                    },
                                ),
                            )
                        }
                        if (scan == ScanUi.PermissionDenied) {
                            Problem(stringResource(R.string.psst_qr_camera_denied))
                            // Opens this app's system details page so the user can grant the
                            // camera permission; NEW_TASK lets the intent start from a
                            // non-Activity context.
                            TextButton(
                                text = stringResource(R.string.psst_qr_open_settings),
                                onClick = {
                                    context.startActivity(
                                        Intent(
                                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package", context.packageName, null),
                                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                                    )
                                },
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                        // The code appears only once it has been generated; when scanning is also
                        // possible, the hint mentions both ways.
                        ui.qrCode?.let { bytes ->
                            Info(
                                stringResource(
                                    if (options.canScanQrCode) R.string.psst_qr_show_hint_both else R.string.psst_qr_show_hint,
                                ),
                            )
                            PsstBinaryQrCodeImage(
                                qrCodeData = bytes,
                                contentDescription = stringResource(R.string.psst_qr_code_description),
                                size = 220.dp,
                            )
                        }
                        // After an error, the same button is relabelled as a retry.
                        if (options.canScanQrCode) {
                            Button(
                                text = stringResource(
                                    if (scan is ScanUi.Error) R.string.psst_qr_scan_again else R.string.psst_qr_scan,
                                ),
                                onClick = {
                                    val granted = ContextCompat.checkSelfPermission(
                                        context,
                                        Manifest.permission.CAMERA,
                                    ) == PackageManager.PERMISSION_GRANTED
                                    if (granted) {
                                        // When the permission is already held, the system dialog
                                        // is skipped.
                                        scan = ScanUi.Scanning
                                    } else {
                                        cameraLauncher.launch(Manifest.permission.CAMERA)
                                    }
                                },
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                        // The emoji fallback appears only when the caller supplies a handler.
                        if (onCompareEmoji != null) {
                            OutlinedButton(
                                text = stringResource(R.string.psst_qr_compare_emoji),
                                onClick = onCompareEmoji,
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }
                }
            }
        }
    }

    // Leave the scanner once the flow is cancelled.
    LaunchedEffect(progress) {
        // Keyed on progress, this runs on each progress change, but only a Cancelled value resets
        // scan. That closes the camera and clears any Error, and a later None leaves the local
        // state as it is.
        if (ui.progress is PsstQrProgress.Cancelled) scan = ScanUi.Idle
    }
}

/**
 * Centred secondary-colour body text used for hints and status lines.
 */
@Composable
private fun Info(text: String) {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = text,
        style = ElementTheme.typography.fontBodyMdRegular,
        color = ElementTheme.colors.textSecondary,
        textAlign = TextAlign.Center,
    )
}

/**
 * Centred critical-colour text used for scan and permission errors.
 */
@Composable
private fun Problem(text: String) {
    Text(
        modifier = Modifier.fillMaxWidth(),
        text = text,
        style = ElementTheme.typography.fontBodyMdMedium,
        color = ElementTheme.colors.textCriticalPrimary,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun Waiting(text: String) {
    CircularProgressIndicator(modifier = Modifier.size(32.dp))
    Info(text)
}

/** Reads why the current verification was cancelled, falling back to the SAS flow's cancel info. */
fun psstCancelInfo(service: RustSessionVerificationService): PsstCancelInfo? = try {
    // The request's cancel info is tried first; the SAS flow's info is read only when that returns
    // null.
    val raw = service.verificationController.requestCancelInfo()
        ?: service.verificationController.sasCancelInfo()
    raw?.let { PsstCancelInfo(code = it.cancelCode, cancelledByUs = it.cancelledByUs) }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    null
}

/** Explains why a PSST verification was cancelled. */
@Composable
fun PsstVerificationCancelReason(cancel: PsstCancelInfo?, modifier: Modifier = Modifier) {
    // Without cancel info, nothing is rendered.
    cancel ?: return
    // Maps the standard Matrix cancel codes to messages. For example, "m.key_mismatch" shows the
    // mismatch text, while an unlisted code such as "m.foo" shows the generic one. Only "m.user"
    // also depends on which side cancelled.
    val text = when (cancel.code) {
        "m.user" -> if (cancel.cancelledByUs) {
            R.string.psst_cancel_by_us
        } else {
            R.string.psst_cancel_by_other
        }
        "m.timeout" -> R.string.psst_cancel_timeout
        "m.accepted" -> R.string.psst_cancel_accepted_elsewhere
        "m.mismatched_commitment", "m.mismatched_sas", "m.key_mismatch", "m.user_mismatch" ->
            R.string.psst_cancel_mismatch
        "m.unknown_transaction", "m.unknown_method", "m.unexpected_message", "m.invalid_message" ->
            R.string.psst_cancel_unsupported
        else -> R.string.psst_cancel_other
    }
    Text(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        text = stringResource(text),
        style = ElementTheme.typography.fontBodyMdRegular,
        color = ElementTheme.colors.textPrimary,
        textAlign = TextAlign.Center,
    )
}
