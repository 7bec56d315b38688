/*
 * State saved for a view or a screen: the state of what it extends, written first. EMPTY stands
 * for the absence of state, and its super state is null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SavedState implements Parcelable {
  public static final EmptySavedState EMPTY = new EmptySavedState();
  public static final Parcelable.Creator CREATOR = new ParcelableCreator(0);

  public final Parcelable superState;

  protected SavedState(Parcelable superState) {
    this.superState = superState;
  }

  protected SavedState(Parcel source, ClassLoader loader) {
    superState = source.readParcelable(loader);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(superState, flags);
  }
}
