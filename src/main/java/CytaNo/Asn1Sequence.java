/*
 * DER-encodes and decodes a sequence holding one integer followed by two optional integers under
 * context tags 128 and 129. Encoding writes the members into a nested stream and then wraps them
 * with the sequence tag 48. Decoding reads each member only when the next tag matches, so absent
 * optional members stay null.
 */
package CytaNo;

/**
 * SEQUENCE { INTEGER, [0] INTEGER OPTIONAL, [1] INTEGER OPTIONAL }
 */
class Asn1Sequence extends Asn1Element {
  Asn1Integer integerField = new Asn1Integer();
  Asn1Integer contextTag0;
  Asn1Integer contextTag1;

  public Asn1Sequence() {
    tag = 48;
  }

  @Override
  public void encode(DerOutputStream os)
    throws ComponentException {
    // Members go into a separate stream first so that wrap can prefix the tag and the length of
    // the finished contents.
    DerOutputStream sos = new DerOutputStream();
    integerField.encode(sos);

    if (contextTag0 != null) {
      contextTag0.setTag(128);
      contextTag0.encode(sos);
    }

    if (contextTag1 != null) {
      contextTag1.setTag(129);
      contextTag1.encode(sos);
    }

    sos.wrap(tag);
    os.write(sos.toByteArray());
  }

  @Override
  protected int decode(byte[] ba, int i) {
    if (hasMoreData(ba, i) && peekTag(ba, i) == 2) {
      i = integerField.read(ba, i);
    }

    if (hasMoreData(ba, i) && peekTag(ba, i) == 128) {
      contextTag0 = new Asn1Integer();
      contextTag0.setTag(128);
      i = contextTag0.read(ba, i);
    }

    if (hasMoreData(ba, i) && peekTag(ba, i) == 129) {
      contextTag1 = new Asn1Integer();
      contextTag1.setTag(129);
      i = contextTag1.read(ba, i);
    }

    return finishDecode(ba, i);
  }
}
