package io.element.android.x

import android.content.Context
import org.matrix.rustcomponents.sdk.Session

/**
 * The account the app signs in with, kept in the "psst_account" settings: homeserver address,
 * user and password; beside it, the session of the last sign-in.
 */
data class AccountSettings(
    val homeserverUrl: String,
    val user: String,
    val password: String,
) {
    companion object {
        const val PREFS = "psst_account"
        const val KEY_HOMESERVER_URL = "homeserver_url"
        const val KEY_USER = "user"
        const val KEY_PASSWORD = "password"
        const val KEY_SESSION_HOMESERVER_URL = "session_homeserver_url"
        const val KEY_SESSION_USER_ID = "session_user_id"
        const val KEY_SESSION_DEVICE_ID = "session_device_id"
        const val KEY_SESSION_ACCESS_TOKEN = "session_access_token"

        /** The saved account, or null while any of its three settings is missing. */
        fun read(context: Context): AccountSettings? {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            return AccountSettings(
                homeserverUrl = prefs.getString(KEY_HOMESERVER_URL, null) ?: return null,
                user = prefs.getString(KEY_USER, null) ?: return null,
                password = prefs.getString(KEY_PASSWORD, null) ?: return null,
            )
        }

        fun write(context: Context, account: AccountSettings) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_HOMESERVER_URL, account.homeserverUrl)
                .putString(KEY_USER, account.user)
                .putString(KEY_PASSWORD, account.password)
                .commit()
        }

        /** The session the SDK returned at the last sign-in, or null when none is saved. */
        fun readSession(context: Context): Session? {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            return Session(
                accessToken = prefs.getString(KEY_SESSION_ACCESS_TOKEN, null) ?: return null,
                userId = prefs.getString(KEY_SESSION_USER_ID, null) ?: return null,
                deviceId = prefs.getString(KEY_SESSION_DEVICE_ID, null) ?: return null,
                homeserverUrl = prefs.getString(KEY_SESSION_HOMESERVER_URL, null) ?: return null,
            )
        }

        fun writeSession(context: Context, session: Session) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_SESSION_HOMESERVER_URL, session.homeserverUrl)
                .putString(KEY_SESSION_USER_ID, session.userId)
                .putString(KEY_SESSION_DEVICE_ID, session.deviceId)
                .putString(KEY_SESSION_ACCESS_TOKEN, session.accessToken)
                .commit()
        }
    }
}
