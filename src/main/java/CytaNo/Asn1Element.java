package CytaNo;

/** A DER element: reads the tag and length around the content that a subclass decodes. */
abstract class Asn1Element {
  protected int tag;
  /** Index after the content last read. */
  private int end;

  public void setTag(int tag) {
    this.tag = tag;
  }

  public abstract void encode(DerOutputStream os) throws ComponentException;

  protected abstract int decode(byte[] ba, int i);

  /** Reads the element at i; returns the index after it. */
  int read(byte[] ba, int i) {
    if (peekTag(ba, i) != tag) {
      throw new ComponentRuntimeException(new ComponentException(203, "Tag " + tag + " expected at " + i));
    }

    int len = ba[i + 1] & 0xff;
    i += 2;
    // Long form: the low bits count the length bytes.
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

  protected int finishDecode(byte[] ba, int i) {
    return end;
  }
}
