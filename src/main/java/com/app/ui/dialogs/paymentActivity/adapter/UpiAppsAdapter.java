/*
 * Shows each UPI app as a row with its icon and name, bound by position from the list given to the
 * constructor.
 */
package com.app.ui.dialogs.paymentActivity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.UpiAppModel;

import java.util.List;

public class UpiAppsAdapter extends AppBaseRecycleAdapter {
    List<UpiAppModel> list;

    public UpiAppsAdapter(Context context, List<UpiAppModel> list) {
        // The caller's list is kept, not copied, so changes to it show once the adapter is
        // notified.
        this.list = list;
    }

    @Override
    public BaseViewHolder getViewHolder() {
        // inflateLayout relies on the parent saved by onCreateViewHolder, so it is only called
        // from here.
        return new ViewHolder(inflateLayout(R.layout.item_upi_app));
    }

    @Override
    public int getDataCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    private class ViewHolder extends BaseViewHolder {
        ImageView iv_icon;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(int position) {
            UpiAppModel upiAppModel = list.get(position);
            iv_icon.setImageDrawable(upiAppModel.getIcon());
            tv_name.setText(upiAppModel.getName());
        }
    }
}
