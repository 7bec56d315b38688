/*
 * Creates the platform for a context from its config.
 */
package unnamed;

import android.content.Context;

public interface PlatformFactory {
  PlatformInterface create(Context context, PlatformConfig config) throws Exception;
}
