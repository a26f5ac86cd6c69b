/*
 * Single-method hook that callers invoke to stop an operation.
 */
package functional;

public interface Cancelable {

    void cancel();
}
