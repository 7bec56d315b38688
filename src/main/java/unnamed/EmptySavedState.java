/*
 * The type of SavedState.EMPTY: a saved state without a super state.
 */
package unnamed;

public final class EmptySavedState extends SavedState {
  EmptySavedState() {
    super((android.os.Parcelable) null);
  }
}
