/*
 * Builds the Ticket object for an episode's live room from the episode and the global config; a
 * null episode gives null.
 */
package unnamed;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.engine.Ticket;

import java.util.ArrayList;

public final class TicketFactory {
	public static Ticket buildTicket(Episode episode) {
		if (episode == null) return null;

		Ticket ticket = new Ticket();
		ticket.id = episode.liveRoomId;
		// Without a roomKey, signature and userType keep their default values.
		if (episode.roomKey != null) {
			ticket.signature = episode.roomKey.signature;
			ticket.userType = episode.roomKey.userType;
		}
		ticket.cookie = LiveAndroid.getConfig().getCookie("persistent");
		ticket.appType = 3;
		ticket.appVersion = LiveAndroid.getConfig().getAppVersion();
		// A missing teacher gives teacherId 0.
		ticket.teacherId = episode.teacher == null ? 0 : episode.teacher.id;
		int userId = LiveAndroid.getConfig().getUserId();
        ticket.userId = userId;
		// The userid cookie is only cross-checked against the configured id: a mismatch is logged
		// as an event, and a missing or non-numeric cookie makes Integer.valueOf throw, which is
		// logged without stopping the build.
		try {
			int userIdInCookie = Integer.valueOf(LiveAndroid.getConfig().getCookie("userid"));
			if (userId != userIdInCookie) {
				EventLoggerFactory.getLogger("tutorSupport").info("userIdNotMatch",
						"userIdInCookie", userIdInCookie,
						"userIdInSP", userId,
						"episodeId", episode.id);
			}
		} catch (Exception ex) {
			Logger2.errorWithThrowable("error", ex);
		}

		ticket.userId = LiveAndroid.getConfig().getUserId();
		// The team id is set only when the episode has a team.
		if (episode.getTeam() != null) {
			ticket.setTeamId(episode.getTeam().getId());
		}
		ticket.setFeatureSet(FeatureSets.getFeatureSet());
		episode.getLiveCategory();
		ArrayList authHeaders = new ArrayList();
		ticket.setAuthExtension(FeatureSets.buildAuthExtension(authHeaders));
		ticket.setUseMediaClient(true);
		ticket.setNetworkType(NetworkUtils.getNetworkTypeCode());
		ticket.setSchedulerHost(LiveAndroid.getConfig()
				.getSchedulerUrl()
				.replace("https://", "")
				.replace("http://", ""));

		return ticket;
	}
}
