/*
 * Represents a function call in a parsed query, with its parameters, alias and DISTINCT flag.
 */
package CytaNo;

/** A function call; {fn NAME(..)} is named "fn NAME". */
public class FunctionCall extends Operand {
  private final ParameterList params;
  private final boolean distinct;

  public FunctionCall(String name, String alias, ParameterList params, boolean distinct) {
    super(name);
    this.alias = alias;
    this.params = params;
    this.distinct = distinct;
  }

  public FunctionCall(String name, ParameterList params) {
    // No alias and not DISTINCT.
    this(name, null, params, false);
  }

  public ParameterList getParameters() {
    // Returns the list itself, and QueryRewriter replaces parameters in it in place.
    return params;
  }

  public boolean isOdbcEscape() {
    return name.startsWith("fn ");
  }

  public boolean isDistinct() {
    return distinct;
  }
}
