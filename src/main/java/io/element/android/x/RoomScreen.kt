package io.element.android.x

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import eu.macet.psst.R
import io.element.android.features.roomdetails.impl.psst.search.PsstRoomSearchPresenter
import io.element.android.features.roomdetails.impl.psst.search.PsstRoomSearchView
import io.element.android.features.roomdetails.impl.psst.settings.PsstRoomSettingsPresenter
import io.element.android.features.roomdetails.impl.psst.settings.PsstRoomSettingsSection
import io.element.android.libraries.core.coroutine.CoroutineDispatchers
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.psst.DefaultPsstRoomSettingsService
import io.element.android.libraries.matrix.impl.search.RustMessageSearchService
import io.element.android.libraries.matrix.impl.search.psst.DefaultPsstSearchIndexing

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
    // The message search opens in place of the room screen; back and a tapped hit return here.
    var searching by rememberSaveable { mutableStateOf(false) }
    if (searching) {
        BackHandler { searching = false }
        val presenter = remember(room) { PsstRoomSearchPresenter(room, client, messageSearchService, psstSearchIndexing, CoroutineDispatchers()) }
        PsstRoomSearchView(presenter.present(), onBackClick = { searching = false }, onResultClick = { searching = false })
        return
    }
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
            Text(
                text = room.baseRoom.displayName,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(8.dp),
            )
            TextButton(onClick = { searching = true }) { Text(stringResource(R.string.action_search)) }
        }
        val settingsPresenter = remember(room) { PsstRoomSettingsPresenter(room, roomSettings) }
        PsstRoomSettingsSection(settingsPresenter.present())
    }
}
