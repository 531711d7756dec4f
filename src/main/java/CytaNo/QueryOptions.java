/*
 * Reads boolean switches from a settings map and falls back to a default when a key is missing.
 */
package CytaNo;

import java.util.Map;

/** Reads query settings from the connection's settings. */
public class QueryOptions {
  private final Map<String, String> settings;

  public QueryOptions(Map<String, String> settings) {
    this.settings = settings;
  }

  public boolean isEnabled(QueryFeature feature, boolean defaultValue) {
    // The key is the feature's enum name, e.g. "AllowScalarFunctions".
    return getBoolean(feature.name(), defaultValue);
  }

  public boolean getBoolean(String name, boolean defaultValue) {
    String value = settings.get(name);
    // Only "true" in any case, after trimming, is true; "1" is false.
    return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
  }
}
