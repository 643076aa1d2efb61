package io.element.android.libraries.matrix.api.verification.psst;

public final class PsstQrProgress$Reciprocated implements PsstQrProgress {
    /**
     * Holds no data; equality is by type alone, so extra instances behave exactly like this
     * INSTANCE.
     */
    public static final PsstQrProgress$Reciprocated INSTANCE = new PsstQrProgress$Reciprocated();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PsstQrProgress$Reciprocated)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -350069389;
    }

    @Override
    public final String toString() {
        return "Reciprocated";
    }
}
