/*
 * Converts a list of FfiTileRef using the same layout in both directions: an Int element count,
 * then each element in list order. Each element is handled by FfiConverterTypeFfiTileRef.
 */
package org.matrix.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiTileRef: FfiConverterRustBuffer<List<FfiTileRef>> {
    override fun read(buf: ByteBuffer): List<FfiTileRef> {
        val len = buf.getInt()
        // Elements are read one after another from the buffer's current position, in the order
        // write put them.
        return List<FfiTileRef>(len) {
            FfiConverterTypeFfiTileRef.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiTileRef>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiTileRef.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiTileRef>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeFfiTileRef.write(it, buf)
        }
    }
}
