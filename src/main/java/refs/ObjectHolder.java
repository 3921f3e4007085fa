package refs;

/**
 * A value shared with a listener that is made before the value is.
 */
public final class ObjectHolder {
    public Object value;
}
