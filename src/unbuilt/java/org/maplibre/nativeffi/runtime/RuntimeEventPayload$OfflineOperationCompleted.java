/*
 * Immutable event payload reporting that an offline operation finished, carrying its id, its
 * operation and result kinds, a status code and a found flag. Equality and hashing cover all five
 * fields. toString renders both kind codes through helper formatters rather than as raw ints.
 */
package org.maplibre.nativeffi.runtime;

import kotlin.text.HexFormatKt;

import org.jsoup.Jsoup;

public final class RuntimeEventPayload$OfflineOperationCompleted implements RuntimeEventPayload {
    public final long operationId;

    public final int operationKind;

    public final int resultKind;

    public final int resultStatus;

    public final boolean found;

    public RuntimeEventPayload$OfflineOperationCompleted(long operationId, int operationKind, int resultKind, int resultStatus, boolean found) {
        this.operationId = operationId;
        this.operationKind = operationKind;
        this.resultKind = resultKind;
        this.resultStatus = resultStatus;
        this.found = found;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity check that returns early before any field is compared.
        if (this == other) {
            return true;
        }
        if (!(other instanceof RuntimeEventPayload$OfflineOperationCompleted)) {
            return false;
        }
        RuntimeEventPayload$OfflineOperationCompleted that = (RuntimeEventPayload$OfflineOperationCompleted) other;
        return this.operationId == that.operationId &&
                this.operationKind == that.operationKind &&
                this.resultKind == that.resultKind &&
                this.resultStatus == that.resultStatus &&
                this.found == that.found;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier hash over all fields. For id 1, zero kinds and status, and found
        // true, the steps are 1, 31, 961, 29791, then 29791*31 + 1231 = 924752.
        int result = Long.hashCode(this.operationId);
        result = 31 * result + this.operationKind;
        result = 31 * result + this.resultKind;
        result = 31 * result + this.resultStatus;
        result = 31 * result + Boolean.hashCode(this.found);
        return result;
    }

    @Override
    public final String toString() {
        // Each kind code is turned into a name by its own helper; resultStatus and found are
        // printed as raw values.
        String operationKindName = HexFormatKt.toString_impl(this.operationKind);
        String resultKindName = Jsoup.toString_impl(this.resultKind);
        return "OfflineOperationCompleted(operationId=" +
                this.operationId +
                ", operationKind=" +
                operationKindName +
                ", resultKind=" +
                resultKindName +
                ", resultStatus=" +
                this.resultStatus +
                ", found=" +
                this.found +
                ')';
    }
}
