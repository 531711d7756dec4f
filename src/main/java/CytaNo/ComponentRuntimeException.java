package CytaNo;

/**
 * Carries a ComponentException where no checked exception may be thrown.
 */
public class ComponentRuntimeException extends RuntimeException {
  public ComponentRuntimeException(ComponentException cause) {
    super(cause.getMessage(), cause);
  }
}
