/*
 * Parcel creator for three types chosen by kind: 0 gives the shared empty SavedState, 1 a
 * ParcelState, and any other value a ParcelHolder. Both createFromParcel variants follow the same
 * switch, and the one without a loader passes null. newArray builds the matching array type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.ClassLoaderCreator {
   public final int kind;

   public ParcelableCreator(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
      int currentKind = this.kind;
      switch (currentKind) {
         case 0: {
            EmptySavedState state = null;
            // Kind 0 expects a null parcelable at this position. Only then is the shared
            // SavedState.EMPTY returned; otherwise ThrowHelper.throwIllegalArgument is called.
            Parcelable superState = parcel.readParcelable(loader);
            if (superState == null) {
               state = SavedState.EMPTY;
            } else {
               ThrowHelper.throwIllegalArgument("superState must be null");
            }

            return state;
         }
         case 1:
            return new ParcelState(parcel, loader);
         default:
            return new ParcelHolder(parcel, loader);
      }
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int currentKind = this.kind;
      switch (currentKind) {
         case 0: {
            EmptySavedState state = null;
            // Same check as the loader variant, but the parcelable is read with a null class
            // loader.
            if (parcel.readParcelable((ClassLoader)null) == null) {
               state = SavedState.EMPTY;
            } else {
               ThrowHelper.throwIllegalArgument("superState must be null");
            }

            return state;
         }
         case 1:
            return new ParcelState(parcel, (ClassLoader)null);
         default:
            return new ParcelHolder(parcel, (ClassLoader)null);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      // Kinds map to array types the same way createFromParcel maps them to objects. size is
      // passed through unchecked, so a negative size throws NegativeArraySizeException.
      int currentKind = this.kind;
      switch (currentKind) {
         case 0:
            return new SavedState[size];
         case 1:
            return new ParcelState[size];
         default:
            return new ParcelHolder[size];
      }
   }
}
