package com.vallenix.pdfrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/**
 * One open PDF document: its page count and sizes, and pages drawn into bitmaps. Rendering is the
 * platform's PdfRenderer.
 */
public class PDFCore {

    /** Handle of one drawing call. */
    public class Cookie {
    }

    private final ParcelFileDescriptor descriptor;
    private final PdfRenderer renderer;

    public PDFCore(Context context, String path) throws IOException {
        descriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException e) {
            descriptor.close();
            throw e;
        }
    }

    public synchronized int countPages() {
        return renderer.getPageCount();
    }

    /** The page's size in points. */
    public synchronized PointF getPageSize(int page) {
        PdfRenderer.Page p = renderer.openPage(page);
        try {
            return new PointF(p.getWidth(), p.getHeight());
        } finally {
            p.close();
        }
    }

    /**
     * Draws the page scaled to pageWidth x pageHeight, the part from (patchX, patchY) of size
     * patchWidth x patchHeight, into the bitmap.
     */
    public synchronized void drawPage(Bitmap bitmap, int page, int pageWidth, int pageHeight,
                                      int patchX, int patchY, int patchWidth, int patchHeight, Cookie cookie) {
        PdfRenderer.Page p = renderer.openPage(page);
        try {
            Matrix matrix = new Matrix();
            matrix.setScale((float) pageWidth / p.getWidth(), (float) pageHeight / p.getHeight());
            matrix.postTranslate(-patchX, -patchY);
            p.render(bitmap, new Rect(0, 0, patchWidth, patchHeight), matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } finally {
            p.close();
        }
    }

    public synchronized void onDestroy() {
        renderer.close();
        try {
            descriptor.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
