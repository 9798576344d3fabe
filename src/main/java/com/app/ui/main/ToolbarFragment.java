/*
 * Reads the host activity's title once the view is ready. Finishing the host returns to whichever
 * screen started it.
 */
package com.app.ui.main;

import android.view.View;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseFragment;

/** The screen's bar: its title and a back arrow that closes the screen. */
public class ToolbarFragment extends AppBaseFragment {

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_toolbar;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // getView is not null here because the base class calls initializeComponent from
        // onViewCreated.
        TextView tv_title = getView().findViewById(R.id.tv_title);
        tv_title.setText(getActivity().getTitle());
        getView().findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        getActivity().finish();
    }
}
