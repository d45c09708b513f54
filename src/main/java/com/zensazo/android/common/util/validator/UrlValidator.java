package com.zensazo.android.common.util.validator;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Accepts a url whose scheme is one of the given ones and whose authority the authority
 * validator accepts. No option flags are defined; options is kept for the callers' signature.
 */
public class UrlValidator {
    private final String[] schemes;
    private final RegexValidator authorityValidator;
    private final long options;

    public UrlValidator(String[] schemes, RegexValidator authorityValidator, long options) {
        this.schemes = schemes;
        this.authorityValidator = authorityValidator;
        this.options = options;
    }

    public boolean isValid(String value) {
        if (value == null) {
            return false;
        }
        URI uri;
        try {
            uri = new URI(value);
        } catch (URISyntaxException e) {
            return false;
        }
        String scheme = uri.getScheme();
        if (scheme == null || !isAllowedScheme(scheme)) {
            return false;
        }
        String authority = uri.getRawAuthority();
        return authority != null && (authorityValidator == null || authorityValidator.isValid(authority));
    }

    private boolean isAllowedScheme(String scheme) {
        for (String allowed : schemes) {
            if (allowed.toLowerCase(Locale.ENGLISH).equals(scheme.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }
}
