/*
 * Reads a VersionInfo back from a safe-parcel stream. It loops over field headers until the
 * object's end, maps ids 1 to 4 to major, minor, name and timestamp, and skips any other id.
 */
package ads.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class VersionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // These defaults cover fields missing from the stream, such as a null name that
        // writeToParcel left out.
        long timestamp = 0;
        int major = 0;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int minor = 0;
        String name = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                major = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                minor = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 3) {
                name = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                timestamp = SafeParcelReader.readLong(parcel, header);
            }
        }
        // Throws if the loop did not end exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VersionInfo(major, minor, name, timestamp);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VersionInfo[size];
    }
}
