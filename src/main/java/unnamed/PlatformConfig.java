/*
 * The settings a platform is created with.
 */
package unnamed;

public final class PlatformConfig {
}
