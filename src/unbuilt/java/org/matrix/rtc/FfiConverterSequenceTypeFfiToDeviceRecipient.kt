/*
 * Converts a list of FfiToDeviceRecipient to and from a buffer. The list size is written as an Int
 * and each element follows in order, so read can rebuild the list with the same length.
 */
package org.matrix.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiToDeviceRecipient: FfiConverterRustBuffer<List<FfiToDeviceRecipient>> {
    override fun read(buf: ByteBuffer): List<FfiToDeviceRecipient> {
        val len = buf.getInt()
        return List<FfiToDeviceRecipient>(len) {
            FfiConverterTypeFfiToDeviceRecipient.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiToDeviceRecipient>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiToDeviceRecipient.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiToDeviceRecipient>, buf: ByteBuffer) {
        // The count must come before the elements, because read takes the length first to know how
        // many elements to decode.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeFfiToDeviceRecipient.write(it, buf)
        }
    }
}
