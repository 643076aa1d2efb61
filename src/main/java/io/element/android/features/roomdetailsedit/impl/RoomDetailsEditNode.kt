/*
 * An Appyx node hosts the room details edit screen. View runs the presenter in composition and
 * passes the resulting state to RoomDetailsEditView, with back clicks wired to navigateUp.
 */
package io.element.android.features.roomdetailsedit.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.bumble.appyx.core.lifecycle.subscribe
import com.bumble.appyx.core.modality.BuildContext
import com.bumble.appyx.core.node.Node
import com.bumble.appyx.core.plugin.Plugin
import im.vector.app.features.analytics.plan.MobileScreen
import io.element.android.services.analytics.api.AnalyticsService

class RoomDetailsEditNode(
    context: BuildContext,
    plugins: List<Plugin>,
    private val presenter: RoomDetailsEditPresenter,
    private val analyticsService: AnalyticsService,
) : Node(context, plugins = plugins) {

    init {
        // Subscribed at construction, this reports a RoomSettings screen view each time the node
        // resumes, so returning to it records another view.
        lifecycle.subscribe(
            onResume = {
                analyticsService.screen(MobileScreen(screenName = MobileScreen.ScreenName.RoomSettings))
            }
        )
    }

    @Composable
    override fun View(modifier: Modifier) {
        val state = presenter.present()
        RoomDetailsEditView(
            state = state,
            onBackClick = this::navigateUp,
            modifier = modifier
        )
    }
}
