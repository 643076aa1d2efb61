package io.element.android.libraries.matrix.api.verification.psst;

public final class PsstQrScanResult$NotApplicable implements PsstQrScanResult {
    /**
     * Holds no state; equals is type-only and the hash is fixed, so any instance works as a key.
     */
    public static final PsstQrScanResult$NotApplicable INSTANCE = new PsstQrScanResult$NotApplicable();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PsstQrScanResult$NotApplicable)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1604572461;
    }

    @Override
    public final String toString() {
        return "NotApplicable";
    }
}
