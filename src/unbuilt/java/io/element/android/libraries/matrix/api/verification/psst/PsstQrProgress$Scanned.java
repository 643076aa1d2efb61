package io.element.android.libraries.matrix.api.verification.psst;

public final class PsstQrProgress$Scanned implements PsstQrProgress {
    /**
     * Stateless singleton; equals checks only the type, so all instances compare equal and hash
     * alike.
     */
    public static final PsstQrProgress$Scanned INSTANCE = new PsstQrProgress$Scanned();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PsstQrProgress$Scanned)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 137990782;
    }

    @Override
    public final String toString() {
        return "Scanned";
    }
}
