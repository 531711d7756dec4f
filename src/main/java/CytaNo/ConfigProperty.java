/*
 * Splits a setting at its first '=' into a trimmed name and value.
 */
package CytaNo;

/** A setting: "Name" (a query) or "Name=Value". */
public class ConfigProperty {
  private final String name;
  private final String value;

  public ConfigProperty(String setting) {
    int eq = setting.indexOf('=');
    name = (eq < 0 ? setting : setting.substring(0, eq)).trim();
    // With no '=' the value is null, which marks a query; "a=b=c" gives name a and value "b=c".
    value = eq < 0 ? null : setting.substring(eq + 1).trim();
  }

  public boolean nameIs(String other) {
    return name.equalsIgnoreCase(other);
  }

  public boolean isQuery() {
    return value == null;
  }

  public boolean getBoolean() {
    // Only "true" in any case is true; a query gives false.
    return Boolean.parseBoolean(value);
  }

  public String getName() {
    return name;
  }
}
