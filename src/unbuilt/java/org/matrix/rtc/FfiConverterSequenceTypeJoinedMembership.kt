/*
 * Reads and writes a list of JoinedMembership as an Int length prefix followed by the elements.
 * Each element's encoding and size come from FfiConverterTypeJoinedMembership.
 */
package org.matrix.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeJoinedMembership: FfiConverterRustBuffer<List<JoinedMembership>> {
    override fun read(buf: ByteBuffer): List<JoinedMembership> {
        val len = buf.getInt()
        return List<JoinedMembership>(len) {
            FfiConverterTypeJoinedMembership.read(buf)
        }
    }

    override fun allocationSize(value: List<JoinedMembership>): ULong {
        // The 4 bytes match the single putInt in write that stores the list size.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeJoinedMembership.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<JoinedMembership>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeJoinedMembership.write(it, buf)
        }
    }
}
