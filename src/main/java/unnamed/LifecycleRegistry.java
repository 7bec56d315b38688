/*
 * The smallest lifecycle registry: it keeps the current state, takes lifecycle events and tells
 * each observer, a LifecycleEventObserver, of them.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

public final class LifecycleRegistry extends Lifecycle {
  public final LifecycleOwner owner;
  /**
   * addObserver casts to this type, so an observer that is not a LifecycleEventObserver throws
   * ClassCastException.
   */
  public final ArrayList<LifecycleEventObserver> observers = new ArrayList<>();
  public State state = State.INITIALIZED;

  public LifecycleRegistry(LifecycleOwner owner) {
    this.owner = owner;
  }

  @Override
  public void addObserver(LifecycleObserver observer) {
    // A new observer is not told the current state, and adding the same observer twice gets it
    // notified twice.
    observers.add((LifecycleEventObserver) observer);
  }

  @Override
  public void removeObserver(LifecycleObserver observer) {
    observers.remove(observer);
  }

  @Override
  public State getCurrentState() {
    return state;
  }

  public void handleLifecycleEvent(Event event) {
    // The state is set before observers run, so getCurrentState inside onStateChanged already
    // shows the new one; for example ON_PAUSE gives STARTED.
    state = event.getTargetState();
    // Iterating over a copy lets an observer remove itself during dispatch without a
    // ConcurrentModificationException.
    for (LifecycleEventObserver observer : new ArrayList<>(observers)) {
      observer.onStateChanged(owner, event);
    }
  }
}
