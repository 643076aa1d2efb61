package io.element.android.x

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import eu.macet.psst.R
import io.element.android.features.roomdetails.impl.psst.settings.PsstRoomSettingsPresenter
import io.element.android.features.roomdetails.impl.psst.settings.PsstRoomSettingsSection
import io.element.android.libraries.matrix.impl.RustMatrixClient
import io.element.android.libraries.matrix.impl.room.JoinedRustRoom
import io.element.android.libraries.matrix.impl.room.psst.DefaultPsstRoomSettingsService

/**
 * One room's screen: its name and the room's own screens.
 */
@Composable
fun RoomScreen(client: RustMatrixClient, room: JoinedRustRoom, roomSettings: DefaultPsstRoomSettingsService, onBackClick: () -> Unit) {
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = onBackClick) { Text(stringResource(R.string.action_back)) }
            Text(
                text = room.baseRoom.displayName,
                style = MaterialTheme.typography.titleLarge,
                modifier = Modifier.padding(8.dp),
            )
        }
        val settingsPresenter = remember(room) { PsstRoomSettingsPresenter(room, roomSettings) }
        PsstRoomSettingsSection(settingsPresenter.present())
    }
}
