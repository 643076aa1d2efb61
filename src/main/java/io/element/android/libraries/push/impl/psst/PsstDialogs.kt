package io.element.android.libraries.push.impl.psst

import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.text.method.ScrollingMovementMethod
import android.widget.TextView

/** The importance as the name of its constant, e.g. "HIGH"; a value without one as its number. */
fun NotificationChannel.importanceName(): String = when (importance) {
    NotificationManager.IMPORTANCE_NONE -> "NONE"
    NotificationManager.IMPORTANCE_MIN -> "MIN"
    NotificationManager.IMPORTANCE_LOW -> "LOW"
    NotificationManager.IMPORTANCE_DEFAULT -> "DEFAULT"
    NotificationManager.IMPORTANCE_HIGH -> "HIGH"
    NotificationManager.IMPORTANCE_MAX -> "MAX"
    else -> importance.toString()
}

/** Shows the dialog with its message scrolling inside it, so a long text stays readable. */
fun AlertDialog.Builder.showScrolling(): AlertDialog = show().apply {
    findViewById<TextView>(android.R.id.message)?.movementMethod = ScrollingMovementMethod.getInstance()
}
