package io.element.android.libraries.push.impl.psst

import android.app.AppOpsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process

/** The "Turn screen on" permission that waking the screen for a new message needs. */
object PsstWakeScreen {
    /**
     * Whether psst may turn the screen on; null below API 34, where there is no such switch, or when
     * the app op cannot be read.
     */
    fun permissionGranted(context: Context): Boolean? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return null
        return runCatching {
            when (
                context.getSystemService(AppOpsManager::class.java)
                    .unsafeCheckOpNoThrow("android:turn_screen_on", Process.myUid(), context.packageName)
            ) {
                AppOpsManager.MODE_ALLOWED -> true
                AppOpsManager.MODE_DEFAULT ->
                    context.checkSelfPermission("android.permission.TURN_SCREEN_ON") == PackageManager.PERMISSION_GRANTED
                else -> false
            }
        }.getOrNull()
    }
}
