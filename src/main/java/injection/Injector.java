/*
 * Generic callback interface whose inject takes a single T and returns nothing.
 */
package injection;

public interface Injector<T> {

  void inject(T t);
}
