package io.element.android.libraries.matrix.api.verification.psst;

public final class PsstQrScanResult$Failed implements PsstQrScanResult {
    /**
     * Carries no detail; equality is type-only, so any instance matches INSTANCE and hashes the
     * same.
     */
    public static final PsstQrScanResult$Failed INSTANCE = new PsstQrScanResult$Failed();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PsstQrScanResult$Failed)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1053838914;
    }

    @Override
    public final String toString() {
        return "Failed";
    }
}
