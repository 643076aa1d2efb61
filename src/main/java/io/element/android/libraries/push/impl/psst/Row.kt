package io.element.android.libraries.push.impl.psst

/**
 * The rows of the notifications and calls screen, in screen order. The five required ones are what
 * messages and calls need; the summary counts them and "Turn on everything needed" walks them.
 */
internal enum class Row(val required: Boolean) {
    NOTIFICATIONS(true),
    POPUP(true),
    LOCK_SCREEN(true),
    FULL_SCREEN(true),
    BATTERY(true),
    MESSAGE_SOUND(false),
    CALL_CHANNEL(false),
    RECORD_AUDIO(false),
    CAMERA(false),
    WAKE_SCREEN(false),
}
