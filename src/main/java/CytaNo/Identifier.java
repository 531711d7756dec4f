package CytaNo;

/** A column name. */
public class Identifier extends Operand {
  public Identifier(String name) {
    super(name);
  }
}
