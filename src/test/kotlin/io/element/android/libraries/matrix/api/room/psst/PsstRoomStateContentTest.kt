/*
 * Checks that PsstRoomStateContent reads raw state JSON leniently. Broken JSON, wrong shapes,
 * wrong types and zero or negative lifetimes all read as no retention. Screen protection counts as
 * on only for a JSON true.
 */
package io.element.android.libraries.matrix.api.room.psst

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PsstRoomStateContentTest {
    @Test
    fun malformedZeroAndNegativeContentReadsAsUnset() {
        assertNull(PsstRoomStateContent.retentionMaxLifetime("{max_lifetime"))
        assertNull(PsstRoomStateContent.retentionMaxLifetime("[86400000]"))
        assertNull(PsstRoomStateContent.retentionMaxLifetime("""{"max_lifetime":"one day"}"""))
        assertNull(PsstRoomStateContent.retentionMaxLifetime("""{"max_lifetime":0}"""))
        assertNull(PsstRoomStateContent.retentionMaxLifetime("""{"max_lifetime":-86400000}"""))
        // 86400000 ms, one day, is the only value returned.
        assertEquals(86_400_000L, PsstRoomStateContent.retentionMaxLifetime("""{"max_lifetime":86400000}"""))

        assertFalse(PsstRoomStateContent.screenProtectionEnabled("{enabled"))
        // The number 1 is not taken as true.
        assertFalse(PsstRoomStateContent.screenProtectionEnabled("""{"enabled":1}"""))
        assertTrue(PsstRoomStateContent.screenProtectionEnabled("""{"enabled":true}"""))
    }
}
