package io.element.android.libraries.matrix.api.verification.psst;

public final class PsstQrScanResult$InvalidCode implements PsstQrScanResult {
    /**
     * Stateless; equals checks only the type and hashCode is constant, so every instance is
     * interchangeable with INSTANCE.
     */
    public static final PsstQrScanResult$InvalidCode INSTANCE = new PsstQrScanResult$InvalidCode();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PsstQrScanResult$InvalidCode)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -981794401;
    }

    @Override
    public final String toString() {
        return "InvalidCode";
    }
}
