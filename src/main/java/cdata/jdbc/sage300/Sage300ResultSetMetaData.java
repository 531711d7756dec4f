/*
 * JDBC ResultSetMetaData type; its package-private constructor forwards connection, columns and
 * nullability unchanged to uhc.
 */
package cdata.jdbc.sage300;

import CytaNo.ktb;
import CytaNo.mhc;
import CytaNo.smb;
import CytaNo.uhc;

public class Sage300ResultSetMetaData extends uhc implements java.sql.ResultSetMetaData{
    Sage300ResultSetMetaData(mhc conn, smb[] columns, ktb isNullable) throws java.sql.SQLException{
        super(conn, columns, isNullable);
    }
}
