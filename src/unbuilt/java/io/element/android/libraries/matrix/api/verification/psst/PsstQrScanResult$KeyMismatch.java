package io.element.android.libraries.matrix.api.verification.psst;

public final class PsstQrScanResult$KeyMismatch implements PsstQrScanResult {
    /**
     * No fields, so all instances are equal; compare with INSTANCE or instanceof and get the same
     * answer.
     */
    public static final PsstQrScanResult$KeyMismatch INSTANCE = new PsstQrScanResult$KeyMismatch();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PsstQrScanResult$KeyMismatch)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1791985256;
    }

    @Override
    public final String toString() {
        return "KeyMismatch";
    }
}
