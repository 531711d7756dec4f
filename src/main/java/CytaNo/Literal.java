package CytaNo;

/** A constant value, kept as text with its kind. */
public class Literal extends Operand {
  private final DataType type;

  public Literal(DataType type, String value) {
    super(value);
    this.type = type;
  }

  public String getValue() {
    return name;
  }

  public DataType getType() {
    return type;
  }
}
