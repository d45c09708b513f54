/*
 * Returns an INSERT OR REPLACE statement that writes the given identity hash, double-quoted, into
 * room_master_table under a fixed id.
 */
package unnamed;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class RoomMasterSql {

	public static String buildRoomMasterInsert(String identityHash) {
		return "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"" + identityHash + "\")";
	}
}
