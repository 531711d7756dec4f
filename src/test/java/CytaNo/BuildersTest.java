/*
 * Checks that XPathBuilder writes nested paths, indexed repeats and explicit arrays as compact
 * JSON, that it rejects an index skipping a position, and that XmlEntryList edits stay mirrored in
 * its XmlElement's children.
 */
package CytaNo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class BuildersTest {
  @Test
  void xpathBuilderNestsObjectsAndTurnsRepeatsIntoArrays() throws Exception {
    XPathBuilder b = new XPathBuilder();
    b.pretty = false;
    b.escapeValues = true;
    b.addPath("/json/customer/name", "A \"B\"");
    b.addPath("/json/customer/city", "Oslo");
    b.addPath("/json/tag", "a");
    // Index 1 after an unindexed tag turns the single value into the two-element array tag.
    b.addPath("/json/tag[1]", "b");
    b.addPath("/json[1]/list", "c", JsonNode.TYPE_ARRAY);
    assertEquals("{\"customer\":{\"name\":\"A \\\"B\\\"\",\"city\":\"Oslo\"},\"tag\":[\"a\",\"b\"],\"list\":[\"c\"]}", b.toString());
    b = new XPathBuilder();
    b.pretty = false;
    b.rowMode = true;
    b.addPath("/r/a", "1");
    // In row mode the expected text has the first a value and an object holding array c in one
    // array, with 2 unquoted.
    b.addPath("/r/a[1]/c", "", JsonNode.TYPE_ARRAY);
    b.addPath("/r/a[1]/c[0]", "2", JsonNode.TYPE_ARRAY);
    assertEquals("{\"a\":[\"1\",{\"c\":[2]}]}", b.toString());
  }

  @Test
  void xpathBuilderRefusesASkippedIndex() throws Exception {
    XPathBuilder b = new XPathBuilder();
    b.addPath("/json/x/y", "1");
    // x exists only at index 0, so index 2 skips index 1.
    XmlException e = assertThrows(XmlException.class, () -> b.addPath("/json/x[2]/y", "2"));
    assertTrue(e.getErrorText().startsWith("Error adding XPath: XPath index is invalid."));
  }

  @Test
  void entryListKeepsTheElementInStep() {
    XmlElement feed = new XmlElement("feed");
    feed.appendChild(new XmlElement("title"));
    XmlEntryList list = new XmlEntryList(feed);
    list.add(new XmlEntry());
    feed.appendChild(new XmlElement("link"));
    list.add(new XmlEntry());
    list.add(1, new XmlEntry());
    list.set(0, new XmlEntry());
    list.remove(list.get(1));
    // After three adds, one set and one removal two entries remain, plus title and link.
    assertEquals(4, feed.getChildCount());
    for (int i = 0; i < list.size(); i++) {
      // The expected order puts the entries directly after title, with link after them.
      assertSame(( (XmlEntry) list.get(i)).getElement(), feed.getChild(i + 1));
    }
    list.clear();
    // Clearing removes only the entry children, leaving title and link.
    assertEquals(2, feed.getChildCount());
  }
}
