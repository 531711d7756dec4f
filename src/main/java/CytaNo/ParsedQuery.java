package CytaNo;

import java.util.Vector;

/**
 * A parsed SELECT, or an EXEC whose one column is the procedure call.
 */
public class ParsedQuery {
  /** The select list; null for "*". */
  Vector<Operand> columns;
  /** The FROM table, or null. */
  String table;
  Condition where;
  boolean exec;
}
