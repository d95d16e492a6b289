/*
 * Contract for objects that report a text label through one method.
 */
package app.labels;

public interface Labeled<T> {
  String label();
}
