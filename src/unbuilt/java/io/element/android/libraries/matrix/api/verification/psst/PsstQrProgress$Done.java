package io.element.android.libraries.matrix.api.verification.psst;

public final class PsstQrProgress$Done implements PsstQrProgress {
    /**
     * No fields, so every instance is equal to INSTANCE and shares one constant hash code.
     */
    public static final PsstQrProgress$Done INSTANCE = new PsstQrProgress$Done();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PsstQrProgress$Done)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 743342516;
    }

    @Override
    public final String toString() {
        return "Done";
    }
}
