// Stand-in for B4A's PanelWrapper (the host brings the real one).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
}
