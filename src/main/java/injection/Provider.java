/*
 * Generic supplier interface whose get takes no arguments and returns a T.
 */
package injection;

public interface Provider<T> {

  T get();
}
