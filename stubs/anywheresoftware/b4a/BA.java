// Stand-in for B4A's runtime class BA (the host brings the real one): only what this library calls.
package anywheresoftware.b4a;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.Locale;

public class BA {
    public static final Locale cul = Locale.US;
    public static Context applicationContext;
    public static String packageName;
    public final Context context;
    private final Object app;

    /** app holds the subs: a sub named bar_click is its method _bar_click. */
    public BA(Context context, Object app) {
        this.context = context;
        this.app = app;
        applicationContext = context.getApplicationContext();
        packageName = context.getPackageName();
    }

    private Method sub(String event) {
        for (Method m : app.getClass().getMethods()) {
            if (m.getName().equals("_" + event.toLowerCase(cul))) return m;
        }
        return null;
    }

    public boolean subExists(String event) {
        return sub(event) != null;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        try {
            // A missing sub throws here, while B4A's raiseEvent returns null.
            return sub(event).invoke(app, params);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public @interface Version { float value(); }
    public @interface ShortName { String value(); }
    public @interface Author { String value(); }
    public @interface Hide {}
    public @interface Pixel {}
}
