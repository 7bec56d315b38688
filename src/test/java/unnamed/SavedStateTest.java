/*
 * Round-trips SavedState, ParcelState and ParcelHolder through Parcels in two ways. written calls
 * writeToParcel directly and rewinds for the type's CREATOR; throughParcel uses writeParcelable
 * and readParcelable, which also carry the class name and find the CREATOR through the loader. It
 * also checks NavigationEvent's equals, hashCode and toString.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateTest {
  /**
   * readParcelable gets this loader so it can load the classes named in the parcel.
   */
  private final ClassLoader loader = getClass().getClassLoader();

  private static Parcel written(Parcelable value) {
    Parcel parcel = Parcel.obtain();
    value.writeToParcel(parcel, 0);
    // Rewinding to 0 makes reads start at the first written byte rather than at the end.
    parcel.setDataPosition(0);
    return parcel;
  }

  private Parcelable throughParcel(Parcelable value) {
    Parcel parcel = Parcel.obtain();
    parcel.writeParcelable(value, 0);
    parcel.setDataPosition(0);
    return parcel.readParcelable(loader);
  }

  @Test
  public void savedStatesComeBackThroughTheirCreators() {
    // EMPTY comes back as the same instance both ways. Feeding a ParcelHolder's parcel to
    // SavedState's CREATOR throws with the message that superState must be null.
    assertSame(SavedState.EMPTY, SavedState.CREATOR.createFromParcel(written(SavedState.EMPTY)));
    assertSame(SavedState.EMPTY, throughParcel(SavedState.EMPTY));
    IllegalArgumentException error = assertThrows(IllegalArgumentException.class,
        () -> SavedState.CREATOR.createFromParcel(written(new ParcelHolder(new Point(1, 2)))));
    assertEquals("superState must be null", error.getMessage());

    assertEquals(new Point(1, 2), ((ParcelState) throughParcel(new ParcelState(new Point(1, 2)))).superState);
    assertEquals(new Point(1, 2), ((ParcelState) ParcelState.CREATOR.createFromParcel(written(new ParcelState(new Point(1, 2))))).superState);
    assertEquals(new Point(3, 4), ((ParcelHolder) throughParcel(new ParcelHolder(new Point(3, 4)))).value);
    assertEquals(new Point(3, 4), ((ParcelHolder) ParcelHolder.CREATOR.createFromParcel(written(new ParcelHolder(new Point(3, 4))))).value);

    // Each newArray returns an array of its own type.
    assertTrue(SavedState.CREATOR.newArray(1) instanceof SavedState[]);
    assertTrue(ParcelState.CREATOR.newArray(1) instanceof ParcelState[]);
    assertTrue(ParcelHolder.CREATOR.newArray(1) instanceof ParcelHolder[]);
  }

  @Test
  public void navigationEventsCompareFieldByField() {
    // As toString shows, the arguments are progress, touchX, touchY, swipeEdge and
    // frameTimeMillis; each event in the loop differs in exactly one of them.
    NavigationEvent event = new NavigationEvent(0.5f, 1, 2, 0, 9);
    assertEquals(event, new NavigationEvent(0.5f, 1, 2, 0, 9));
    assertEquals(event.hashCode(), new NavigationEvent(0.5f, 1, 2, 0, 9).hashCode());
    for (NavigationEvent other : new NavigationEvent[] {new NavigationEvent(0.6f, 1, 2, 0, 9),
        new NavigationEvent(0.5f, 3, 2, 0, 9), new NavigationEvent(0.5f, 1, 3, 0, 9),
        new NavigationEvent(0.5f, 1, 2, 1, 9), new NavigationEvent(0.5f, 1, 2, 0, 8)}) {
      assertNotEquals(event, other);
    }
    // toString prints the touch coordinates first, as floats, in a different order from the
    // constructor.
    assertEquals("NavigationEvent(touchX=1.0, touchY=2.0, progress=0.5, swipeEdge=0, frameTimeMillis=9)",
        event.toString());
  }
}
