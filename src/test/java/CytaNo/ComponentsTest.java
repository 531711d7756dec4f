/*
 * Exercises several CytaNo components: DER encoding and decoding of Asn1Sequence, TransferConfig's
 * setting strings and event forwarding, ParserAdapter's message splitting through its private
 * TextParser, and StringSink's line output. The heard list records listener callbacks; JUnit's
 * default per-method lifecycle gives each test a new, empty list.
 */
package CytaNo;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.util.*;
import org.junit.jupiter.api.Test;

class ComponentsTest {
  private final List<String> heard = new ArrayList<>();

  private static byte[] encode(Asn1Sequence s) throws Exception {
    DerOutputStream os = new DerOutputStream();
    s.encode(os);
    return os.toByteArray();
  }

  @Test
  void asn1SequenceEncodesAndDecodes() throws Exception {
    Asn1Sequence s = new Asn1Sequence();
    s.integerField.value = BigInteger.valueOf(-129);
    // -129 is 0xff 0x7f in two's complement, so INTEGER tag 2 with length 2 sits inside SEQUENCE
    // tag 0x30 with length 4.
    assertArrayEquals(new byte[] {0x30, 4, 2, 2, (byte) 0xff, 0x7f}, encode(s));
    s.contextTag1 = new Asn1Integer();
    s.contextTag1.value = BigInteger.ONE.shiftLeft(1600); // 201 bytes: the long form of the length
    Asn1Sequence d = new Asn1Sequence();
    // read returns the number of bytes consumed, which must equal the whole encoding.
    assertEquals(encode(s).length, d.read(encode(s), 0));
    assertEquals(-129, d.integerField.value.intValue());
    assertEquals(s.contextTag1.value, d.contextTag1.value);
  }

  @Test
  void transferConfigSettingsAndEvents() throws Exception {
    TransferConfig t = new TransferConfig(new TransferListener() {
      public void onTransferStart(int files, int bytes, boolean[] dataonly) { heard.add("start"); }
      public void onFileTransfer(int files, String name, String rel, long size, String mod, String src, String dst) { heard.add(name); }
    }, null);
    // Setting a value returns an empty string, and reading it back under a different case returns
    // false; reset restores true.
    assertEquals("", t.config("overwriteonrename=false"));
    assertEquals("false", t.config("OverwriteOnRename"));
    t.reset();
    assertEquals("true", t.config("OverwriteOnRename"));
    // Both an unknown name and a name that is not accepted here give code 202.
    assertEquals(202, assertThrows(ComponentException.class, () -> t.config("StorageClass=x")).getCode());
    assertEquals(202, assertThrows(ComponentException.class, () -> t.config("Nothing")).getCode());
    // Events called on the config reach the listener, in order.
    t.onTransferStart(2, 10, null);
    t.onFileTransfer(2, "a.txt", "", 5, "", "", "");
    assertEquals(List.of("start", "a.txt"), heard);
  }

  @Test
  void parserAdapterHandsMessagesAndSkipsOn() throws Exception {
    ParserAdapter a = new ParserAdapter(new ParserListener() {
      public void handleMessage(int token, String msg) { heard.add(token + msg); }
      public void handleSkip(long c, int skip) { heard.add(c + "," + skip); }
    });
    // The parser field is private, so reflection is the only way to set its delimiter, prefix and
    // suffix.
    java.lang.reflect.Field f = ParserAdapter.class.getDeclaredField("parser");
    f.setAccessible(true);
    TextParser p = (TextParser) f.get(a);
    p.setDelimiter(";");
    p.setPrefix("<".getBytes());
    p.setSuffix(">".getBytes());
    // The first call reports a with token 1 and one skip callback, then returns the unfinished
    // tail <c, which the next call's >; completes into c with token 2.
    assertEquals("<c", a.parse("<a>;b;<c"));
    assertEquals("", a.parse(">;"));
    assertEquals(List.of("1a", "4,1", "2c"), heard);
    p.setStrict(true);
    // With strict on, a message without the prefix throws instead of being skipped.
    assertThrows(ComponentRuntimeException.class, () -> a.parse("x;"));
  }

  @Test
  void stringSinkWritesWholeLines() {
    StringSink s = new StringSink(heard::add);
    s.appendLine("a");
    s.appendLine("b");
    assertEquals("a\nb\n", s.toString());
    // Each line and its newline reach the writer as separate calls.
    assertEquals(List.of("a", "\n", "b", "\n"), heard);
  }
}
