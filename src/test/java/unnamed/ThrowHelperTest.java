/*
 * Checks that each ThrowHelper method throws its exception type with the string parts joined into
 * the message, keeping the cause where one is given. It also checks that the cast, insets and
 * factory helpers return exactly what they were given. assertThrown wraps assertThrows and
 * compares the message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.SurfaceControl;
import android.view.WindowInsets;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThrowHelperTest {
  private static void assertThrown(Class<? extends Throwable> type, String message, ThrowingRunnable call) {
    assertEquals(message, assertThrows(type, call).getMessage());
  }

  @Test
  public void eachHelperThrowsItsTypeWithTheJoinedMessage() {
    IllegalStateException cause = new IllegalStateException();
    assertThrown(IllegalArgumentException.class, "a", () -> ThrowHelper.throwIllegalArgument("a"));
    // Parts are joined with no separator, so "a", 1, "b" gives "a1b".
    assertThrown(IllegalArgumentException.class, "a1b", () -> ThrowHelper.throwIllegalArgumentFormatted("a", 1, "b"));
    assertThrown(IllegalArgumentException.class, "7", () -> ThrowHelper.throwIllegalArgumentValue(7));
    assertThrown(IllegalArgumentException.class, "a2b", () -> ThrowHelper.throwIllegalArgumentIndexed("a", 2, "b"));
    assertThrown(ConfigParseException.class, "abcd", () -> ThrowHelper.throwConfigParse("a", "b", "c", "d"));
    assertThrown(ConfigParseException.class, "a3bc", () -> ThrowHelper.throwConfigParseIndexed("a", 3, "b", "c"));
    // The second argument comes first in the message: ("b", "a") gives "ab".
    assertThrown(FileNotFoundException.class, "ab", () -> ThrowHelper.throwFileNotFound("b", "a"));
    ConfigParseException parse = assertThrows(ConfigParseException.class,
        () -> ThrowHelper.throwParseFailure("x", "y", "z", cause));
    assertEquals("Failed parsing 'xyz", parse.getMessage());
    assertSame(cause, parse.getCause());
    RuntimeException runtime = assertThrows(RuntimeException.class, () -> ThrowHelper.throwRuntime("a", "b", cause));
    assertEquals("ab", runtime.getMessage());
    assertSame(cause, runtime.getCause());
  }

  @Test
  public void castsInsetsAndPlatform() throws Exception {
    SurfaceControl.Transaction transaction = new SurfaceControl.Transaction();
    assertSame(transaction, ThrowHelper.asTransaction(transaction));
    // An object that is not a Transaction fails the cast.
    assertThrows(ClassCastException.class, () -> ThrowHelper.asTransaction("x"));
    assertSame(WindowInsets.CONSUMED, ThrowHelper.consumedInsets());
    Context context = RuntimeEnvironment.getApplication();
    PlatformConfig config = new PlatformConfig();
    // create returns a DefaultPlatform that holds the same context and config instances it was
    // passed.
    DefaultPlatform platform = (DefaultPlatform) new ThrowHelper().create(context, config);
    assertSame(context, platform.context);
    assertSame(config, platform.config);
  }
}
