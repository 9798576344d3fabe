/*
 * Binds a list of saved customer teams into selectable cards for a kabaddi switch-team screen, and
 * tracks at most one selected team. The ViewHolder fills each card from the CustomerTeamModel at
 * its position and from the match given by getSelectedMatchModel. It marks rows for which
 * isTeamAlreadyJoined is true as disabled. It stores the row position as the view tag, so clicks
 * on the checkbox or the preview go back through performItemClick. setSelectedTeam flips the
 * selection and asks for rebinds of just the rows whose look changed.
 */
package com.app.ui.main.kabaddi.myteam.switchteam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.CustomerTeamModel;
import com.app.model.MatchModel;
import com.app.model.PlayerModel;
import com.app.model.TeamModel;
import com.base.BaseRecycleAdapter;
import com.utilities.DeviceScreenUtil;

import java.util.List;

public class SwitchTeamAdapter extends AppBaseRecycleAdapter {
    Context context;
    List<CustomerTeamModel> list;
    /**
     * Holds the one selected team by reference. setData compares it with equals, and
     * setSelectedTeam finds it again with list.indexOf, so it must equal an element of list for
     * its old row to be refreshed.
     */
    CustomerTeamModel selectedTeam;
    int defaultMarginBottomItem=0;

    public SwitchTeamAdapter(Context context, List<CustomerTeamModel> list){
        this.context=context;
        this.list=list;
        defaultMarginBottomItem= DeviceScreenUtil.getInstance().convertDpToPixel(10);
    }

    @Override
    public BaseRecycleAdapter.BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_choose_team_adapter));
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return (list==null)?0:list.size();
    }

    public CustomerTeamModel getSelectedTeam() {
        return selectedTeam;
    }

    /**
     * Toggles the selection at position: tapping the selected row clears it, and tapping any other
     * row selects that row. Example: with the team at index 2 selected, setSelectedTeam(2) sets
     * selectedTeam to null and rebinds row 2, while setSelectedTeam(5) selects list.get(5) and
     * rebinds rows 2 and 5 so the old highlight goes away.
     */
    public void setSelectedTeam(int position) {
        int prev=-1;
        if(selectedTeam!=null)
            prev=list.indexOf(selectedTeam);
        if(prev==position){
            selectedTeam=null;
            notifyItemChanged(position);
        }
      else{
            selectedTeam=list.get(position);
            if(prev>-1){
                notifyItemChanged(prev);
            }
            notifyItemChanged(position);
        }
    }

    /**
     * Looks up every child view once per inflated row, then rebinds them in setData each time the
     * row is reused.
     */
    private class ViewHolder extends BaseRecycleAdapter.BaseViewHolder{

        CardView cv_data;

        ImageView cb_team_name;

        TextView tv_team_name;

        TextView tv_already_added;

        TextView tv_team1_name;
        TextView tv_team1players;
        TextView tv_team2_name;
        TextView tv_team2players;

        ImageView iv_caption_image;

        ImageView iv_vc_caption_image;
        TextView tv_captain_name;

        TextView tv_vicecaptain_name;

        TextView tv_c_type;

        TextView tv_vc_type;

        TextView tv_tot_wk;
        TextView tv_tot_bat;
        TextView tv_tot_ar;
        TextView tv_tot_bow;
        TextView tv_tot_bow_center;

        LinearLayout ll_preview;

        TextView tv_wk;
        TextView tv_bat;
        TextView tv_all;
        TextView bowl;
        TextView bowl_center;
        LinearLayout ll_bowlers;

        ImageView bg_team_preview;

        public ViewHolder(View itemView) {
            super(itemView);

            cv_data=itemView.findViewById(R.id.cv_data);

            cb_team_name=itemView.findViewById(R.id.cb_team_name);

            tv_team_name=itemView.findViewById(R.id.tv_team_name);

            tv_already_added=itemView.findViewById(R.id.tv_already_added);
            // The already-added label starts hidden and is shown again only for joined teams in
            // setData.
            updateViewVisibitity(tv_already_added,View.GONE);

            tv_team1_name=itemView.findViewById(R.id.tv_team1_name);
            tv_team1players=itemView.findViewById(R.id.tv_team1players);

            tv_team2_name=itemView.findViewById(R.id.tv_team2_name);
            tv_team2players=itemView.findViewById(R.id.tv_team2players);

            iv_caption_image=itemView.findViewById(R.id.iv_caption_image);
            iv_vc_caption_image=itemView.findViewById(R.id.iv_vc_caption_image);
            tv_captain_name=itemView.findViewById(R.id.tv_captain_name);
            tv_vicecaptain_name=itemView.findViewById(R.id.tv_vicecaptain_name);

            tv_c_type=itemView.findViewById(R.id.tv_c_type);
            tv_vc_type=itemView.findViewById(R.id.tv_vc_type);

            tv_tot_wk=itemView.findViewById(R.id.tv_tot_wk);
            tv_tot_bat=itemView.findViewById(R.id.tv_tot_bat);
            tv_tot_ar=itemView.findViewById(R.id.tv_tot_ar);
            tv_tot_bow=itemView.findViewById(R.id.tv_tot_bow);
            tv_tot_bow_center=itemView.findViewById(R.id.tv_tot_bow_center);

            ll_preview=itemView.findViewById(R.id.ll_preview);

            tv_wk=itemView.findViewById(R.id.tv_wk);
            tv_bat=itemView.findViewById(R.id.tv_bat);
            tv_all=itemView.findViewById(R.id.tv_all);
            bowl=itemView.findViewById(R.id.bowl);
            bowl_center=itemView.findViewById(R.id.bowl_center);
            ll_bowlers=itemView.findViewById(R.id.ll_bowlers);

            bg_team_preview=itemView.findViewById(R.id.bg_team_preview);

        }

        @Override
        public void setData(int position) {
            bg_team_preview.setImageResource(R.drawable.bg_kabaddi_team);

            // Storing the position in the tag is what lets the shared onClick know which row was
            // tapped.
            cb_team_name.setTag(position);
            ll_preview.setTag(position);

            // These role labels are set in code on every bind, replacing whatever text the row
            // layout carries, and the ll_bowlers column is hidden.
            tv_wk.setText("DEF");
            tv_bat.setText("ALL");
            tv_all.setText("RAI");

            updateViewVisibitity(ll_bowlers,View.GONE);

            // getSelectedMatchModel returns null in this class, so binding stops here after the
            // fixed labels unless a subclass supplies a match.
            MatchModel matchModel=getSelectedMatchModel();
            if(matchModel==null){
                return;
            }

            CustomerTeamModel model=list.get(position);
            // updateTeamInfo runs on every bind, before the role list sizes, captain and vice
            // captain are read below.
            if(model!=null)
                model.updateTeamInfo();

            // A null entry clears every text, unselects the card and removes both click listeners,
            // so an empty row reports no click.
            if(model==null){
                updateViewVisibitity(tv_already_added,View.GONE);

                cv_data.setSelected(false);
                cb_team_name.setSelected(false);

                tv_team1_name.setText("");
                tv_team1players.setText("");

                tv_team2_name.setText("");
                tv_team2players.setText("");

                tv_team_name.setText("");
                tv_captain_name.setText("");
                tv_vicecaptain_name.setText("");

                tv_tot_wk.setText("");
                tv_tot_bat.setText("");
                tv_tot_ar.setText("");
                tv_tot_bow.setText("");
                tv_tot_bow_center.setText("");
                ll_preview.setOnClickListener(null);
                cb_team_name.setOnClickListener(null);
                cb_team_name.setEnabled(false);
            }else {
                // Joined teams are shown selected but dimmed to half opacity and disabled,
                // whatever selectedTeam holds. Other teams get full opacity back, because a reused
                // row may have been dimmed before.
                if(isTeamAlreadyJoined(model.getId())){
                    cb_team_name.setEnabled(false);
                    cv_data.setSelected(true);
                    cb_team_name.setSelected(true);
                    cv_data.setAlpha(0.5f);
                    updateViewVisibitity(tv_already_added,View.VISIBLE);
                }else {
                    cb_team_name.setEnabled(true);
                    updateViewVisibitity(tv_already_added,View.GONE);
                    cv_data.setAlpha(1f);
                    if(selectedTeam!=null && selectedTeam.equals(model)) {
                        cv_data.setSelected(true);
                        cb_team_name.setSelected(true);
                    }
                    else {
                        cv_data.setSelected(false);
                        cb_team_name.setSelected(false);
                    }
                }

                // Both click targets use the holder itself as listener; onClick reads back the tag
                // set above.
                ll_preview.setOnClickListener(this);
                cb_team_name.setOnClickListener(this);

                tv_team_name.setText("TEAM "+model.getName());

                TeamModel team1;
                team1=matchModel.getTeam1();
                if(team1!=null){
                    tv_team1_name.setText(team1.getSort_name());
                    // The empty-string prefix turns the player count into text; setText given a
                    // bare int would treat it as a resource id.
                    tv_team1players.setText(""+model.getTeam1Players());
                }

                TeamModel team2;
                team2=matchModel.getTeam2();
                if(team2!=null){
                    tv_team2_name.setText(team2.getSort_name());
                    tv_team2players.setText(""+model.getTeam2Players());
                }

                // Each count is the size of a list on the model, so these lists must not be null
                // here.
                tv_tot_wk.setText(String.valueOf(model.getWicketkeapers().size()));
                tv_tot_bat.setText(String.valueOf(model.getBatsmans().size()));
                tv_tot_ar.setText(String.valueOf(model.getAllrounders().size()));
                tv_tot_bow.setText(String.valueOf(model.getBowlers().size()));
                tv_tot_bow_center.setText(String.valueOf(model.getCenters().size()));


                PlayerModel captain=model.getCaptain();
                if(captain!=null){
                    // The cast below needs context to be an AppBaseActivity; the photo loads with
                    // no_image as its fallback.
                    tv_captain_name.setText(captain.getName());
                    ((AppBaseActivity)context).loadImage(context,iv_caption_image,null,captain.getImage(),R.drawable.no_image);
                }
                else{
                    tv_captain_name.setText("");
                    // Without a captain the image is reset to no_image, so a reused row does not
                    // keep an earlier captain's photo.
                    iv_caption_image.setImageResource(R.drawable.no_image);
                }

                PlayerModel vise_captain=model.getVise_captain();
                if(vise_captain!=null){
                    tv_vicecaptain_name.setText(vise_captain.getName());
                    ((AppBaseActivity)context).loadImage(context,iv_vc_caption_image,null,vise_captain.getImage(),R.drawable.no_image);
                }
                else{
                    tv_vicecaptain_name.setText("");
                    // Same reset for the vice captain's photo when the model has none.
                    iv_vc_caption_image.setImageResource(R.drawable.no_image);
                }
            }

        }

        @Override
        public void onClick(View v) {
            // The tag is the Integer position set in setData; a view clicked without that tag
            // would fail the cast.
            performItemClick((Integer) v.getTag(),v);
        }
    }

    public boolean isTeamAlreadyJoined(long team_id){
        return false;
    }

    public MatchModel getSelectedMatchModel() {
        return null;
    }

    public int getLastItemBottomMargin(){
        return 0;
    }
}
