package CytaNo;

/** Kinds of literal values. */
public enum DataType {
  STRING,
  NUMBER,
  TIMESTAMP
}
