/*
 * JDBC ResultSet type that passes its cached rows and connection unchanged to thc.
 */
package cdata.jdbc.sage300;

import CytaNo.lob;
import CytaNo.mhc;
import CytaNo.thc;

public class Sage300ResultSet extends thc implements java.sql.ResultSet{
    Sage300ResultSet(lob cachedRows, mhc connection) throws java.sql.SQLException{
        super(cachedRows, connection);
    }
}
