/*
 * Serializes a list of FfiToDeviceDelivery as an Int count followed by each element. read consumes
 * exactly what write produces, and allocationSize gives the byte total that write will need.
 */
package org.matrix.rtc

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiToDeviceDelivery: FfiConverterRustBuffer<List<FfiToDeviceDelivery>> {
    override fun read(buf: ByteBuffer): List<FfiToDeviceDelivery> {
        val len = buf.getInt()
        return List<FfiToDeviceDelivery>(len) {
            FfiConverterTypeFfiToDeviceDelivery.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiToDeviceDelivery>): ULong {
        val sizeForLength = 4UL
        // The total is 4 bytes for the count plus each element's own size. For example, two
        // elements of 10 bytes each give 24.
        val sizeForItems = value.map { FfiConverterTypeFfiToDeviceDelivery.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiToDeviceDelivery>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeFfiToDeviceDelivery.write(it, buf)
        }
    }
}
