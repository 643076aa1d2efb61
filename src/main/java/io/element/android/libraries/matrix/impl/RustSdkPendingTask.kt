package io.element.android.libraries.matrix.impl

import org.matrix.rustcomponents.sdk.TaskHandle

/** A task running in the SDK; closing it cancels the task if it is still running. */
class RustSdkPendingTask(private val handle: TaskHandle) : AutoCloseable {
    override fun close() = handle.cancel()
}
