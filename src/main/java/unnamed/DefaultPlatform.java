/*
 * The platform ThrowHelper creates: the context and config it was made for.
 */
package unnamed;

import android.content.Context;

public final class DefaultPlatform implements PlatformInterface {
  public final Context context;
  public final PlatformConfig config;

  public DefaultPlatform(Context context, PlatformConfig config) {
    this.context = context;
    this.config = config;
  }
}
