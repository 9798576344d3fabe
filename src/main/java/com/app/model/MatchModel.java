/*
 * A match's first and second team, matching the side values 1 and 2 on TeamModel.
 */
package com.app.model;

public class MatchModel {
    TeamModel team1;
    TeamModel team2;

    public TeamModel getTeam1() {
        return team1;
    }

    public TeamModel getTeam2() {
        return team2;
    }
}
