/*
 * A team's short name and the side it plays; CustomerTeamModel counts only side 1 as the first
 * team.
 */
package com.app.model;

public class TeamModel {
    String sort_name;
    /** 1 for the match's first team, 2 for the second. */
    int side;

    public String getSort_name() {
        return sort_name;
    }

    public int getSide() {
        return side;
    }
}
