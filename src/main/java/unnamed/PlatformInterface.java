/*
 * A platform that a PlatformFactory creates.
 */
package unnamed;

public interface PlatformInterface {
}
