package io.element.android.libraries.matrix.api.verification.psst;

/**
 * Two independent flags; both false means the QR code can be neither shown nor scanned.
 */
public final class PsstQrOptions {
    public final boolean canShowQrCode;
    public final boolean canScanQrCode;

    public PsstQrOptions(boolean canShowQrCode, boolean canScanQrCode) {
        this.canShowQrCode = canShowQrCode;
        this.canScanQrCode = canScanQrCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PsstQrOptions)) {
            return false;
        }
        PsstQrOptions options = (PsstQrOptions) o;
        if (canShowQrCode != options.canShowQrCode) {
            return false;
        }
        return canScanQrCode == options.canScanQrCode;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 × show + scan; Boolean.hashCode gives 1231/1237, so (true, false) is 38161 +
        // 1237 = 39398.
        int result = Boolean.hashCode(canShowQrCode) * 31;
        return Boolean.hashCode(canScanQrCode) + result;
    }

    @Override
    public final String toString() {
        return "PsstQrOptions(canShowQrCode=" + canShowQrCode + ", canScanQrCode=" + canScanQrCode + ")";
    }
}
