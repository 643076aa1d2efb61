package io.element.android.libraries.matrix.api.verification.psst;

public final class PsstQrProgress$Confirmed implements PsstQrProgress {
    /**
     * Stateless singleton; equals accepts any instance, so comparing with INSTANCE or instanceof
     * gives the same result.
     */
    public static final PsstQrProgress$Confirmed INSTANCE = new PsstQrProgress$Confirmed();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PsstQrProgress$Confirmed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 472904813;
    }

    @Override
    public final String toString() {
        return "Confirmed";
    }
}
