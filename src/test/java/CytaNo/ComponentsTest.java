package CytaNo;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ComponentsTest {
  private static Asn1Sequence roundTrip(Asn1Sequence s) throws Exception {
    DerOutputStream os = new DerOutputStream();
    s.encode(os);
    Asn1Sequence d = new Asn1Sequence();
    assertEquals(os.size(), d.read(os.toByteArray(), 0));
    return d;
  }

  @Test
  void asn1SequenceEncodesAndDecodes() throws Exception {
    Asn1Sequence s = new Asn1Sequence();
    s.integerField.value = BigInteger.valueOf(-129);
    DerOutputStream os = new DerOutputStream();
    s.encode(os);
    assertArrayEquals(new byte[] {0x30, 4, 2, 2, (byte) 0xff, 0x7f}, os.toByteArray());
    assertNull(roundTrip(s).contextTag0);

    // 201 content bytes need the long form of the length.
    s.contextTag1 = new Asn1Integer();
    s.contextTag1.value = BigInteger.ONE.shiftLeft(1600);
    Asn1Sequence d = roundTrip(s);
    assertEquals(-129, d.integerField.value.intValue());
    assertNull(d.contextTag0);
    assertEquals(s.contextTag1.value, d.contextTag1.value);
    assertThrows(ComponentException.class, () -> new Asn1Sequence().encode(new DerOutputStream()));
  }

  @Test
  void transferConfigSettingsAndEvents() throws Exception {
    List<String> heard = new ArrayList<>();
    TransferConfig t = new TransferConfig(new TransferListener() {
      public void onTransferStart(int files, int bytes, boolean[] dataonly) { heard.add("start " + files); }
      public void onFileTransfer(int files, String name, String rel, long size, String mod, String src, String dst) { heard.add(name); }
    }, null);
    assertEquals("true", t.config("OverwriteOnRename"));
    assertEquals("", t.config("overwriteonrename=false"));
    assertEquals("false", t.config("OverwriteOnRename"));
    t.reset();
    assertEquals("true", t.config("OverwriteOnRename"));
    assertEquals(202, assertThrows(ComponentException.class, () -> t.config("StorageClass=x")).getCode());
    assertEquals(202, assertThrows(ComponentException.class, () -> t.config("Nothing")).getCode());
    t.onTransferStart(2, 10, null);
    t.onFileTransfer(2, "a.txt", "", 5, "", "", "");
    assertEquals(List.of("start 2", "a.txt"), heard);
  }

  @Test
  void parserAdapterHandsMessagesAndSkipsOn() throws Exception {
    List<String> heard = new ArrayList<>();
    ParserAdapter a = new ParserAdapter(new ParserListener() {
      public void handleMessage(int token, String msg) { heard.add(token + ":" + msg); }
      public void handleSkip(long c, int skip) { heard.add("skip " + c + "," + skip); }
    });
    java.lang.reflect.Field f = ParserAdapter.class.getDeclaredField("parser");
    f.setAccessible(true);
    TextParser p = (TextParser) f.get(a);
    p.setDelimiter(";");
    p.setPrefix("<".getBytes());
    p.setSuffix(">".getBytes());
    assertEquals("<c", a.parse("<a>;b;<c"));
    assertEquals("", a.parse(">;"));
    assertEquals(List.of("1:a", "skip 4,1", "2:c"), heard);
    p.setStrict(true);
    assertThrows(ComponentRuntimeException.class, () -> a.parse("x;"));
  }

  @Test
  void stringSinkWritesWholeLines() {
    List<String> heard = new ArrayList<>();
    StringSink s = new StringSink(heard::add);
    s.appendLine("a");
    s.appendLine("b");
    assertEquals("a\nb\n", s.toString());
    assertEquals(List.of("a", "\n", "b", "\n"), heard);
  }
}
