/*
 * Groups a list of SportsHeat entries under an id, a sport_id and an exec_date, with a long time
 * value alongside. The list is kept as the reference handed to setSportHeats and returned as is by
 * getSportHeats, so changes made through either reference are seen by both holders.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.util.List;

public class PrioritySportHeat {
    private int id;
    private List<SportsHeat> sportHeats;
    private String sport_id;
    private String exec_date;

    private long time;

    public String getExec_date() {
        return exec_date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setExec_date(String exec_date) {
        this.exec_date = exec_date;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<SportsHeat> getSportHeats() {
        return sportHeats;
    }

    public void setSportHeats(List<SportsHeat> sportHeats) {
        this.sportHeats = sportHeats;
    }

    public String getSport_id() {
        return sport_id;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }

    @Override
    public String toString() {
        // time is not part of the text, and the list prints through each SportsHeat's own
        // toString.
        return "PrioritySportHeat [id=" + id + ", sportHeats=" + sportHeats + ", sport_id=" + sport_id + ", exec_date="
                + exec_date + "]";
    }

}
