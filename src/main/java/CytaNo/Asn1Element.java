package CytaNo;

/**
 * A DER element: its tag, and reading of the tag and length around the
 * content that a subclass decodes.
 */
abstract class Asn1Element {
  protected int tag;
  /** Index just after the content of the element last read. */
  private int end;

  public void setTag(int tag) {
    this.tag = tag;
  }

  public abstract void encode(DerOutputStream os) throws ComponentException;

  /** Decodes the content that starts at i; returns the index after the element. */
  protected abstract int decode(byte[] ba, int i);

  /**
   * Reads the element at i: checks its tag, reads the short or long form of
   * the length and decodes the content.
   */
  int read(byte[] ba, int i) {
    if (peekTag(ba, i) != tag) {
      throw new ComponentRuntimeException(new ComponentException(203,
          "Expected tag " + tag + " at " + i + ", found " + peekTag(ba, i) + "."));
    }

    int len = ba[i + 1] & 0xff;
    i += 2;
    // Long form: the low bits count the length bytes that follow.
    if (len > 127) {
      int n = len & 0x7f;
      len = 0;
      while (n-- > 0) {
        len = (len << 8) | (ba[i++] & 0xff);
      }
    }

    end = i + len;
    return decode(ba, i);
  }

  protected boolean hasMoreData(byte[] ba, int i) {
    return i < end && i < ba.length;
  }

  protected int peekTag(byte[] ba, int i) {
    return ba[i] & 0xff;
  }

  /** Returns the end of the content, passing over what decode did not read. */
  protected int finishDecode(byte[] ba, int i) {
    return end;
  }
}
