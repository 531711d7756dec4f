package CytaNo;

/** Joins two conditions. */
public enum LogicalOperator {
  And,
  Or
}
