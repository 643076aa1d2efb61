/*
 * Types a device id string so it cannot be mixed up with other ids.
 */
package io.element.android.libraries.matrix.api.core

@JvmInline
value class DeviceId(val value: String)
