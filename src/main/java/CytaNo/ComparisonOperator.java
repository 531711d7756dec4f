package CytaNo;

/** The operators of a comparison. */
public enum ComparisonOperator {
  EQUAL,
  NOT_EQUAL,
  SMALLER,
  SMALLER_EQUAL,
  BIGGER,
  BIGGER_EQUAL,
  IN
}
