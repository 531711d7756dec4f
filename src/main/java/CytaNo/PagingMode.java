/*
 * Lists eight named paging modes as enum constants, including UNKNOWN and NULL.
 */
package CytaNo;

public enum PagingMode {
  NEXT_URL,
  TOKEN,
  CDATA_TOKEN,
  RABBIT_HOLE,
  LIMIT_OFFSET,
  CUSTOM,
  UNKNOWN,
  NULL
}
