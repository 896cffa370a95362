// Stand-in for B4A's LabelWrapper (the host brings the real one).
package anywheresoftware.b4a.objects;

import android.widget.TextView;

public class LabelWrapper extends ViewWrapper<TextView> {
}
