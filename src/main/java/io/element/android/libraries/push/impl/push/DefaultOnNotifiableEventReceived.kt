/*
 * Passes each batch of notifiable events to the drawer manager inside a coroutine, so the caller
 * does not wait for them to be handled.
 */
package io.element.android.libraries.push.impl.push

import io.element.android.libraries.push.impl.notifications.DefaultNotificationDrawerManager
import io.element.android.libraries.push.impl.notifications.model.NotifiableEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DefaultOnNotifiableEventReceived(
    val defaultNotificationDrawerManager: DefaultNotificationDrawerManager,
    val coroutineScope: CoroutineScope,
) {
    /**
     * Returns at once; the handling runs later in coroutineScope, and any failure surfaces there,
     * not to the caller.
     */
    fun onNotifiableEventsReceived(notifiableEvents: List<NotifiableEvent>) {
        coroutineScope.launch {
            defaultNotificationDrawerManager.handleNotifiableEvents(notifiableEvents)
        }
    }
}
