package com.vallenix.android.zebramath;

import android.content.ContentResolver;
import android.graphics.ImageDecoder;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.InputStream;

/**
 * Robolectric's native ImageDecoder makes no decoder from a file descriptor on this host (it answers null), so
 * ImageView.setImageURI of a file or content uri fails there; this source reads the uri as a stream instead, as
 * ImageDecoder does with a source it cannot open as a descriptor.
 */
@Implements(className = "android.graphics.ImageDecoder$ContentResolverSource", minSdk = 28, isInAndroidSdk = false)
public class ShadowContentResolverImageSource {
    @RealObject
    private ImageDecoder.Source source;

    @Implementation
    protected ImageDecoder createImageDecoder(boolean preferAnimation) throws IOException {
        ContentResolver resolver = ReflectionHelpers.getField(source, "mResolver");
        Uri uri = ReflectionHelpers.getField(source, "mUri");
        InputStream stream = resolver.openInputStream(uri);
        return ReflectionHelpers.callStaticMethod(ImageDecoder.class, "createFromStream",
                ClassParameter.from(InputStream.class, stream), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, preferAnimation), ClassParameter.from(ImageDecoder.Source.class, source));
    }
}
