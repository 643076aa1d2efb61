/*
 * Lists seven attachment thumbnail kinds and makes them Parcelable; writing stores only the
 * constant's name, and reading back goes through the shared CREATOR instance.
 */
package io.element.android.libraries.matrix.ui.components;

import android.os.Parcel;
import android.os.Parcelable;

import io.element.android.x.MainNode$RootNavTarget$Creator;

public enum AttachmentThumbnailType implements Parcelable {
    Image,
    Video,
    File,
    Audio,
    Location,
    Voice,
    Poll;

    public static final Parcelable.Creator<AttachmentThumbnailType> CREATOR = new MainNode$RootNavTarget$Creator(1);

    AttachmentThumbnailType() {
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        // The parcel carries just the name string, so renaming a constant changes what gets
        // written.
        parcel.writeString(name());
    }
}
