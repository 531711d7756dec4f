package CytaNo;

import java.util.Vector;

/**
 * Builds a tree of nodes from XPath/value pairs, one path per call, and
 * writes the tree out as a string.
 *
 * <p>Repeated nodes are turned into arrays, since the types of the nodes
 * are not known in advance.</p>
 */

public class XPathBuilder {
  /**
   * Top-level nodes in insertion order; each holds a subtree.
   */
  private Vector nodes;
  /**
   * Cursor for the path being added; null between calls, so every path starts at the top level.
   */
  private JsonNode current;

  /** If true, escape value before saving */
  protected boolean escapeValues = false;
  /** If true, treat tree as rows */
  protected boolean rowMode = false;
  /** Passed on when writing the nodes out */
  protected boolean pretty = true;

  /**
   * Constructor.
   */
  public XPathBuilder() {
    nodes = new Vector();
  }

  /**
   * Convenience.  Calls addPath(xpath, value, JsonNode.TYPE_VALUE)
   *
   * @param xpath The XPath to update.
   * @param value The value to set in the XPath.
   * @exception XmlException Thrown if the xpath is malformed in some way.
   */
  public void addPath(String xpath, String value)
      throws XmlException {
    addPath(xpath, value, JsonNode.TYPE_VALUE);
  }

  /**
   * Adds a value for an XPath to the internal tree.  Calls
   * addPath(xpath, value, xptype, true).
   *
   * @param xpath The XPath tree level to place the value at.
   * @param value The value to add at the given XPath.
   * @param xptype The node type that determines how to treat the given value.
   * @exception XmlException Thrown on an error building the tree.
   */
  public void addPath(String xpath, String value, int xptype)
      throws XmlException {
    addPath(xpath, value, xptype, true);
  }

  /**
   * Adds a value for an XPath to the internal tree.  A predicate such as
   * "node[1]" selects the repeated element with that index; skipping an
   * index is an error.
   *
   * @param xpath The XPath tree level to place the value at.
   * @param value The value to add at the given XPath.
   * @param xptype The node type that determines how to treat the given value.
   * @param escape If false, a non-empty array value for a new node is set on
   * the node itself instead of in a child value node.
   * @exception XmlException Thrown on an error building the tree.
   */
  public void addPath(String xpath, String value, int xptype,
                      boolean escape)
      throws XmlException {
    try {
      // Empty terms are skipped, so "/a//b[2]" is handled as "a", "b[2]".
      String[] terms = TextUtil.split(xpath, false, '/');
      String path;
      JsonNode node;
      JsonNode valueNode;
      int index = 0;
      int matchedIndexes = 0;
      int matchedPosition;
      boolean found;
      String strippedValue = value;

      // Null or empty values pass unchanged; node types other than these two keep the value as
      // given.
      if (!TextUtil.isEmpty(strippedValue)) {
        if (xptype == JsonNode.TYPE_VALUE) {
          strippedValue = escape(value);
        }
        else if (xptype == JsonNode.TYPE_OBJECT) {
          strippedValue = strippedValue.trim();
        }
      }

      for (int i = 0; i < terms.length; i++) {
        path = terms[i];

        if (path.equals("")) {
          continue;
        }

        found = false;
        // -1 means no same-named sibling seen yet; each match counts up, so index 0 selects the
        // first match and index 1 the second.
        matchedIndexes = -1;
        matchedPosition = -1;
        boolean lastNode = (i == terms.length - 1);
        String nameSansPredicate = stripPredicate(path);

        // parse expected index so we can track finding the correct matching
        // node
        index = 0;

        // A '[' at position 0 is not taken as a predicate; the index stays 0.
        if (path.indexOf('[') > 0) {
          index = parseIndex(path);
        }

        // Top-level nodes are matched by name only; a predicate here matters only when adding
        // array values below.
        if (current == null) {
          // look for existing top level node
          for (Object o : nodes) {
            JsonNode n = (JsonNode) o;

            if (n.getName().equals(nameSansPredicate)) {
              current = n;
              break;
            }
          }

          if (current == null) {
            current = new JsonNode(nameSansPredicate, "");

            if (lastNode) {
              // A new top-level array keeps its value in an unnamed child node; other types hold
              // it on the node itself.
              if ( (xptype == JsonNode.TYPE_ARRAY) && (strippedValue != null)) {
                current.addChild(new JsonNode("", strippedValue)); // value node
              }
              else {
                current.setValue(strippedValue);
              }

              current.setType(xptype);
            }
            else if (rowMode && (xptype <= JsonNode.TYPE_VALUE)) {
              // if not last node, decide if this path will be a row or value
              if (stripPredicate(terms[i + 1]).equals("Row")) {
                // Row mode: a following "Row" term makes this node an array, anything else an
                // object. terms[i + 1] exists because this is not the last term.
                current.setType(JsonNode.TYPE_ARRAY);
              }
              else {
                current.setType(JsonNode.TYPE_OBJECT);
              }
            }

            // Only newly created top-level nodes are listed; found ones are already there.
            nodes.add(current);
          }
          else {
            if (lastNode && (xptype == JsonNode.TYPE_ARRAY) && (index > 0)) {
              // in case of array of values, insert a value node instead of
              // overwriting the current value
              node = new JsonNode("", strippedValue);

              // if the current root is a row and we are adding a value
              // we need to insert a row node
              if ( (current.getChildren().size() > 0)
                  && current.getChild(0).getName().equals("Row")) {
                JsonNode rnode = new JsonNode("Row", "", JsonNode.TYPE_ARRAY);
                rnode.addChild(node); // value node
                current.addChild(rnode);
              }
              else {
                current.addChild(node); // value node
              }
            }
            else {
              // An existing top-level node only has its type set, at the last term and above
              // TYPE_VALUE; its value is not changed here.
              if (lastNode && (xptype > JsonNode.TYPE_VALUE)) {
                current.setType(xptype);
              }
            }
          }
        }
        else {
          // lookup existing node and if name matches and is less than expected
          // index make sure we find the correct, matching node

          for (int j = 0; (matchedIndexes < index)
                          && (j < current.getChildren().size()); j++) {
            if (current.getChild(j).getName().equals(nameSansPredicate)) {
              found = true;
              matchedPosition = j;

              // type mismatch, something changed, add the values as added
              if ( lastNode &&
	           ( ((xptype == JsonNode.TYPE_ARRAY) && !nameSansPredicate.equals("Row")) ||
                   (rowMode && (current.getChild(j).getType() == JsonNode.TYPE_ARRAY)) ) ) {
                // For arrays the index counts elements, not siblings: an array with 2 children
                // sets matchedIndexes to 1, so "x[1]" reuses it and "x[2]" appends.
                matchedIndexes = current.getChild(j).getChildren().size() - 1;
              }
              else {
                matchedIndexes++;
              }
            }
          }

          if (rowMode) {
            if (!found) {
              // if we do not have correct value saved yet, save it now
              node = new JsonNode(nameSansPredicate,
                                   !lastNode ? "" : strippedValue,
                                   xptype);

              // make sure that we have proper rowmode (promote node if
              // needed)
              if (current.getName().equals("Row")) {
                current.setType(JsonNode.TYPE_OBJECT); // make root a value node
              }

              current.addChild(node);
              current = node;
            }
            else if (matchedIndexes == index) {
              // found row, make sure it is array if needed
              if (lastNode) {
                current = current.getChild(matchedPosition);
                current.setValue(strippedValue);
              }
              else {
                current = current.getChild(matchedPosition);
              }
            }
            else if ( (matchedPosition >= 0)
                     && (matchedPosition < current.getChildren().size())) {
              // missing index
              node = current.getChild(matchedPosition);

              if (lastNode) {
                // if there are no children and node isn't an array yet,
                // move its value into a value node and make it an array
                if (node.getChildren().size() == 0) {
                  // A single value becomes an array: a node "a" holding "1" gets one unnamed child
                  // "1", then the new value is appended.
                  if (node.getType() != JsonNode.TYPE_ARRAY) {
                    JsonNode vnode = new JsonNode("", node.getValue(), node.getType());
                    node.setValue("");
                    node.setType(JsonNode.TYPE_ARRAY);
                    node.addChild(vnode);
                  }
                }

                // we are in array, so if we get to this case, and first child
                // is not row, then we are adding a value instead of a row
                if (node.getChildren().isEmpty() || !node.getChild(0).getName().equals("Row")) {
                  node.addChild(new JsonNode("", strippedValue,
                                       xptype));
                }
              }
              else {
                if (nameSansPredicate.equals("Row")) {
                  // The new Row's type is raised to at least TYPE_OBJECT.
                  JsonNode rnode = new JsonNode(nameSansPredicate, "",
                                            xptype < JsonNode.TYPE_OBJECT ? JsonNode.TYPE_OBJECT : xptype);

                  if (lastNode) {
                    rnode.addChild(new JsonNode("", strippedValue,
                                          xptype));
                  }

                  current.addChild(rnode);
                  current = rnode;
                }
                else if (node.getChildren().isEmpty() || !node.getChild(0).getName().equals("Row")) {
                  // we have to create a Row node here holding the previous
                  // children or value
                  JsonNode rnode = node.getChildren().isEmpty() ? new JsonNode("Row", node.getValue(), node.getType())
                      : new JsonNode("Row", JsonNode.TYPE_OBJECT, new Vector(node.getChildren()));

                  // move row into node (replace previous values)
                  node.clearChildren();

                  // promote node
                  node.setType(JsonNode.TYPE_ARRAY); // array

                  // add new row to array node
                  node.addChild(rnode);

                  // Create a new current node so the row can become an array
                  JsonNode newnode = new JsonNode("Row", "", JsonNode.TYPE_OBJECT);
                  node.addChild(newnode);
                  current = newnode;
                }
                else {
                  // make sure that we are adding to the last correct row. a
                  // new row is created if the index is exactly one over the
                  // existing values
                  if (index == node.getChildren().size()) {
                    JsonNode newnode = new JsonNode("Row", "", JsonNode.TYPE_ARRAY);
                    node.addChild(newnode);
                    current = newnode;
                  }
                  else {
                    current = node.getChild(node.getChildren().size()
                                           - 1);
                  }
                }
              }
            }
            else {
              // skipped index
              throw ExceptionFactory.create(new ErrorDetail(ErrorSource.DATA_SOURCE,
                  327684,
                  "XPath index is invalid.  You have skipped a repeated element."));
            }
          }
          else {
            // not ever encountered this node, so add it.
            if (!found) {
              if (lastNode && (xptype == JsonNode.TYPE_ARRAY) && (strippedValue != null)) {
                // since we are adding a value, this must become an
                // attribute or value node, so it's not a row
                current.setType(JsonNode.TYPE_OBJECT);

                // The escape argument only picks this layout; escaping of the value itself depends
                // on escapeValues.
                if (!escape && !TextUtil.isEmpty(strippedValue)) {
                  node = new JsonNode(nameSansPredicate,
                                       strippedValue, xptype);
                }
                else {
                  node = new JsonNode(nameSansPredicate, "", xptype);
                  valueNode = new JsonNode("", strippedValue);
                  node.addChild(valueNode);
                }
              }
              else {
                if (nameSansPredicate.equals("Row")) {
                  // see if there is an alleged row that is not actually
                  // row... if there is, make them all arrays
                  for (int j = 0; j < current.getChildren().size(); j++) {
                    // Each non-Row sibling is renamed Row, made an array and given a child holding
                    // its old name, value and type.
                    if (!current.getChild(j).getName().equals("Row")) {
                      node = current.getChild(j);
                      valueNode = new JsonNode(node.getName(), node.getValue(), node.getType());
                      node.setName("Row");
                      node.setValue("");
                      node.setType(JsonNode.TYPE_ARRAY);
                      node.addChild(valueNode);
                    }
                  }

                  if (current.getType() == JsonNode.TYPE_OBJECT) {
                    current.setType(JsonNode.TYPE_ARRAY);
                  }

                  node = new JsonNode(nameSansPredicate,
		                       !lastNode ? "" : strippedValue,
					 xptype < JsonNode.TYPE_OBJECT ? JsonNode.TYPE_OBJECT : xptype 
                                       );
                } 
		else if (!lastNode) {
                  if (current.getName().equals("Row")) {
                    current.setType(JsonNode.TYPE_OBJECT); // require value or attribute node
                  }

                  // Intermediate terms are always created as objects.
                  node = new JsonNode(nameSansPredicate, "", JsonNode.TYPE_OBJECT);
                }
		else {
                  // else we are last node and not Row or value node, just set value
                  // instead of creating value node for later
                  if (xptype == JsonNode.TYPE_ARRAY) {
                    current.setType(JsonNode.TYPE_OBJECT);
                  }

                  node = new JsonNode(nameSansPredicate,
		                       strippedValue, xptype);
		}
              }

              // The new node becomes the cursor, so later terms nest under it.
              current.addChild(node);
              current = node;
            }
            else if (matchedIndexes == index) {
              // found node, descend into it
              if (lastNode) {
                current = current.getChild(matchedPosition);
                // Reaching an existing node at the last term overwrites its value.
                current.setValue(strippedValue);
              }
              else {
                current = current.getChild(matchedPosition);
              }
            }
            else if (matchedIndexes == index - 1) {
              // the index is exactly one over the existing values
              node = current.getChild(matchedPosition);

              // Index exactly one past the last match: add a Row, append an array element, or add
              // a same-named sibling.
              if (nameSansPredicate.equals("Row")) {
                JsonNode rnode = new JsonNode("Row", "", xptype < JsonNode.TYPE_OBJECT ? JsonNode.TYPE_OBJECT : xptype );

                if (lastNode) {
                  rnode.addChild(new JsonNode("", strippedValue, xptype));
                }

                current.addChild(rnode);
                current = rnode;
              }
              else if (lastNode && (xptype == JsonNode.TYPE_ARRAY)) {
                // in case of array of values, insert a value node
                // instead of overwriting the current value

                // if the current node is a row and we are adding a value
                // we need to insert a row node
                if ( (node.getChildren().size() > 0)
                    && node.getChild(0).getName().equals("Row")) {
                  // Arrays of rows get each value wrapped in its own Row.
                  valueNode = new JsonNode("Row", "", JsonNode.TYPE_ARRAY);
                  valueNode.addChild(new JsonNode("", strippedValue)); // value node
                }
                else {
                  valueNode = new JsonNode("", strippedValue);
                }
                node.addChild(valueNode);
              }
              else if (lastNode && (node.getChildren().size() == 0)
                       && (node.getType() != JsonNode.TYPE_ARRAY)) {
                // Same conversion as in row mode: the old value moves to an unnamed child before
                // the new one is appended.
                JsonNode vnode = new JsonNode("", node.getValue(), node.getType());
                node.setValue("");
                node.setType(JsonNode.TYPE_ARRAY);
                node.addChild(vnode);
                node.addChild(new JsonNode("", strippedValue, xptype));
              }
              else {
                // "a[1]" after one "a" adds a second "a" sibling and descends into it.
                JsonNode newnode = new JsonNode(nameSansPredicate, strippedValue, xptype);
                current.addChild(newnode);
                current = newnode;
              }
            }
            else {
              // A larger gap is an error only before the last term; at the last term the last
              // match has its type set and keeps its value.
              if (!lastNode) {
                // skipped index
                throw ExceptionFactory.create(new ErrorDetail(ErrorSource.DATA_SOURCE,
                    327684,
                    "XPath index is invalid.  You have skipped a repeated element."));
              }

              current = current.getChild(matchedPosition);
              current.setType(xptype);
            }
          }
        }
      }

      // Reset so the next call starts from the top-level list again.
      current = null;
    }
    catch (XmlException xe) {
      current = null;
      // Any XmlException from building is rewrapped with an "Error adding XPath:" message.
      throw ExceptionFactory.wrap(xe, new ErrorDetail(ErrorSource.DATA_SOURCE,
          327684, "Error adding XPath: " + xe.getErrorText()));
    }
  }

  /**
   * Reads the text between the first '[' and the first ']', so "item[3]" gives 3; with either
   * bracket missing the index is 0. Text that TextUtil.parseInt rejects, or a ']' before the '[',
   * raises the predicate error.
   */
  private int parseIndex(String xpath)
      throws XmlException {
    int open = xpath.indexOf('[');
    int close = xpath.indexOf(']');
    String index = "0";

    try {
      if ( (open >= 0) && (close >= 0)) {
        index = xpath.substring(open + 1, close);
      }

      return TextUtil.parseInt(index);
    }
    catch (Exception e) {
      throw ExceptionFactory.create(new ErrorDetail(ErrorSource.DATA_SOURCE,
          327684, "Illegal XPath, predicate only supports indicies. XPath="
                                              + xpath));
    }
  }

  private String escape(String value) {
    String escaped = value;

    // Null is returned as is; escaping happens only when escapeValues is set.
    if (value == null) {
      return value;
    }

    if (escapeValues) {
      escaped = TextUtil.escape(value);
    }

    return escaped;
  }

  private String stripPredicate(String path) {
    // "b[2]" gives "b"; a name without '[' is returned unchanged.
    int open = path.indexOf('[');

    if (open >= 0) {
      return path.substring(0, open);
    }

    return path;
  }

  /**
   * Writes out the tree represented by this object.<BR>
   *
   * @return Returns the tree as a string, or "" if it is empty.
   */
  @Override
  public String toString() {
    StringBuilder json = new StringBuilder();
    String jsonString;
    JsonNode node;

    for (int i = 0; i < nodes.size(); i++) {
      node = (JsonNode) nodes.get(i);
      node.appendTo("", json, pretty);
    }

    // A tree that writes out as exactly "[]" or "{}" yields ""; so does an empty node list.
    if (json.toString().equals("[]") || json.toString().equals("{}")) {
      jsonString = "";
    }
    else {
      jsonString = json.toString();
    }

    return jsonString;
  }
}
