package CytaNo;

import java.util.Vector;

/** The parameters of a function call. */
public class ParameterList<T> extends Vector<T> {
}
