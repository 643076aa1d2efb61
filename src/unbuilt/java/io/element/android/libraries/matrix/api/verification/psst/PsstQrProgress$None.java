package io.element.android.libraries.matrix.api.verification.psst;

public final class PsstQrProgress$None implements PsstQrProgress {
    /**
     * Stateless value; equals is type-only and hashCode is constant, so any instance works as a
     * map key.
     */
    public static final PsstQrProgress$None INSTANCE = new PsstQrProgress$None();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PsstQrProgress$None)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 743640426;
    }

    @Override
    public final String toString() {
        return "None";
    }
}
