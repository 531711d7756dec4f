package CytaNo;

/** A node of a parsed query, with its name and alias. */
public abstract class SqlExpression {
  protected String name;
  protected String alias;

  protected SqlExpression(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String getAlias() {
    return alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }
}
