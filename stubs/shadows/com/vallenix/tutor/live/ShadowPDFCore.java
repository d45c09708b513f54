package com.vallenix.tutor.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.vallenix.pdfrender.PDFCore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the PDF renderer step (Robolectric cannot run android.graphics.pdf.PdfRenderer): every document
 * has one 400x300 page, drawn as a plain bitmap of one colour.
 */
@Implements(PDFCore.class)
public class ShadowPDFCore {
    /** The colour every page is drawn in. */
    public static final int PAGE_COLOR = 0xFF3366CC;

    @Implementation
    protected void __constructor__(Context context, String path) {
    }

    @Implementation
    protected int countPages() {
        return 1;
    }

    @Implementation
    protected PointF getPageSize(int page) {
        return new PointF(400, 300);
    }

    @Implementation
    protected void drawPage(Bitmap bitmap, int page, int pageW, int pageH, int patchX, int patchY, int patchW, int patchH,
                            PDFCore.Cookie cookie) {
        bitmap.eraseColor(PAGE_COLOR);
    }

    @Implementation
    protected void onDestroy() {
    }
}
