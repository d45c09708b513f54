/*
 * Team record with id, names and an optional mentor, all set through setters or the static
 * factory; callers of getMentor must handle null, since nothing here requires a mentor.
 */
package com.vallenix.tutor.live.common.data;

public class Team extends BaseData {

    private int id;
    private String name;
    private String legacyName;
    private Mentor mentor;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLegacyName() {
        return legacyName;
    }

    public Mentor getMentor() {
        return mentor;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLegacyName(String legacyName) {
        this.legacyName = legacyName;
    }

    public void setMentor(Mentor mentor) {
        this.mentor = mentor;
    }

    /**
     * Builds a placeholder team with only id and name set: id 7 gives name "fake7", while
     * legacyName and mentor stay null.
     */
    public static Team BuildFakeTeam(int id) {
        Team team = new Team();
        team.id = id;
        team.name = "fake" + id;
        return team;
    }
}
