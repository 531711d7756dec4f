/*
 * Fetches a whole Sage 300 Web API table over HTTP with Basic authentication and turns the JSON
 * value array into an lob of typed columns and padded rows, overriding mhc's readTable. The URL,
 * Company, User and Password settings come from the map given to the constructor. The remaining
 * methods supply this package's statement, result set and metadata classes.
 */
package cdata.jdbc.sage300;

import CytaNo.CastHelper;
import CytaNo.ktb;
import CytaNo.lob;
import CytaNo.mhc;
import CytaNo.smb;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.*;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

/** A connection to the Sage 300 Web API; it creates this package's statements and result sets. */
public class Sage300Connection extends mhc implements java.sql.Connection {
  /**
   * One client serves every table read on this connection.
   */
  private final HttpClient http = HttpClient.newHttpClient();

  public Sage300Connection(Map<String, String> settings) {
    super(settings);
  }

  /** Reads GET {URL}{Company}/{Module}/{Table}, Module being the table name's first two letters. */
  @Override
  protected lob readTable(String table) throws SQLException {
    // Nothing is inserted between URL and Company, so URL must end in a slash; ARCustomers with
    // Company SAMLTD gives {URL}SAMLTD/AR/ARCustomers.
    String url = settings.get("URL") + settings.get("Company") + "/" + table.substring(0, 2) + "/" + table;
    String credentials = settings.get("User") + ":" + settings.get("Password");
    HttpResponse<String> response;
    try {
      response = http.send(HttpRequest.newBuilder(URI.create(url)).header("Accept", "application/json")
          .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes("UTF-8"))).build(),
          HttpResponse.BodyHandlers.ofString());
    }
    catch (Exception e) {
      // Any failure to send, including an interrupted wait, becomes an SQLException that keeps the
      // cause.
      throw new SQLException("Cannot reach " + url + ": " + e, e);
    }
    if (response.statusCode() != 200) {
      // The status code is put in the message, so a 401 for a wrong password is visible to
      // callers.
      throw new SQLException("Sage 300 answered HTTP " + response.statusCode() + " for " + table + ".");
    }

    // Columns in first-seen order, typed by their first value that is not null.
    lob rows = new lob();
    // The body must be a JSON object whose value member is an array of row objects.
    for (JsonElement r : JsonParser.parseString(response.body()).getAsJsonObject().getAsJsonArray("value")) {
      // Room for the known columns plus every field of this row is enough even if all fields are
      // new; earlier, shorter arrays are padded below.
      Object[] values = new Object[rows.columns.size() + r.getAsJsonObject().size()];
      for (Map.Entry<String, JsonElement> f : r.getAsJsonObject().entrySet()) {
        // A negative index means the column has not been seen yet, so it is appended with NULL
        // type until a value types it.
        int c = rows.column(f.getKey());
        if (c < 0) {
          c = rows.columns.size();
          rows.columns.add(new smb(f.getKey(), Types.NULL));
        }
        values[c] = value(f.getValue());
        // A column first met with a JSON null keeps NULL type until a later row has a non-null
        // value.
        if (rows.columns.get(c).type == Types.NULL) {
          rows.columns.get(c).type = smb.typeOf(values[c]);
        }
      }
      rows.rows.add(values);
    }
    // Pads or trims each row to the final column count; a row created when 2 columns were known
    // and 3 fields arrived has length 5 and becomes 3, and fields missing from a row read as null.
    rows.rows.replaceAll(v -> Arrays.copyOf(v, rows.columns.size()));
    // Columns that were null in every row end up as VARCHAR.
    rows.columns.forEach(c -> c.type = c.type == Types.NULL ? Types.VARCHAR : c.type);
    return rows;
  }

  private static Object value(JsonElement v) throws SQLException {
    JsonPrimitive p = v.isJsonPrimitive() ? v.getAsJsonPrimitive() : null;
    // JSON null gives null, objects and arrays their JSON text, numbers BigDecimal, booleans
    // Boolean; strings shaped like 2024-01-31T00:00:00Z become timestamps, while 08:15:00 stays a
    // string.
    return p == null ? (v.isJsonNull() ? null : v.toString()) : p.isNumber() ? p.getAsBigDecimal() : p.isBoolean() ? (Object) p.getAsBoolean()
        : p.getAsString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d.*") ? CastHelper.convert(p.getAsString(), Types.TIMESTAMP) : p.getAsString();
  }

  public Statement createStatement(int type, int concurrency, int holdability) throws SQLException { return new Sage300Statement(this, type, concurrency, holdability); }
  public PreparedStatement prepareStatement(String sql, int type, int concurrency, int holdability) throws SQLException { return new Sage300PreparedStatement(sql, this, type, concurrency, holdability, Statement.NO_GENERATED_KEYS); }
  /**
   * This overload uses forward-only, read-only results and the connection's current holdability.
   */
  public PreparedStatement prepareStatement(String sql, int keys) throws SQLException { return new Sage300PreparedStatement(sql, this, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY, getHoldability(), keys); }
  protected ResultSet createResultSet(lob rows) throws SQLException { return new Sage300ResultSet(rows, this); }
  protected ResultSet createSPResultSet(lob rows) throws SQLException { return new Sage300SPResultSet(rows, this); }
  protected ResultSetMetaData createMetaData(smb[] columns, ktb nullable) throws SQLException { return new Sage300ResultSetMetaData(this, columns, nullable); }
}
