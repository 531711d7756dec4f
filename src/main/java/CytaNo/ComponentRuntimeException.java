/*
 * Lets a ComponentException pass through unchecked code, keeping its message and cause.
 */
package CytaNo;

/** An unchecked ComponentException. */
public class ComponentRuntimeException extends RuntimeException {
  public ComponentRuntimeException(ComponentException cause) {
    super(cause.getMessage(), cause);
  }
}
