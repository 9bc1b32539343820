/*
 * Immutable record of two ints, a name and a timestamp that can travel in a parcel. writeToParcel
 * stores them as safe-parcel fields 1 to 4, and VersionInfoCreator reads them back by the same
 * ids.
 */
package ads.internal;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

public final class VersionInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VersionInfo> CREATOR = new VersionInfoCreator();
    public final int major;
    public final int minor;
    public final String name;
    public final long timestamp;

    public VersionInfo(int major, int minor, String name, long timestamp) {
        this.major = major;
        this.minor = minor;
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned position lets finishObjectHeader fill in the object's total length once all
        // fields are written.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.major);
        SafeParcelWriter.writeInt(parcel, 2, this.minor);
        // With false, a null name is left out rather than marked, so the reader keeps its null
        // default.
        SafeParcelWriter.writeString(parcel, 3, this.name, false);
        SafeParcelWriter.writeLong(parcel, 4, this.timestamp);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
