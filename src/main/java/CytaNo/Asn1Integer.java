/*
 * Converts an INTEGER between BigInteger and DER: encode wraps the value's two's complement bytes
 * in tag 2, and decode reads the content bytes that read bounded.
 */
package CytaNo;

import java.math.BigInteger;
import java.util.Arrays;

/** INTEGER, encoded as DER's minimal two's complement. */
class Asn1Integer extends Asn1Element {
  BigInteger value;

  Asn1Integer() {
    tag = 2;
  }

  @Override
  public void encode(DerOutputStream os) throws ComponentException {
    if (value == null) {
      throw new ComponentException(203, "INTEGER has no value.");
    }

    DerOutputStream sos = new DerOutputStream();
    // toByteArray gives the shortest form, e.g. 128 gives 00 80, so the element is 02 02 00 80.
    sos.write(value.toByteArray());
    sos.wrap(tag);
    os.write(sos.toByteArray());
  }

  @Override
  protected int decode(byte[] ba, int i) {
    int end = finishDecode(ba, i);
    value = new BigInteger(Arrays.copyOfRange(ba, i, end));
    return end;
  }
}
