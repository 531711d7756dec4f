package CytaNo;

/** A period [start, end) as timestamp literals. */
public class DateRange {
  private final Literal start;
  private final Literal end;

  public DateRange(Literal start, Literal end) {
    this.start = start;
    this.end = end;
  }

  public Literal getStart() {
    return start;
  }

  public Literal getEnd() {
    return end;
  }
}
