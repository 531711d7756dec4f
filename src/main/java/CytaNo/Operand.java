package CytaNo;

/** An expression that gives a value. */
public abstract class Operand extends SqlExpression {
  protected Operand(String name) {
    super(name);
  }
}
