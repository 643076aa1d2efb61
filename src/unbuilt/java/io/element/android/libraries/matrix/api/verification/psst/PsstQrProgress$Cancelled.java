package io.element.android.libraries.matrix.api.verification.psst;

public final class PsstQrProgress$Cancelled implements PsstQrProgress {
    public final PsstCancelInfo info;

    /**
     * info must be non-null, because equals and hashCode call it directly and would throw.
     */
    public PsstQrProgress$Cancelled(PsstCancelInfo info) {
        this.info = info;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PsstQrProgress$Cancelled) {
                PsstQrProgress$Cancelled cancelled = (PsstQrProgress$Cancelled) o;
                // Equality delegates to info, so cancellations with equal info compare equal.
                if (info.equals(cancelled.info)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return info.hashCode();
    }

    @Override
    public final String toString() {
        return "Cancelled(info=" + info + ")";
    }
}
