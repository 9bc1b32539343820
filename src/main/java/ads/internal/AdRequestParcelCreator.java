/*
 * Rebuilds an AdRequestParcel from a safe-parcel stream. It reads the object header to learn where
 * the object ends, then loops over field headers, keeping each recognized field in a local and
 * skipping the rest. Last, it passes all fifteen values to the AdRequestParcel constructor. A
 * field missing from the stream keeps its default of null, 0 or false.
 */
package ads.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdRequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str2 = null;
        AdRequestParcel[] parcels8 = null;
        // The returned end position bounds the loop below, so reading stops at this object's last
        // byte.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag9 = false;
        boolean flag10 = false;
        boolean flag11 = false;
        boolean flag12 = false;
        boolean flag13 = false;
        boolean flag14 = false;
        boolean flag15 = false;
        boolean flag16 = false;
        int int3 = 0;
        int int4 = 0;
        int int6 = 0;
        int int7 = 0;
        boolean flag5 = false;
        // Each case number is the safe-parcel field id
        while (parcel.dataPosition() < end) {
            // Each header packs a field id and that field's size, and the read helper consumes
            // exactly that field, leaving dataPosition at the next header.
            int header = SafeParcelReader.readHeader(parcel);
            // A repeated field id overwrites the earlier value, so the last occurrence wins.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    int3 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    int4 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    flag5 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    int6 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    int7 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    // Field 8 holds a typed array decoded element by element with
                    // AdRequestParcel.CREATOR, and stays null if absent.
                    parcels8 = (AdRequestParcel[]) SafeParcelReader.createTypedArray(parcel, header, AdRequestParcel.CREATOR);
                    break;
                case 9:
                    flag9 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 10:
                    flag10 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    flag11 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 12:
                    flag12 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    flag13 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 14:
                    flag14 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 15:
                    flag15 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 16:
                    flag16 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Ids outside 2 to 16 are skipped by their stated size, so a stream carrying
                    // extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if the loop did not stop exactly at end, e.g. when a field's size ran past the
        // object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The argument order must match the constructor's parameters: id 2, then 3 to 7, 8, and 9
        // to 16 in turn.
        return new AdRequestParcel(str2, int3, int4, flag5, int6, int7, parcels8, flag9, flag10, flag11, flag12, flag13, flag14, flag15, flag16);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AdRequestParcel[i];
    }
}
