// Stand-in for androidx.databinding:viewbinding, which no registry here serves: Balloon uses only
// this one-method interface.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
