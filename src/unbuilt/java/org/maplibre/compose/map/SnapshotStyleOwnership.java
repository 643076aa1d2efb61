/*
 * Holds the sets of source ids and layer ids for a snapshot style. Equality and hashing are by
 * value over both sets, so the order of ids does not matter. Empty uses Kotlin's EmptySet for
 * both.
 */
package org.maplibre.compose.map;

import java.util.Set;

import kotlin.collections.EmptySet;

public final class SnapshotStyleOwnership {
    public static final SnapshotStyleOwnership Empty;
    public final Set layerIds;
    public final Set sourceIds;

    static {
        EmptySet emptySet = EmptySet.INSTANCE;
        Empty = new SnapshotStyleOwnership(emptySet, emptySet);
    }

    public SnapshotStyleOwnership(Set sourceIds, Set layerIds) {
        this.sourceIds = sourceIds;
        this.layerIds = layerIds;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SnapshotStyleOwnership)) {
            return false;
        }
        SnapshotStyleOwnership snapshotStyleOwnership = (SnapshotStyleOwnership) obj;
        return this.sourceIds.equals(snapshotStyleOwnership.sourceIds) && this.layerIds.equals(snapshotStyleOwnership.layerIds);
    }

    public final int hashCode() {
        // Sources are weighted by 31 and layers are added, so swapping the two sets usually gives
        // a different hash.
        return (this.sourceIds.hashCode() * 31) + this.layerIds.hashCode();
    }

    public final String toString() {
        return "SnapshotStyleOwnership(sourceIds=" + this.sourceIds + ", layerIds=" + this.layerIds + ")";
    }
}
