/*
 * Two fixed lists of integer resource identifiers, kept as static arrays.
 */
package app.greeting;

public abstract class ResourceIds {
    public static final int[] firstIds = {2130903097, 2130903773, 2130903949};
    public static final int[] secondIds = {2130903160, 2130903161, 2130903184, 2130904014, 2130904017};
}
