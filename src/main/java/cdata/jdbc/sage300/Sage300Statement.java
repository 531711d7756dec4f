/*
 * JDBC Statement type that passes read-committed isolation to whc and reports forward-only
 * scrolling.
 */
package cdata.jdbc.sage300;

import CytaNo.mhc;
import CytaNo.whc;

public class Sage300Statement extends whc implements java.sql.Statement{
    public Sage300Statement(mhc connection, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws java.sql.SQLException{
        super(connection, java.sql.Connection.TRANSACTION_READ_COMMITTED, resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    /**
     * Reports forward-only regardless of the resultSetType given to the constructor, which whc
     * still receives.
     */
    @Override
    public int getResultSetType() throws java.sql.SQLException{
        return java.sql.ResultSet.TYPE_FORWARD_ONLY;
    }

}
