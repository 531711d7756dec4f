package CytaNo;

import java.io.ByteArrayOutputStream;

/** Collects DER bytes; wrap puts a tag and length before what it holds. */
class DerOutputStream extends ByteArrayOutputStream {
  @Override
  public void write(byte[] b) {
    write(b, 0, b.length);
  }

  void wrap(int tag) {
    byte[] content = toByteArray();
    int n = content.length;

    reset();
    write(tag);
    if (n < 128) {
      write(n);
    }
    else {
      int bytes = (32 - Integer.numberOfLeadingZeros(n) + 7) / 8;
      write(0x80 | bytes);
      for (int k = bytes - 1; k >= 0; k--) {
        write(n >>> (8 * k));
      }
    }
    write(content);
  }
}
