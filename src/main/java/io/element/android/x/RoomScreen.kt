/*
 * Shows one open room: a header with back, the room's current name, search and edit, above the
 * room's settings section. Search and the room details edit node replace the whole screen while
 * their saveable flag is set, and back clears that flag. The room's screen-protection setting
 * drives FLAG_SECURE on the window for as long as this composable stays composed, searching and
 * editing included.
 */
package io.element.android.x

import android.view.WindowManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.bumble.appyx.core.integration.NodeHost
import com.bumble.appyx.core.plugin.UpNavigationHandler
import eu.macet.psst.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.features.roomdetails.impl.psst.search.PsstRoomSearchPresenter
import io.element.android.features.roomdetails.impl.psst.search.PsstRoomSearchView
import io.element.android.features.roomdetails.impl.psst.settings.PsstRoomSettingsPresenter
import io.element.android.features.roomdetails.impl.psst.settings.PsstRoomSettingsSection
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditNode
import io.element.android.features.roomdetailsedit.impl.RoomDetailsEditPresenter
import io.element.android.libraries.designsystem.theme.components.Text
import io.element.android.libraries.designsystem.theme.components.TextButton
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.psst.DefaultPsstRoomSettingsService
import io.element.android.libraries.matrix.impl.search.RustMessageSearchService
import io.element.android.libraries.matrix.impl.search.psst.DefaultPsstSearchIndexing
import io.element.android.services.analytics.noop.NoopAnalyticsService
import kotlinx.coroutines.flow.map

/**
 * One room's screen: its name and the room's own screens.
 */
@Composable
fun RoomScreen(
    client: RustMatrixClient,
    room: JoinedRustRoom,
    roomSettings: DefaultPsstRoomSettingsService,
    onBackClick: () -> Unit,
    messageSearchService: RustMessageSearchService,
    psstSearchIndexing: DefaultPsstSearchIndexing,
) {
    // While the room is open (its screen, search and edit) with screen protection on, the window
    // blocks screenshots and screen recording.
    val window = LocalActivity.current?.window
    // remember(room) keeps one flow per room across recompositions; the initial false leaves
    // protection off until the first settings value arrives.
    val screenProtection by remember(room) { roomSettings.settingsFlow(room.baseRoom.roomId).map { it.screenProtection } }
        .collectAsState(initial = false)
    // Keyed on the setting: turning it off disposes the effect and clears the flag, turning it on
    // adds it again, and leaving the room clears it.
    DisposableEffect(window, screenProtection) {
        if (screenProtection) window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        onDispose { window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
    }
    // The message search opens in place of the room screen; back and a tapped hit return here.
    var searching by rememberSaveable { mutableStateOf(false) }
    // The early return comes after the FLAG_SECURE effect, so protection still holds while
    // searching.
    if (searching) {
        BackHandler { searching = false }
        // One presenter per room, kept while the search stays open.
        val presenter = remember(room) { PsstRoomSearchPresenter(room, client, messageSearchService, psstSearchIndexing, client.dispatchers) }
        // A tapped hit only closes the search, returning to this room screen.
        PsstRoomSearchView(presenter.present(), onBackClick = { searching = false }, onResultClick = { searching = false })
        return
    }
    // The room details edit node opens in place of the room screen, resumed while shown; its
    // navigateUp() and back return here.
    var editing by rememberSaveable { mutableStateOf(false) }
    if (editing) {
        BackHandler { editing = false }
        // NodeHost builds the edit node and keeps it resumed only while editing is true.
        NodeHost { buildContext ->
            val upToRoom = object : UpNavigationHandler {
                // Returning true reports the up navigation as handled after editing is cleared, so
                // the node's navigateUp() lands back here.
                override fun handleUpNavigation(): Boolean = true.also { editing = false }
            }
            // NoopAnalyticsService drops the screen events the node reports.
            RoomDetailsEditNode(buildContext, listOf(upToRoom), RoomDetailsEditPresenter(room), NoopAnalyticsService)
        }
        return
    }
    // Starts with the name from sign-in and switches to the homeserver's name once it arrives; a
    // failed lookup keeps the old one.
    val name by room.currentName()
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(text = stringResource(R.string.action_back), onClick = onBackClick)
            Text(
                text = name,
                style = ElementTheme.typography.fontHeadingSmMedium,
                modifier = Modifier.padding(8.dp),
            )
            TextButton(text = stringResource(R.string.action_search), onClick = { searching = true })
            TextButton(text = stringResource(R.string.action_edit), onClick = { editing = true })
        }
        // Remembered per room, so changing room builds a new presenter for that room's settings.
        val settingsPresenter = remember(room) { PsstRoomSettingsPresenter(room, roomSettings) }
        PsstRoomSettingsSection(settingsPresenter.present())
    }
}

/** The room's name on the homeserver now, as it may have changed since sign-in. */
@Composable
internal fun JoinedRustRoom.currentName(): State<String> =
    produceState(baseRoom.displayName, this) { displayName().onSuccess { value = it } }
