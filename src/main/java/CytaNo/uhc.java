/*
 * Builds result-set column metadata from an smb array, giving each column its name as both name
 * and label, its type code and JDBC type name, and one shared nullability value.
 */
package CytaNo;

import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import javax.sql.rowset.RowSetMetaDataImpl;

/** The columns of a result set. */
public class uhc extends RowSetMetaDataImpl implements ResultSetMetaData {
  public uhc(mhc conn, smb[] columns, ktb isNullable) throws SQLException {
    // RowSetMetaDataImpl refuses a count of zero.
    if (columns.length > 0) {
      setColumnCount(columns.length);
    }
    for (int i = 1; i <= columns.length; i++) {
      smb c = columns[i - 1];
      setColumnName(i, c.name);
      setColumnLabel(i, c.name);
      // JDBCType.valueOf rejects an unknown type code with IllegalArgumentException, so every
      // column type must be a java.sql.Types constant.
      setColumnType(i, c.type);
      setColumnTypeName(i, JDBCType.valueOf(c.type).getName());
      // The ktb constant's ordinal is used as the JDBC nullability code.
      setNullable(i, isNullable.ordinal());
    }
  }
}
