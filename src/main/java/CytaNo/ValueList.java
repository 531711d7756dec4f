package CytaNo;

/** The list on the right of IN. */
public class ValueList extends Operand {
  private final Operand[] values;

  public ValueList(Operand[] values) {
    super("");
    this.values = values;
  }

  public Operand[] getValues() {
    return values;
  }
}
