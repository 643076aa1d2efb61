/*
 * Holds a widget's id, raw URL and a boolean flag, and writes them into a Parcel in the order id,
 * flag, URL.
 */
package io.element.android.libraries.matrix.api.widget;

import android.os.Parcel;
import android.os.Parcelable;

import io.element.android.features.share.api.UriToShare$Creator;

public final class MatrixWidgetSettings implements Parcelable {
    public static final Parcelable.Creator<MatrixWidgetSettings> CREATOR = new UriToShare$Creator(28);
    public final String id;
    public final boolean initAfterContentLoad;
    public final String rawUrl;

    public MatrixWidgetSettings(String id, String rawUrl, boolean initAfterContentLoad) {
        // getClass() throws NullPointerException for a null id or URL, so neither field is ever
        // set to null.
        id.getClass();
        rawUrl.getClass();
        this.id = id;
        this.initAfterContentLoad = initAfterContentLoad;
        this.rawUrl = rawUrl;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
        parcel.writeString(id);
        // The flag goes in as 1 or 0; the reading side must take the values back in this same
        // order.
        parcel.writeInt(initAfterContentLoad ? 1 : 0);
        parcel.writeString(rawUrl);
    }
}
