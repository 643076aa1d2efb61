/*
 * Tests the session verification screen, using StubOtherDevice as the user's other device and
 * StubCamera as the source of scanned codes. Each test runs through onVerifyScreen. It launches
 * MainActivity, opens the verify screen, has the other device send a request and waits for our QR
 * code before handing over. Native graphics mode lets captureToImage render the QR into a real
 * bitmap the other device can scan. Each wait looks up to 10 s for a resource string or content
 * description in the semantics tree.
 */
package io.element.android.x

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import eu.macet.psst.R
import eu.macet.psst.stub.StubCamera
import eu.macet.psst.stub.StubOtherDevice
import eu.macet.psst.test.HomeserverRule
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VerifySessionScreenTest {
    private val homeserver = HomeserverRule()
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(homeserver).around(compose)

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Assertions use resource strings, so they follow the app's own text.
     */
    private fun text(id: Int) = app.getString(id)

    @Test
    fun afterACancelANewRequestShowsANewCodeThatTheOtherDeviceScansAndTheVerificationEndsDone() = onVerifyScreen { other, _ ->
        other.cancel("m.user")
        waitForText(R.string.psst_qr_waiting_for_request)
        compose.onNodeWithText(text(R.string.psst_cancel_by_other)).assertExists()
        compose.onNodeWithContentDescription(text(R.string.psst_qr_code_description)).assertDoesNotExist()
        compose.onNodeWithText(text(R.string.psst_qr_scan)).assertDoesNotExist()
        other.requestVerification()
        // A new request must show a fresh code, the one the other device checks below.
        waitForQrCode()
        // The other device checks that the code belongs to its new request.
        other.scan(compose.onNodeWithContentDescription(text(R.string.psst_qr_code_description)).captureToImage().asAndroidBitmap())
        waitForText(R.string.psst_qr_scanned_question)
        // After we confirm the scan, the screen shows finishing until the other device confirms,
        // then done replaces it.
        compose.onNodeWithText(text(R.string.psst_qr_scanned_yes)).performClick()
        waitForText(R.string.psst_qr_finishing)
        other.confirm()
        waitForText(R.string.psst_qr_done)
        compose.onNodeWithText(text(R.string.psst_qr_finishing)).assertDoesNotExist()
    }

    @Test
    fun weScanTheOtherDevicesCodeAndTheVerificationEndsDoneWhenItConfirms() = onVerifyScreen { other, _ ->
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The camera stub is given the other device's code before the scan button is pressed.
        StubCamera.showQrCode(other.qrCode())
        compose.onNodeWithText(text(R.string.psst_qr_scan)).performClick()
        // We wait in the reciprocated state until the other device confirms.
        waitForText(R.string.psst_qr_reciprocated)
        other.confirm()
        waitForText(R.string.psst_qr_done)
    }

    @Test
    fun scannedCodesThatCannotVerifyShowWhy() = onVerifyScreen { other, _ ->
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Bytes that are not a verification code give the invalid-code error.
        StubCamera.showQrCode("not a verification code".toByteArray())
        compose.onNodeWithText(text(R.string.psst_qr_scan)).performClick()
        waitForText(R.string.psst_qr_error_invalid)

        // A code from the other device with ownKey set to other bytes gives the mismatch error.
        StubCamera.showQrCode(other.qrCode(ownKey = ByteArray(32)))
        // Once an error is shown, the scan button is labelled "scan again".
        compose.onNodeWithText(text(R.string.psst_qr_scan_again)).performClick()
        waitForText(R.string.psst_qr_error_mismatch)

        // A code taken before a timeout cancel is no longer valid once a new request starts, and
        // scanning it gives the not-active error.
        val stale = other.qrCode()
        other.cancel("m.timeout")
        waitForText(R.string.psst_cancel_timeout)
        other.requestVerification()
        waitForQrCode()
        StubCamera.showQrCode(stale)
        compose.onNodeWithText(text(R.string.psst_qr_scan)).performClick()
        waitForText(R.string.psst_qr_error_not_active)
    }

    @Test
    fun refusingTheCameraShowsThatItIsNeeded() = onVerifyScreen { _, scenario ->
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        compose.onNodeWithText(text(R.string.psst_qr_scan)).performClick()
        // Idling makes sure the permission request has been made before lastRequestedPermission is
        // read.
        compose.waitForIdle()
        scenario.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission
            // The denial is fed back with the request's own code and permissions, as the system
            // would deliver it.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        waitForText(R.string.psst_qr_camera_denied)
        compose.onNodeWithText(text(R.string.psst_qr_open_settings)).assertExists()
    }

    /** Opens the verify screen from MainActivity, lets the other device request, and waits for our QR code. */
    private fun onVerifyScreen(block: (StubOtherDevice, ActivityScenario<MainActivity>) -> Unit) {
        // The other device signs in as the rule's user with its password, so it is a second device
        // of the same account.
        val other = StubOtherDevice(homeserver.server.url, HomeserverRule.USER, HomeserverRule.PASSWORD)
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitForText(R.string.psst_qr_verify_session)
            compose.onNodeWithText(text(R.string.psst_qr_verify_session)).performClick()
            other.requestVerification()
            waitForQrCode()
            // The block runs inside use, so the activity is closed when the block ends or throws.
            block(other, scenario)
        }
    }

    private fun waitForQrCode() {
        // waitUntil fails the test if no node has the description within 10 s.
        compose.waitUntil(10_000) {
            compose.onAllNodes(hasContentDescription(text(R.string.psst_qr_code_description))).fetchSemanticsNodes().isNotEmpty()
        }
    }

    private fun waitForText(id: Int) {
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text(id))).fetchSemanticsNodes().isNotEmpty() }
    }
}
