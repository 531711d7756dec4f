package CytaNo;

/** An expression that holds or not for a row. */
public abstract class Condition extends SqlExpression {
  protected Condition(String name) {
    super(name);
  }
}
