/*
 * Wraps one of several small jobs as a no-argument function object: resetting an HTTP/2 stream,
 * building an Android SQL query, launching a pager coroutine, or building an array of serial
 * descriptors named after enum entries. Each constructor fills an int selector plus two untyped
 * captured values and an int, and invoke runs the branch the selector picks. Fields never change
 * after construction, so an instance always runs the same branch. Branches that act by side effect
 * return Unit. The others return the object they build.
 */
package okhttp3.internal.http2

import androidx.compose.foundation.pager.DefaultPagerState
import androidx.compose.foundation.text.input.internal.`TextFieldCoreModifierNode$startCursorJob$1$2`
import app.cash.sqldelight.driver.android.AndroidQuery
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.`StructureKind$MAP`
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.EnumDescriptor

@OptIn(InternalSerializationApi::class)
class `Http2Connection$$ExternalSyntheticLambda2` : () -> Any? {
    /**
     * Only 0, 1 and 2 have their own branches. Any other value, including the 3 set by the enum
     * constructor, runs the descriptor-array branch.
     */
    @JvmField val classId: Int
    /**
     * The two untyped values are cast back inside each branch. If the types don't match the
     * selector, construction still succeeds, but invoke throws ClassCastException.
     */
    @JvmField val target: Any?
    @JvmField val argument: Any?
    @JvmField val index: Int

    /**
     * index becomes the array length, so it must not exceed the number of names in the descriptor
     * or the names lookup goes out of bounds.
     */
    constructor(index: Int, serialName: String, descriptor: EnumDescriptor) {
        classId = 3
        this.index = index
        target = serialName
        argument = descriptor
    }

    // Each classId selects one of the function bodies merged into this class.
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val connection = target as Http2Connection
                val code = argument as ErrorCode
                try {
                    // A write failure here is not limited to the one stream. It closes the whole
                    // connection with PROTOCOL_ERROR as both the connection and stream code and
                    // passes the exception on.
                    connection.writer.rstStream(index, code)
                } catch (e: IOException) {
                    val protocolError = ErrorCode.PROTOCOL_ERROR
                    connection.close(protocolError, protocolError, e)
                }
                Unit
            }
            1 -> {
                val sql = target as String
                val driver = argument as AndroidSqliteDriver
                // Returns the built query rather than Unit.
                AndroidQuery(sql, driver.database, index)
            }
            2 -> {
                val scope = target as CoroutineScope
                val state = argument as DefaultPagerState
                scope.launch(block = `TextFieldCoreModifierNode$startCursorJob$1$2`(state, index, null, 3))
                Unit
            }
            else -> {
                val serialName = target as String
                val descriptor = argument as EnumDescriptor
                // For example, index 2, serialName "Color" and names RED and GREEN give two
                // descriptors named "Color.RED" and "Color.GREEN", both built with the same kind
                // object.
                Array<SerialDescriptor>(index) { i ->
                    buildSerialDescriptor(
                        "$serialName.${descriptor.names[i]}",
                        `StructureKind$MAP`.`INSTANCE$3`,
                    )
                }
            }
        }
    }

    /**
     * The caller must pair classId with values of the types that branch casts to.
     */
    constructor(index: Int, classId: Int, target: Any?, argument: Any?) {
        this.classId = classId
        this.target = target
        this.argument = argument
        this.index = index
    }

    /**
     * Selects branch 0, with the stream id kept in index.
     */
    constructor(connection: Http2Connection, streamId: Int, code: ErrorCode) {
        classId = 0
        target = connection
        index = streamId
        argument = code
    }
}
