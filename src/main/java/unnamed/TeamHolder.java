/*
 * Mutable holder with one public Team field.
 */
package unnamed;

import com.vallenix.tutor.live.common.data.Team;

public final class TeamHolder {
    public Team team;
}
