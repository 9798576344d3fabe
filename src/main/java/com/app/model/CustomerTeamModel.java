/*
 * A customer's team as parsed from JSON, plus per-side counts and position lists that
 * updateTeamInfo derives from the players. The derived fields are transient, so Gson neither reads
 * nor writes them, and they stay null until updateTeamInfo has run. Call it again after the
 * players change.
 */
package com.app.model;

import java.util.ArrayList;
import java.util.List;

/** A customer's team for a match. Two teams are equal when their ids are. */
public class CustomerTeamModel {
    long id;
    String name;
    List<PlayerModel> players;
    PlayerModel captain;
    PlayerModel vise_captain;

    transient int team1Players;
    transient int team2Players;
    transient List<PlayerModel> wicketkeapers;
    transient List<PlayerModel> batsmans;
    transient List<PlayerModel> allrounders;
    transient List<PlayerModel> bowlers;
    transient List<PlayerModel> centers;

    /**
     * Counts the players of each side and sorts them by position. Kabaddi's defenders, all-rounders
     * and raiders fill the wicketkeeper, batsman and all-rounder lists, which the team list shows as
     * DEF, ALL and RAI.
     */
    public void updateTeamInfo() {
        // All counts and lists are reset first, so repeated calls do not add players twice, and a
        // null players list leaves everything empty rather than null.
        team1Players = 0;
        team2Players = 0;
        wicketkeapers = new ArrayList<>();
        batsmans = new ArrayList<>();
        allrounders = new ArrayList<>();
        bowlers = new ArrayList<>();
        centers = new ArrayList<>();
        if (players == null) return;
        for (PlayerModel player : players) {
            // Only side 1 counts for team 1. Side 2, any other side and a player with no team all
            // count for team 2. Example: sides 1, 1, 2 and one player without a team give 2 and 2.
            if (player.getTeam() != null && player.getTeam().getSide() == 1) team1Players++;
            else team2Players++;
            // String.valueOf turns a null position into the text null, which matches no case, so
            // that player is counted but put in no list. Bowlers and centers receive no one here.
            switch (String.valueOf(player.getPosition())) {
                case "DEF":
                    wicketkeapers.add(player);
                    break;
                case "ALL":
                    batsmans.add(player);
                    break;
                case "RAI":
                    allrounders.add(player);
                    break;
            }
        }
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTeam1Players() {
        return team1Players;
    }

    public int getTeam2Players() {
        return team2Players;
    }

    public List<PlayerModel> getWicketkeapers() {
        return wicketkeapers;
    }

    public List<PlayerModel> getBatsmans() {
        return batsmans;
    }

    public List<PlayerModel> getAllrounders() {
        return allrounders;
    }

    public List<PlayerModel> getBowlers() {
        return bowlers;
    }

    public List<PlayerModel> getCenters() {
        return centers;
    }

    public PlayerModel getCaptain() {
        return captain;
    }

    public PlayerModel getVise_captain() {
        return vise_captain;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomerTeamModel && ((CustomerTeamModel) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
