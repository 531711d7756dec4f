/*
 * Holds one comparison of a WHERE clause: the left operand, the operator and the right operand,
 * which for IN is a ValueList of candidates.
 */
package CytaNo;

/** Compares two operands. */
public class Comparison extends Condition {
  private final Operand left;
  private final ComparisonOperator operator;
  private final String quantifier;
  private final Operand right;
  private final String escape;

  public Comparison(Operand left, ComparisonOperator operator, String quantifier,
                    Operand right, String escape) {
    // The node's name is the operator's enum name, such as EQUAL.
    super(operator.name());
    this.left = left;
    this.operator = operator;
    // Quantifier and escape are only stored; the parser passes null for both.
    this.quantifier = quantifier;
    this.right = right;
    this.escape = escape;
  }

  public Operand getLeft() {
    return left;
  }

  public ComparisonOperator getOperator() {
    return operator;
  }

  public String getQuantifier() {
    return quantifier;
  }

  public Operand getRight() {
    return right;
  }

  public String getEscape() {
    return escape;
  }
}
