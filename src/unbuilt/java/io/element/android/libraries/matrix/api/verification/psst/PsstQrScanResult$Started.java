package io.element.android.libraries.matrix.api.verification.psst;

public final class PsstQrScanResult$Started implements PsstQrScanResult {
    /**
     * Stateless singleton; equality checks only the type, so every instance equals INSTANCE and
     * shares its hash.
     */
    public static final PsstQrScanResult$Started INSTANCE = new PsstQrScanResult$Started();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PsstQrScanResult$Started)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1793640220;
    }

    @Override
    public final String toString() {
        return "Started";
    }
}
