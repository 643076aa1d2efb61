/*
 * Binder callback stub that completes a TaskCompletionSource from a parcelled Status. Transaction
 * code 1 succeeds the task with null when the status code is zero or below. A positive code fails
 * the task with ResolvableApiException if status.zzc is set, and with ApiException otherwise.
 */
package com.google.android.gms.internal.cloudmessaging;

import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class zzj extends zab {
    public final TaskCompletionSource zza;

    public zzj(zzm owner, TaskCompletionSource taskCompletionSource) {
        // The interface descriptor string is handed to the superclass along with 0.
        super("com.google.android.gms.common.api.internal.IStatusCallback", 0);
        this.zza = taskCompletionSource;
    }

    @Override // com.google.android.gms.internal.base.zab
    public final boolean zaa(int code, Parcel data, Parcel reply) {
        // Returning false reports every other transaction code as unhandled.
        if (code != 1) {
            return false;
        }
        Status status = (Status) zac.zaa(data, Status.CREATOR);
        zac.zad(data);
        int statusCode = status.zza;
        TaskCompletionSource taskCompletionSource = this.zza;
        // A code of 0 gives setResult(null), while a code of 16 takes the exception branch.
        if (statusCode <= 0) {
            taskCompletionSource.setResult(null);
        } else {
            taskCompletionSource.setException(status.zzc != null ? new ResolvableApiException(status) : new ApiException(status));
        }
        return true;
    }
}
