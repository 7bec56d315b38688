/*
 * A menu: the title that may head its popup, and its items' titles in order.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public final class MenuBuilder {
  public final CharSequence headerTitle;
  public final List<CharSequence> items;

  public MenuBuilder(CharSequence headerTitle, CharSequence... items) {
    this.headerTitle = headerTitle;
    this.items = Arrays.asList(items);
  }
}
