// Stand-in for B4A's Common (the host brings the real one): only the designer's custom view contract.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class Common {
    public interface DesignerCustomView {
        void _initialize(BA ba, Object parent, String eventName);

        void DesignerCreateView(PanelWrapper base, LabelWrapper props, Map customProps);
    }
}
