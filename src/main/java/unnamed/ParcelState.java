/*
 * A SavedState read from a parcel with a class loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelState extends SavedState {
  public static final Parcelable.Creator CREATOR = new ParcelableCreator(1);

  public ParcelState(Parcelable superState) {
    super(superState);
  }

  public ParcelState(Parcel source, ClassLoader loader) {
    super(source, loader);
  }
}
