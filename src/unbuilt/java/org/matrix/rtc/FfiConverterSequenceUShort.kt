/*
 * Converts a list of UShort as an Int count followed by each value, which FfiConverterUShort
 * encodes. allocationSize adds 4 bytes for the count to the sum of each value's size.
 */
package org.matrix.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceUShort: FfiConverterRustBuffer<List<UShort>> {
    override fun read(buf: ByteBuffer): List<UShort> {
        val len = buf.getInt()
        return List<UShort>(len) {
            FfiConverterUShort.read(buf)
        }
    }

    override fun allocationSize(value: List<UShort>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterUShort.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<UShort>, buf: ByteBuffer) {
        buf.putInt(value.size)
        // Values are written in list order, which is the order read restores them.
        value.forEach {
            FfiConverterUShort.write(it, buf)
        }
    }
}
