package CytaNo;

import java.util.Vector;

/** Text helpers, safe with null. */
public class TextUtil {
  public static String[] split(String text, boolean keepEmpty, char separator) {
    Vector<String> terms = new Vector<>();
    for (String term : text.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1)) {
      if (keepEmpty || !term.isEmpty()) {
        terms.add(term);
      }
    }
    return terms.toArray(new String[0]);
  }

  public static int parseInt(String text) {
    return Integer.parseInt(text.trim());
  }

  /** Escapes text for a JSON string. */
  public static String escape(String text) {
    StringBuilder sb = new StringBuilder();
    for (char c : text.toCharArray()) {
      sb.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
    }
    return sb.toString();
  }

  public static boolean equalsIgnoreCase(String a, String b) {
    return a == null ? b == null : a.equalsIgnoreCase(b);
  }

  public static boolean isEmpty(String text) {
    return text == null || text.isEmpty();
  }
}
