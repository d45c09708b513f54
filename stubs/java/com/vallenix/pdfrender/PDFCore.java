// Stand-in for the PDF render library's com.vallenix.pdfrender.PDFCore: hands on to android.graphics.pdf.PdfRenderer.
package com.vallenix.pdfrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class PDFCore {
    private final ParcelFileDescriptor fd;
    private final PdfRenderer renderer;

    /** Lets a caller stop a long render; the platform renderer has no such hook, so it is unused. */
    public class Cookie {
    }

    public PDFCore(Context context, String path) throws IOException {
        fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
        renderer = new PdfRenderer(fd);
    }

    public synchronized int countPages() {
        return renderer.getPageCount();
    }

    /** The page size in PDF points. */
    public synchronized PointF getPageSize(int page) {
        PdfRenderer.Page p = renderer.openPage(page);
        try {
            return new PointF(p.getWidth(), p.getHeight());
        } finally {
            p.close();
        }
    }

    /** Draws the patch (patchX, patchY, patchW, patchH) of the page scaled to pageW x pageH into bitmap. */
    public synchronized void drawPage(Bitmap bitmap, int page, int pageW, int pageH, int patchX, int patchY,
                                      int patchW, int patchH, Cookie cookie) {
        PdfRenderer.Page p = renderer.openPage(page);
        try {
            Matrix matrix = new Matrix();
            matrix.setScale((float) pageW / p.getWidth(), (float) pageH / p.getHeight());
            matrix.postTranslate(-patchX, -patchY);
            p.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } finally {
            p.close();
        }
    }

    public synchronized void onDestroy() {
        renderer.close();
        try {
            fd.close();
        } catch (IOException ignored) {
        }
    }
}
