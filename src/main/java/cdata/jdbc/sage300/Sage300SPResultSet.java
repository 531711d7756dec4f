/*
 * JDBC ResultSet type that forwards cached rows and connection unchanged to vhc rather than thc.
 */
package cdata.jdbc.sage300;

import CytaNo.lob;
import CytaNo.mhc;
import CytaNo.vhc;

public class Sage300SPResultSet extends vhc implements java.sql.ResultSet{

	Sage300SPResultSet(lob cachedRows, mhc connection) throws java.sql.SQLException {
		super(cachedRows, connection);
	}
}
