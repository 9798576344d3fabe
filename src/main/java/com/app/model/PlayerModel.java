/*
 * A player with a name, an image, a position code and a team; the team's side decides which count
 * CustomerTeamModel adds the player to.
 */
package com.app.model;

public class PlayerModel {
    String name;
    String image;
    /** DEF, ALL or RAI. */
    String position;
    TeamModel team;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPosition() {
        return position;
    }

    public TeamModel getTeam() {
        return team;
    }
}
