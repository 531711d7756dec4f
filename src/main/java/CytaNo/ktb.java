package CytaNo;

/** Nullability; the ordinals are JDBC's columnNoNulls, columnNullable and columnNullableUnknown. */
public enum ktb {
  NO_NULLS,
  NULLABLE,
  UNKNOWN
}
