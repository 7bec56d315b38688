/*
 * Exercises MenuPopupHelper over a three-item MenuBuilder anchored to a plain View in
 * MainActivity. Each test reads the popup the helper builds through getPopup and checks its
 * fields: the offset and epicenter set by showAt, the popup type chosen by screen width, item
 * clicks reaching the callback and clearing the helper's popup, and touch drags on the list. setUp
 * builds a fresh helper and activity, so no popup state carries from one test to the next.
 */
package com.chekaro.checkapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import unnamed.CascadingMenuPopup;
import unnamed.MenuBuilder;
import unnamed.MenuPopup;
import unnamed.MenuPopupHelper;
import unnamed.StandardMenuPopup;

@RunWith(RobolectricTestRunner.class)
public class MenuPopupHelperTest {
  private MenuPopupHelper helper;
  private View anchor;

  @Before
  public void setUp() {
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    anchor = new View(activity);
    activity.setContentView(anchor);
    // Idling the main looper lets the content view be laid out before any popup reads the anchor's
    // size.
    shadowOf(Looper.getMainLooper()).idle();
    helper = new MenuPopupHelper(activity, new MenuBuilder("Report", "Copy", "Share"), anchor, false, 0, 0);
  }

  @Test
  public void showAtListsTheItemsAtTheOffsetWithTheEpicenter() {
    assertFalse(helper.isShowing());
    helper.gravity = Gravity.END;
    // With END gravity the x passed in is shifted left by the anchor width, and a true third
    // argument sets a square epicenter around the point. For anchor width w and density d: x = 100
    // - w and half = (int) (24 * d), so the bounds span x ± half by 20 ± half.
    helper.showAt(100, 20, true, false);
    MenuPopup popup = helper.getPopup();
    assertTrue(helper.isShowing());
    assertEquals("Share", popup.listView.getAdapter().getItem(1));
    int x = 100 - anchor.getWidth();
    int half = (int) (48 * anchor.getResources().getDisplayMetrics().density / 2);
    assertEquals(x, popup.horizontalOffset);
    assertEquals(new Rect(x - half, 20 - half, x + half, 20 + half), popup.epicenterBounds);

    popup.dismiss();
    // With the third argument false, the offset stays 0 and no epicenter is set, even though x is
    // still 100.
    helper.showAt(100, 20, false, false);
    assertEquals(0, helper.getPopup().horizontalOffset);
    assertNull(helper.getPopup().epicenterBounds);
  }

  @Test
  public void getPopupPicksItsTypeByWidthAndIsRebuiltAfterDismissal() {
    int[] dismissals = {0};
    // The count lives in a one-element array so the lambda can change it.
    helper.dismissListener = () -> dismissals[0]++;
    MenuPopup narrow = helper.getPopup();
    assertTrue(narrow instanceof StandardMenuPopup);
    // The same popup is returned until it is dismissed, and dismissing the shown popup runs the
    // dismiss listener exactly once.
    assertSame(narrow, helper.getPopup());
    helper.showAt(0, 0, false, false);
    narrow.dismiss();
    assertEquals(1, dismissals[0]);
    // The wider screen configuration makes the next getPopup build a CascadingMenuPopup, a new
    // object because the narrow one was dismissed, and the new popup takes the gravity set on the
    // helper.
    RuntimeEnvironment.setQualifiers("w1000dp-h1000dp");
    helper.gravity = Gravity.END;
    MenuPopup wide = helper.getPopup();
    assertTrue(wide instanceof CascadingMenuPopup);
    assertNotSame(narrow, wide);
    assertEquals(Gravity.END, wide.gravity);
  }

  @Test
  public void choosingAnItemTellsTheCallbackAndCloses() {
    Object[] chosen = new Object[1];
    helper.callback = (menu, index) -> chosen[0] = menu.items.get(index);
    // A true last argument gives the list one header view; after the click the test checks that
    // the callback got "Share" through menu.items, the popup closed and the helper's popup field
    // was cleared.
    helper.showAt(0, 0, false, true);
    ListView list = helper.getPopup().listView;
    assertEquals(1, list.getHeaderViewsCount());
    list.performItemClick(list, 2, 2);
    assertEquals("Share", chosen[0]);
    assertFalse(helper.isShowing());
    assertNull(helper.popup);
  }

  @Test
  public void draggingTheListRunsThePostedShowAtOnce() {
    helper.showAt(0, 0, false, false);
    MenuPopup popup = helper.getPopup();
    // Two passes: on the first, the scroll change removes the runnable that the touch posted; on
    // the second, the runnable stays posted.
    for (int drag = 0; drag < 2; drag++) {
      // An ACTION_DOWN on the list leaves showPopupRunnable posted on the popup's handler.
      popup.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
      assertTrue(popup.handler.hasCallbacks(popup.showPopupRunnable));
      // reportScrollStateChange cannot be called directly from here, so it is invoked by
      // reflection with state 1, a touch scroll, which switches the window to
      // INPUT_METHOD_NOT_NEEDED.
      ReflectionHelpers.callInstanceMethod(popup.listView, "reportScrollStateChange",
          ReflectionHelpers.ClassParameter.from(int.class, 1));
      assertEquals(PopupWindow.INPUT_METHOD_NOT_NEEDED, popup.popupWindow.getInputMethodMode());
      // Once the window needs no input method, a drag leaves the posted copy alone.
      assertEquals(drag == 1, popup.handler.hasCallbacks(popup.showPopupRunnable));
    }
    // Neither drag closes the popup.
    assertTrue(popup.isShowing());
  }
}
