package com.vallenix.tutor.live.data;

/**
 * The kind of a keynote page, carried as an int in the page messages.
 */
public enum PageType {
    UNKNOWN(0),
    PDF(1),
    WEB_APP(2),
    /** A PDF page with audio (KeynotePresenter shows it as a PDF page). */
    AUDIO_PDF(3);

    private final int value;

    PageType(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    /** Unknown numbers give UNKNOWN. */
    public static PageType fromInt(int value) {
        for (PageType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
