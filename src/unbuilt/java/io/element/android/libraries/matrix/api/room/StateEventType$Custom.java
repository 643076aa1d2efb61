/*
 * Every instance equals every other instance, so the constant hash code keeps the equals and
 * hashCode contract; toString is fixed too.
 */
package io.element.android.libraries.matrix.api.room;

public final class StateEventType$Custom implements StateEventType {
    @Override
    public final boolean equals(Object o) {
        return this == o || o instanceof StateEventType$Custom;
    }

    @Override
    public final int hashCode() {
        return -1874368784;
    }

    @Override
    public final String toString() {
        return "Custom(type=eu.macet.psst.screen_protection)";
    }
}
