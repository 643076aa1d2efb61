/*
 * Extends okio's AsyncTimeout for one HTTP/2 stream. When the timeout fires, the stream is
 * cancelled. If no degraded ping is outstanding, one is also recorded under the connection lock
 * with a one-second pong deadline, and the ping write is queued on the connection's writer queue
 * after the lock is released.
 */
package okhttp3.internal.http2

import java.net.SocketTimeoutException
import okhttp3.internal.concurrent.TaskQueue
import okio.AsyncTimeout
import okio.internal.`ResourceFileSystem$$ExternalSyntheticLambda0`

class `Http2Stream$StreamTimeout`(
    @JvmField val stream: Http2Stream
) : AsyncTimeout() {

    /**
     * Call after the timed operation: exit returns true when the timeout fired, and that becomes a
     * SocketTimeoutException.
     */
    @Throws(SocketTimeoutException::class)
    fun exitAndThrowIfTimedOut() {
        if (exit()) throw SocketTimeoutException("timeout")
    }

    override fun timedOut() {
        // The cancel is requested before the ping check, so the stream is cancelled even when no
        // new ping is sent.
        stream.closeLater(ErrorCode.CANCEL)
        val connection = stream.connection
        synchronized(connection) {
            // A degraded ping is already awaiting its pong.
            if (connection.degradedPongsReceived < connection.degradedPingsSent) return
            // For example, 2 sent and 2 received lets a ping go out and makes sent 3, while 3 sent
            // and 2 received returns early.
            connection.degradedPingsSent++
            // The pong is expected within one second.
            connection.degradedPongDeadlineNs = System.nanoTime() + 1_000_000_000L
        }
        // The write is scheduled outside the synchronized block, so the connection lock is not
        // held while it is queued.
        connection.writerQueue.execute(
            "${connection.connectionName} ping",
            block = `ResourceFileSystem$$ExternalSyntheticLambda0`(19, connection),
        )
    }
}
