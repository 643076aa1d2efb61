/*
 * Runs session verification in rounds. Each round waits to accept an incoming request from another
 * device of the user, then drives the QR UI for that request: our code to show or theirs to scan.
 * A cancel moves to the next round, which drops the old round's state and waits for a fresh
 * request with a new code. The screen shows the waiting message, the QR section or a done message,
 * and the cancel reason.
 */
package io.element.android.x

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import eu.macet.psst.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.verifysession.impl.psst.PsstQrVerificationSection
import io.element.android.features.verifysession.impl.psst.PsstVerificationCancelReason
import io.element.android.features.verifysession.impl.psst.psstCancelInfo
import io.element.android.features.verifysession.impl.psst.rememberPsstQrUi
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton
import io.element.android.libraries.matrix.api.verification.psst.PsstQrProgress
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.verification.RustSessionVerificationService
import kotlinx.coroutines.launch

/**
 * Verifies this session with another device of the user: accepts that device's request, then
 * shows our QR code or scans theirs. After a cancel it waits for the next request, with a new code.
 */
@Composable
fun VerifySessionScreen(client: RustMatrixClient, onBackClick: () -> Unit) {
    // Bound to this composition, so the service's work stops when the screen leaves.
    val scope = rememberCoroutineScope()
    val service = remember(client) {
        RustSessionVerificationService(client.innerClient.getSessionVerificationController(), client.dispatchers, scope)
    }
    // Each round accepts one request and makes its own code; a cancel starts the next round.
    var round by remember { mutableIntStateOf(0) }
    // key(round) forgets the old round's state, so round++ restarts the accept and makes
    // rememberPsstQrUi build a new code.
    val (accepted, ui) = key(round) {
        // Stays false until acceptVerificationRequest returns; if it throws, accepted stays false
        // and the waiting message stays.
        val accepted by produceState(false, service) {
            value = runCatching { service.acceptVerificationRequest() }.isSuccess
        }
        accepted to rememberPsstQrUi(service, active = accepted)
    }
    // Runs whenever progress changes; reaching Cancelled adds one to round, which starts the next
    // round.
    LaunchedEffect(ui.progress) { if (ui.progress is PsstQrProgress.Cancelled) round++ }
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(text = stringResource(R.string.action_back), onClick = onBackClick)
            Text(
                text = stringResource(R.string.psst_qr_verify_session),
                style = ElementTheme.typography.fontHeadingSmMedium,
                modifier = Modifier.padding(8.dp),
            )
        }
        // Shown alongside the QR section until a request is accepted.
        if (!accepted) Message(stringResource(R.string.psst_qr_waiting_for_request))
        // Done replaces the QR section with the done message.
        if (ui.progress == PsstQrProgress.Done) {
            Message(stringResource(R.string.psst_qr_done))
        } else {
            PsstQrVerificationSection(
                ui = ui,
                onCompareEmoji = null,
                onScannedNo = { scope.launch { runCatching { service.cancelVerification() } } },
            )
        }
        // A cancel reason is passed only while progress is Cancelled; otherwise null.
        PsstVerificationCancelReason(if (ui.progress is PsstQrProgress.Cancelled) psstCancelInfo(service) else null)
    }
}
