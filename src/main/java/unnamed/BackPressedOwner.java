/*
 * An activity that hands its back presses to a dispatcher.
 */
package unnamed;

public interface BackPressedOwner {
  CallbackDispatcher getBackPressedDispatcher();
}
