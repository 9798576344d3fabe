/*
 * Tests SwitchTeamAdapter on four teams parsed from JSON: team 1 full with a captain and a
 * vice-captain, team 2 with the same players but already joined, team 3 without players, and a
 * null entry. An anonymous subclass supplies the match and the joined check. Rows are made by
 * creating and binding a view holder directly, so each call to row gives a freshly bound view with
 * no layout pass or looper idling.
 */
package com.app.ui.main.kabaddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.model.CustomerTeamModel;
import com.app.model.MatchModel;
import com.app.ui.main.kabaddi.myteam.switchteam.adapter.SwitchTeamAdapter;
import com.app.ui.main.transactionhistory.TransactionHistoryActivity;
import com.base.BaseRecycleAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchTeamAdapterTest {
    /**
     * Gson reads the single-quoted JSON because it parses leniently. Players count toward PAT or
     * BEN by their team side, 1 or 2.
     */
    static final MatchModel MATCH = new Gson().fromJson(
            "{'team1':{'sort_name':'PAT','side':1},'team2':{'sort_name':'BEN','side':2}}", MatchModel.class);
    SwitchTeamAdapter adapter;
    RecyclerView recyclerView;

    /** The adapter's user gives the match and the joined teams through a subclass. */
    @Before
    public void setUp() {
        // The player sides 1,1,2,1,2,2 give 3 per team. The positions give DEF 3, ALL 1 and RAI 2,
        // the counts the row shows under tv_tot_wk, tv_tot_bat and tv_tot_ar.
        String players = "[{'name':'A','position':'DEF','team':{'side':1}},{'name':'B','position':'DEF','team':{'side':1}},"
                + "{'name':'C','position':'DEF','team':{'side':2}},{'name':'D','position':'ALL','team':{'side':1}},"
                + "{'name':'E','position':'RAI','team':{'side':2}},{'name':'F','position':'RAI','team':{'side':2}}]";
        // Team 2 has no captain or vise_captain, so its row shows an empty name and the no_image
        // picture. The trailing null is position 3.
        List<CustomerTeamModel> teams = new Gson().fromJson("[{'id':1,'name':'1','players':" + players
                + ",'captain':{'name':'A'},'vise_captain':{'name':'E'}},{'id':2,'name':'2','players':" + players
                + "},{'id':3,'name':'3'},null]", new TypeToken<List<CustomerTeamModel>>() {}.getType());
        // The activity serves only as the context for the adapter and the RecyclerView.
        Activity activity = Robolectric.buildActivity(TransactionHistoryActivity.class).setup().get();
        recyclerView = new RecyclerView(activity);
        adapter = new SwitchTeamAdapter(activity, teams) {
            @Override
            public MatchModel getSelectedMatchModel() {
                return MATCH;
            }

            @Override
            public boolean isTeamAlreadyJoined(long team_id) {
                // Only team id 2 counts as joined, which dims its row and disables its checkbox.
                return team_id == 2;
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    private View row(int position) {
        // View type 0 is the only type requested here. Binding by position reads the team at that
        // index.
        BaseRecycleAdapter.BaseViewHolder holder = adapter.createViewHolder(recyclerView, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheTeamAndDimJoinedOnes() {
        View row = row(0);
        // The team named "1" is shown as TEAM 1.
        assertEquals("TEAM 1", text(row, R.id.tv_team_name));
        assertEquals("PAT", text(row, R.id.tv_team1_name));
        assertEquals("3", text(row, R.id.tv_team1players));
        assertEquals("BEN", text(row, R.id.tv_team2_name));
        assertEquals("3", text(row, R.id.tv_team2players));
        assertEquals("DEF", text(row, R.id.tv_wk));
        assertEquals("3", text(row, R.id.tv_tot_wk));
        assertEquals("1", text(row, R.id.tv_tot_bat));
        assertEquals("2", text(row, R.id.tv_tot_ar));
        assertEquals("A", text(row, R.id.tv_captain_name));
        assertEquals("E", text(row, R.id.tv_vicecaptain_name));
        assertEquals(View.GONE, row.findViewById(R.id.tv_already_added).getVisibility());
        // A team that is not joined keeps full opacity. Row 1 below drops to 0.5.
        assertEquals(1f, row.findViewById(R.id.cv_data).getAlpha(), 0f);

        View joined = row(1);
        assertEquals(View.VISIBLE, joined.findViewById(R.id.tv_already_added).getVisibility());
        assertEquals(0.5f, joined.findViewById(R.id.cv_data).getAlpha(), 0f);
        assertFalse(joined.findViewById(R.id.cb_team_name).isEnabled());
        assertEquals("", text(joined, R.id.tv_captain_name));
        assertEquals(R.drawable.no_image, shadowOf(((ImageView) joined.findViewById(R.id.iv_caption_image))
                .getDrawable()).getCreatedFromResId());

        // Position 3 holds null, yet the row still binds, with an empty name and a disabled
        // checkbox.
        View empty = row(3);
        assertEquals("", text(empty, R.id.tv_team_name));
        assertFalse(empty.findViewById(R.id.cb_team_name).isEnabled());
    }

    @Test
    public void selectionTogglesAndMovesAndTapsReportTheirPosition() {
        // The selection is a position. Picking 2 moves it there (team id 3) and clears row 0, and
        // picking 2 again clears it, so getSelectedTeam gives null.
        adapter.setSelectedTeam(0);
        assertTrue(row(0).findViewById(R.id.cb_team_name).isSelected());
        adapter.setSelectedTeam(2);
        assertEquals(3, adapter.getSelectedTeam().getId());
        assertFalse(row(0).findViewById(R.id.cb_team_name).isSelected());
        adapter.setSelectedTeam(2);
        assertNull(adapter.getSelectedTeam());

        // The one-element array lets the lambda record the position, since lambdas capture only
        // effectively final locals.
        int[] tapped = {-1};
        adapter.setOnItemClickListener((position, view) -> tapped[0] = position);
        // A tap on the preview area reports the row's position, 2, to the listener.
        row(2).findViewById(R.id.ll_preview).performClick();
        assertEquals(2, tapped[0]);
    }
}
