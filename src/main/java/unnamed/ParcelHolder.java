/*
 * Holds one Parcelable, read from a parcel with a class loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHolder implements Parcelable {
  /**
   * Android finds this static CREATOR field by name when it rebuilds a ParcelHolder from a parcel.
   */
  public static final Parcelable.Creator CREATOR = new ParcelableCreator(2);

  public final Parcelable value;

  public ParcelHolder(Parcelable value) {
    this.value = value;
  }

  /**
   * Reads the one parcelable that writeToParcel wrote; the loader is needed to find the held
   * value's class.
   */
  public ParcelHolder(Parcel source, ClassLoader loader) {
    value = source.readParcelable(loader);
  }

  @Override
  public int describeContents() {
    // Zero means the holder itself declares no special contents such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(value, flags);
  }
}
