package eu.macet.psst.test

import androidx.test.core.app.ApplicationProvider
import eu.macet.psst.stub.StubHomeserver
import io.element.android.x.AccountSettings
import org.junit.rules.ExternalResource

/**
 * Starts the stand-in homeserver on a free local port with the user "alice", and points the app's
 * account settings at it.
 */
class HomeserverRule : ExternalResource() {
    lateinit var server: StubHomeserver
    lateinit var alice: String

    override fun before() {
        server = StubHomeserver()
        alice = server.registerUser(USER, PASSWORD)
        AccountSettings.write(ApplicationProvider.getApplicationContext(), AccountSettings(server.url, USER, PASSWORD))
    }

    override fun after() {
        server.close()
    }

    companion object {
        const val USER = "alice"
        const val PASSWORD = "correct horse"
    }
}
