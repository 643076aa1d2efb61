/*
 * Two constants, Retained and Released, and no other members.
 */
package org.maplibre.compose.map;

public enum SnapshotterEngineDisposition {
    Retained,
    Released
}
