/*
 * Holds the SLF4J marker factory chosen once in the static block and hands out markers from it.
 * bindMarkerFactory asks StaticMarkerBinder for its factory, trying getSingleton() first and
 * falling back to the SINGLETON field when that method is absent. If the binder class is missing,
 * a BasicMarkerFactory is used, and other exceptions are only reported. The getters all read the
 * shared field.
 */
package marker;

import org.slf4j.IMarkerFactory;
import org.slf4j.Marker;
import org.slf4j.helpers.BasicMarkerFactory;
import org.slf4j.helpers.Util;
import org.slf4j.impl.StaticMarkerBinder;

public class MarkerRegistry {

    public static IMarkerFactory markerFactory;

    static {
        try {
            markerFactory = bindMarkerFactory();
        } catch (NoClassDefFoundError e) {
            markerFactory = new BasicMarkerFactory();
        } catch (Exception e) {
            Util.report("Unexpected failure while binding MarkerFactory", e);
        }
    }

    public static IMarkerFactory bindMarkerFactory() throws NoClassDefFoundError {
        try {
            return StaticMarkerBinder.getSingleton().getMarkerFactory();
        } catch (NoSuchMethodError nsme) {
            return StaticMarkerBinder.SINGLETON.getMarkerFactory();
        }
    }

    public static Marker getMarker(String name) {
        return markerFactory.getMarker(name);
    }

    public static IMarkerFactory getMarkerFactory() {
        return markerFactory;
    }

    public static Marker getDetachedMarker(String name) {
        return markerFactory.getDetachedMarker(name);
    }
}
