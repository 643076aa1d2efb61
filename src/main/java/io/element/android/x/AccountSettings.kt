package io.element.android.x

import android.content.Context

/**
 * The account the app signs in with, kept in the "psst_account" settings: homeserver address,
 * user and password.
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
    }
}
