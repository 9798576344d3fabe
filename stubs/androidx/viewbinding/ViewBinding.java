package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.databinding:viewbinding, which no registry here serves: Balloon uses only
 * this one-method interface.
 */
public interface ViewBinding {
    View getRoot();
}
