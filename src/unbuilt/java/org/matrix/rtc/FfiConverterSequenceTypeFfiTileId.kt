/*
 * Converts a list of FfiTileId to and from a buffer as a 4-byte Int count followed by each element
 * in order. read and write mirror this layout, and allocationSize sizes it.
 */
package org.matrix.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiTileId: FfiConverterRustBuffer<List<FfiTileId>> {
    override fun read(buf: ByteBuffer): List<FfiTileId> {
        // The element count comes first. A negative value makes List(len) throw before any element
        // is read.
        val len = buf.getInt()
        return List<FfiTileId>(len) {
            FfiConverterTypeFfiTileId.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiTileId>): ULong {
        val sizeForLength = 4UL
        // An empty list sums to zero, so it still needs 4 bytes.
        val sizeForItems = value.map { FfiConverterTypeFfiTileId.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiTileId>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeFfiTileId.write(it, buf)
        }
    }
}
