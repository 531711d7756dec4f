/*
 * Parses a small SQL dialect by recursive descent over regex tokens. advance reads the next token
 * into token, and the empty string marks the end; accept, expect and word consume tokens, and the
 * descent runs parse, condition, comparison, operand. Each ? takes the next bound value in order
 * and becomes a literal, so values are consumed as the text is parsed.
 */
package CytaNo;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parses SELECT list [FROM table] [WHERE conditions] and EXEC name(args); ? binds a value. */
public class SqlParser {
  /**
   * A token is a quoted string with '' for a quote, a number, a word, <=, >= or <>, or any other
   * single character; at the end only the empty match is left.
   */
  private static final Pattern TOKEN = Pattern.compile("\\s*('(?:[^']|'')*'|-?\\.?\\d[\\d.]*|\\w+|[<>]=|<>|\\S?)");
  private static final List<String> OPERATORS = List.of("=", "<>", "<", "<=", ">", ">=");

  private final Matcher tokens;
  private final Vector params;
  /**
   * pos is where the next match starts; param counts the ? markers used so far.
   */
  private int pos;
  private int param;
  private String token;

  public SqlParser(String sql, Vector params) {
    this.tokens = TOKEN.matcher(sql);
    this.params = params;
    advance();
  }

  public ParsedQuery parse() throws SQLException {
    ParsedQuery q = new ParsedQuery();
    q.columns = new Vector<>();

    if (accept("EXEC")) {
      q.exec = true;
      q.columns.add(call(word()));
    }
    else {
      expect("SELECT");
      if (accept("*")) {
        q.columns = null;
      }
      else {
        do {
          Operand o = operand();
          if (accept("AS")) {
            o.setAlias(word());
          }
          q.columns.add(o);
        } while (accept(","));
      }
      if (accept("FROM")) {
        q.table = word();
      }
      if (accept("WHERE")) {
        q.where = condition(false);
      }
    }

    // Any text left after a complete statement is a syntax error.
    if (!token.isEmpty()) {
      throw error("Unexpected text");
    }
    return q;
  }

  /** Comparisons joined by AND, or those joined by OR. */
  private Condition condition(boolean and) throws SQLException {
    // Level false is OR over level true, which is AND over comparisons, so AND binds tighter: a=1
    // OR b=2 AND c=3 becomes Or(a=1, And(b=2, c=3)), and chains of one operator group to the left.
    Condition c = and ? comparison() : condition(true);
    while (accept(and ? "AND" : "OR")) {
      c = new LogicalCondition(c, and ? LogicalOperator.And : LogicalOperator.Or, and ? comparison() : condition(true));
    }
    return c;
  }

  private Condition comparison() throws SQLException {
    // A parenthesis starts again at the OR level.
    if (accept("(")) {
      Condition c = condition(false);
      expect(")");
      return c;
    }

    Operand left = operand();
    if (accept("IN")) {
      expect("(");
      // list consumes the closing parenthesis.
      return new Comparison(left, ComparisonOperator.IN, null, new ValueList(list().toArray(new Operand[0])), null);
    }
    // In the order of ComparisonOperator.
    int op = OPERATORS.indexOf(token);
    if (op < 0) {
      throw error("Expected a comparison");
    }
    advance();
    return new Comparison(left, ComparisonOperator.values()[op], null, operand(), null);
  }

  private Operand operand() throws SQLException {
    String t = token;

    // A length above 1 rules out a lone quote; the quotes are stripped and '' becomes '.
    if (t.length() > 1 && t.startsWith("'")) {
      advance();
      return new Literal(DataType.STRING, t.substring(1, t.length() - 1).replace("''", "'"));
    }
    if (t.matches("-?\\.?\\d.*")) {
      advance();
      return new Literal(DataType.NUMBER, t);
    }
    if (accept("?")) {
      return bound();
    }
    if (accept("{")) {
      expect("fn");
      FunctionCall f = call("fn " + word());
      expect("}");
      return f;
    }

    String name = word();
    if (name.equalsIgnoreCase("CAST") && accept("(")) {
      // CAST(x AS type) becomes CAST(x, 'type').
      ParameterList<Operand> p = new ParameterList<>();
      p.add(operand());
      expect("AS");
      p.add(new Literal(DataType.STRING, word()));
      expect(")");
      return new FunctionCall("CAST", p);
    }
    // A name followed by ( is a call; any other name is a column.
    return token.equals("(") ? call(name) : new Identifier(name);
  }

  private FunctionCall call(String name) throws SQLException {
    ParameterList<Operand> p = new ParameterList<>();
    expect("(");
    if (!accept(")")) {
      p.addAll(list());
    }
    return new FunctionCall(name, p);
  }

  private Vector<Operand> list() throws SQLException {
    Vector<Operand> v = new Vector<>();
    do {
      v.add(operand());
    } while (accept(","));
    expect(")");
    return v;
  }

  private Literal bound() throws SQLException {
    // Fails when there are more ? markers than values; the message counts from 1.
    if (params == null || param >= params.size()) {
      throw new SQLException("No value is bound to parameter " + (param + 1) + ".");
    }

    Object v = params.get(param++);
    // Numbers and dates keep their kind, a date written in Timestamp's text form; a null value
    // gives a STRING literal with null text.
    return v instanceof Number ? new Literal(DataType.NUMBER, v.toString())
        : v instanceof java.util.Date ? new Literal(DataType.TIMESTAMP, new Timestamp( ( (java.util.Date) v).getTime()).toString())
        : new Literal(DataType.STRING, v == null ? null : v.toString());
  }

  private String word() throws SQLException {
    String t = token;
    if (!t.matches("[A-Za-z_]\\w*")) {
      throw error("Expected a name");
    }
    advance();
    return t;
  }

  private boolean accept(String t) {
    if (token.equalsIgnoreCase(t)) {
      advance();
      return true;
    }
    return false;
  }

  private void expect(String t) throws SQLException {
    if (!accept(t)) {
      throw error("Expected " + t);
    }
  }

  private SQLException error(String message) {
    // The position is the 1-based start of the current token, after any leading spaces.
    return new SQLException("Syntax error at position " + (tokens.start(1) + 1) + ": " + message
                            + (token.isEmpty() ? " at the end of the query." : " near '" + token + "'."));
  }

  private void advance() {
    // Each step matches only at pos, and lookingAt always succeeds because every part of the
    // pattern may match empty.
    tokens.region(pos, tokens.regionEnd());
    tokens.lookingAt();
    pos = tokens.end();
    token = tokens.group(1);
  }
}
