/*
 * Models a JSON tree in which each node is a value, object or array, and appendTo writes a node
 * and its children recursively as JSON text. Object children contribute their names as keys; the
 * names of array children are not written.
 */
package CytaNo;

import java.util.Vector;

/** A node of the tree that XPathBuilder builds: a value, an object or an array. */
public class JsonNode {
  public static final int TYPE_VALUE = 0;
  public static final int TYPE_OBJECT = 1;
  public static final int TYPE_ARRAY = 2;

  private String name;
  private String value;
  private int type;
  /**
   * A raw Vector of JsonNode; getChild casts each element.
   */
  private Vector children = new Vector();

  public JsonNode(String name, String value) {
    this(name, value, TYPE_VALUE);
  }

  public JsonNode(String name, String value, int type) {
    this.name = name;
    this.value = value;
    this.type = type;
  }

  public JsonNode(String name, int type, Vector children) {
    // Containers start with an empty value, so with no children they print as [] or {}.
    this(name, "", type);
    this.children = children;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public Vector getChildren() {
    return children;
  }

  public JsonNode getChild(int i) {
    return (JsonNode) children.get(i);
  }

  public void addChild(JsonNode child) {
    children.add(child);
  }

  public void clearChildren() {
    children.clear();
  }

  /** Writes the node's body as JSON; without children, a value node writes a string, others their raw value. */
  public void appendTo(String indent, StringBuilder sb, boolean pretty) {
    boolean array = type == TYPE_ARRAY;
    if (children.isEmpty()) {
      // A childless container writes its value as raw JSON text whenever TextUtil.isEmpty does not
      // hold for it.
      sb.append(type == TYPE_VALUE ? (value == null ? "null" : "\"" + value + "\"")
                : !TextUtil.isEmpty(value) ? value : array ? "[]" : "{}");
      return;
    }

    String inner = indent + "  ";
    sb.append(array ? '[' : '{');
    for (int i = 0; i < children.size(); i++) {
      // Pretty output puts each child on its own line two spaces deeper; compact output of an
      // object with value child a = "1" and empty array b is {"a":"1","b":[]}.
      sb.append(i > 0 ? "," : "").append(pretty ? "\n" + inner : "");
      if (!array) {
        sb.append('"').append(getChild(i).name).append(pretty ? "\": " : "\":");
      }
      getChild(i).appendTo(inner, sb, pretty);
    }
    sb.append(pretty ? "\n" + indent : "").append(array ? ']' : '}');
  }
}
