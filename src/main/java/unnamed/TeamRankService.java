/*
 * Declares a final subclass of TeamRankApi with no members of its own.
 */
package unnamed;

import com.vallenix.tutor.live.network.api.TeamRankApi;

public final class TeamRankService extends TeamRankApi {
}
