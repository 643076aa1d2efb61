/*
 * Shows the sign-in progress, then the signed-in session's screens. MainScreen turns the account
 * into a SessionState by asking PsstApplication for its session. SessionScreen then shows
 * verification, one room or the room list, chosen by two saveable flags. While the activity is
 * started, SessionScreen also runs the session's history indexing.
 */
package io.element.android.x

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import eu.macet.psst.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.modifiers.niceClickable
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import kotlinx.coroutines.launch

/**
 * The four states MainScreen can show: no saved account, sign-in running, sign-in failed with a
 * message, or a ready session.
 */
private sealed interface SessionState {
    data object NoAccount : SessionState
    data object SigningIn : SessionState
    data class Failed(val message: String) : SessionState
    data class Ready(val session: PsstSession) : SessionState
}

@Composable
fun MainScreen(account: AccountSettings?) {
    // The session and its services belong to the application: made once, they outlive this activity.
    val application = LocalContext.current.applicationContext as PsstApplication
    // The initial value follows the account, so a null account stays NoAccount and the producer
    // returns at once; keying on account restarts sign-in when it changes.
    val session by produceState<SessionState>(if (account == null) SessionState.NoAccount else SessionState.SigningIn, account) {
        account ?: return@produceState
        // A failure without a message shows the exception's toString instead.
        value = application.session(account).map { SessionState.Ready(it) }.getOrElse { SessionState.Failed(it.message ?: it.toString()) }
    }
    when (val state = session) {
        SessionState.NoAccount -> Message(stringResource(R.string.main_no_account))
        SessionState.SigningIn -> Message(stringResource(R.string.main_signing_in))
        is SessionState.Failed -> Message(stringResource(R.string.main_sign_in_failed, state.message))
        is SessionState.Ready -> SessionScreen(state.session)
    }
}

@Composable
private fun SessionScreen(session: PsstSession) {
    val client = session.client
    val rooms = session.rooms
    // Saved across recreation; an id matching no joined room leaves openRoom null, so the list
    // shows.
    var openRoomId by rememberSaveable { mutableStateOf<String?>(null) }
    var verifying by rememberSaveable { mutableStateOf(false) }
    // History indexing runs while MainActivity is visible.
    val psstSearchIndexing = session.searchIndexing
    val lifecycleOwner = LocalLifecycleOwner.current
    // repeatOnLifecycle cancels both jobs on stop and starts them again on the next start; observe
    // runs in its own child so runWhileVisible runs beside it.
    LaunchedEffect(psstSearchIndexing, lifecycleOwner) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { psstSearchIndexing.observe() }
            psstSearchIndexing.runWhileVisible()
        }
    }
    val openRoom = rooms.firstOrNull { it.baseRoom.roomId.value == openRoomId }
    // Verification wins over an open room: with both flags set, verification shows, and back
    // clears only verifying.
    if (verifying) {
        BackHandler { verifying = false }
        VerifySessionScreen(client, onBackClick = { verifying = false })
    } else if (openRoom != null) {
        BackHandler { openRoomId = null }
        RoomScreen(client, openRoom, session.roomSettings, onBackClick = { openRoomId = null }, session.messageSearch, psstSearchIndexing)
    } else {
        RoomListScreen(rooms, onRoomClick = { openRoomId = it.baseRoom.roomId.value }, onVerifyClick = { verifying = true })
    }
}

@Composable
private fun RoomListScreen(rooms: List<JoinedRustRoom>, onRoomClick: (JoinedRustRoom) -> Unit, onVerifyClick: () -> Unit) {
    Column {
        Text(
            text = stringResource(R.string.main_rooms),
            style = ElementTheme.typography.fontHeadingSmMedium,
            modifier = Modifier.padding(16.dp),
        )
        Text(
            text = stringResource(R.string.psst_qr_verify_session),
            modifier = Modifier
                .niceClickable { onVerifyClick() }
                .padding(16.dp),
        )
        if (rooms.isEmpty()) {
            Message(stringResource(R.string.main_no_rooms))
        }
        LazyColumn {
            // Keyed by room id so each row keeps its own name state when the list changes.
            items(rooms, key = { it.baseRoom.roomId.value }) { room ->
                val name by room.currentName()
                Text(
                    text = name,
                    modifier = Modifier
                        .niceClickable { onRoomClick(room) }
                        .padding(16.dp),
                )
                HorizontalDivider()
            }
        }
    }
}

@Composable
internal fun Message(text: String) {
    Text(text = text, modifier = Modifier.padding(16.dp))
}
