package CytaNo;

/** Features that settings turn on or off. */
public enum QueryFeature {
  AllowScalarFunctions
}
