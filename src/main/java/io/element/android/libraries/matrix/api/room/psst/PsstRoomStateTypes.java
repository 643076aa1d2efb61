/*
 * Gathers three room state event type strings into one shared set; being distinct, all three
 * remain as separate entries.
 */
package io.element.android.libraries.matrix.api.room.psst;

import java.util.Set;

import kotlin.collections.ArraysKt;

public abstract class PsstRoomStateTypes {
    public static final Set<String> all = ArraysKt.toSet(new String[]{"m.room.retention", "org.matrix.msc1763.retention",
            "eu.macet.psst.screen_protection"});
}
