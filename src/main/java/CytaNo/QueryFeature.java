package CytaNo;

/**
 * Features of the query engine that the connection settings turn on or off.
 */
public enum QueryFeature {
  AllowScalarFunctions
}
