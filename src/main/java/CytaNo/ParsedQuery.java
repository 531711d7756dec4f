package CytaNo;

import java.util.Vector;

/** A parsed SELECT, or EXEC with the call as its column. */
public class ParsedQuery {
  /** The select list; null for "*". */
  Vector<Operand> columns;
  /** The FROM table, or null. */
  String table;
  Condition where;
  boolean exec;
}
