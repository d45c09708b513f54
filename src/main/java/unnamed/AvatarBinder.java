/*
 * Shows a profile's avatar in a round image view, loading it from its URL when one is set and
 * falling back to the bundled default drawable otherwise.
 */
package unnamed;

import com.vallenix.android.zebramath.user.data.Profile;
import com.zensazo.android.common.asyncimage.AsyncRoundImageView;

public final class AvatarBinder {
    public static void bindAvatar(AsyncRoundImageView imageView, Profile profile) {
        if (!StringUtils.isEmpty(profile.getAvatarUrl())) {
            AvatarLoader.loadAvatar(imageView, profile.getAvatarUrl());
        } else {
            imageView.setImageResource(R.drawable.ape_icon_default_avatar);
        }
    }
}
