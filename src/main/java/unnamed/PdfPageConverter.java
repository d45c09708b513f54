/*
 * Renders every page of a PDF file to a JPEG beside it, named by the PDF path with the page index
 * appended, and tests for a cache by the first page. convertPdf opens the document through a
 * PdfPageSource wrapper and hands it to doConvertPdf, which skips pages already written, fits each
 * page into the keynote maximum size and writes through a temporary file. One static bitmap is
 * reused across pages and calls under the class lock.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;

import com.vallenix.pdfrender.PDFCore;
import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.module.keynote.ui.KeynoteView;

import java.io.File;
import java.io.FileOutputStream;

public final class PdfPageConverter {
    private static EventLogger eventLog = LoggerFactory.getLogger("keynoteInfo");
    /**
     * Kept between pages and conversions, and replaced only when the needed size differs or it can
     * no longer be drawn into.
     */
    private static Bitmap bitmap;
    /**
     * Read once when the class loads; a missing or non-positive size makes pages render at 1280 by
     * 720.
     */
    private static Point maxSize = KeynoteView.getMaxSize();

    /**
     * Example: "deck.pdf" and page 3 give "deck.pdf3", with no separator.
     */
    public static String pageFileName(String pdfPath, int page) {
        return pdfPath + String.valueOf(page);
    }

    /**
     * Only page 0 is checked, so a partly converted file also counts as cached.
     */
    public static boolean hasCache(String pdfPath) {
        return FileUtils.exists(pageFileName(pdfPath, 0));
    }

    /**
     * Returns false without rendering when the file is missing or empty, or when the document
     * cannot be opened, since the wrapper then stays null.
     */
    public static synchronized boolean convertPdf(String pdfPath) {
        PdfPageSource pdfCore = null;
        synchronized (PdfPageConverter.class) {
            boolean result = false;
            if (FileUtils.exists(pdfPath)) {
                if (FileUtils.length(new File(pdfPath)) != 0) {
                    try {
                        final PDFCore core = new PDFCore(LiveAndroid.getApplication(), pdfPath);
                        pdfCore = new PdfPageSource() {
                            @Override
                            public final void renderPage(Bitmap bitmap, int page, int pageWidth, int pageHeight) {
                                // Renders the page at the given size over the whole bitmap area.
                                core.drawPage(bitmap, page, pageWidth, pageHeight, 0, 0, pageWidth, pageHeight, core.new Cookie());
                            }

                            @Override
                            public final Point pageSize(int page) {
                                PointF pointF = core.getPageSize(page);
                                // Page dimensions are truncated to whole pixels.
                                return new Point((int) pointF.x, (int) pointF.y);
                            }

                            @Override
                            public final void close() {
                                core.onDestroy();
                            }

                            @Override
                            public final int pageCount() {
                                return core.countPages();
                            }
                        };
                    } catch (Exception e) {
                        Logger2.errorWithThrowable("error", e);
                    }
                    try {
                        result = doConvertPdf(pdfPath, pdfCore);
                    } finally {
                        // doConvertPdf closes the core itself only when every page succeeds.
                        if (!result && pdfCore != null) {
                            try {
                                pdfCore.close();
                            } catch (Exception e) {
                                Logger2.errorWithThrowable("closeError", e);
                            }
                        }
                    }
                }
            }
            return result;
        }
    }

    private static boolean doConvertPdf(String pdfPath, PdfPageSource pdfCore) {
        if (pdfCore == null) {
            return false;
        }
        // A page whose JPEG exists and is non-empty is skipped, so a conversion cut short resumes
        // at the first missing page.
        int count = pdfCore.pageCount();
        for (int page = 0; page < count; page++) {
            String bitmapFilePath = pageFileName(pdfPath, page);
            File bitmapFile = new File(bitmapFilePath);
            File tmpFile = new File(bitmapFilePath + ".tmp");
            if (!bitmapFile.exists() || FileUtils.length(bitmapFile) == 0) {
                Logger2.info("doConvert:" + bitmapFile);
                FileUtils.delete(bitmapFile);
                Point bitmapSize;
                Bitmap drawBitmap = bitmap;
                Point size = maxSize;
                if (pdfCore == null) {
                    drawBitmap = null;
                } else {
                    Point pointF = pdfCore.pageSize(page);
                    // Example: a 1920x1080 maximum and a 600x800 page give aspect 0.75; 1920
                    // exceeds 1080*0.75=810, so the bitmap is 810x1080, while a 1000x500 page
                    // gives 1920x960. A page with a non-positive side uses the maximum size as is.
                    if (size == null || size.x <= 0 || size.y <= 0) {
                        bitmapSize = new Point(1280, 720);
                    } else {
                        // fit the page into the maximum size, keeping its aspect ratio
                        bitmapSize = (pointF.x <= 0 || pointF.y <= 0) ? size : ((double) size.x) > ((double) size.y) * ((((double) pointF.x) * 1.0d) / ((double) pointF.y)) ? new Point((int) (((double) size.y) * ((((double) pointF.x) * 1.0d) / ((double) pointF.y))), size.y) : new Point(size.x, (int) (((double) size.x) / ((((double) pointF.x) * 1.0d) / ((double) pointF.y))));
                    }
                    int w = bitmapSize.x;
                    int h = bitmapSize.y;
                    // The cached bitmap is reused only if it matches the size exactly and is
                    // mutable and unrecycled; otherwise it is recycled and a new ARGB_8888 one is
                    // made.
                    if (!(drawBitmap != null && drawBitmap.getWidth() == w && drawBitmap.getHeight() == h && !drawBitmap.isRecycled() && drawBitmap.isMutable())) {
                        if (drawBitmap != null && !drawBitmap.isRecycled()) {
                            drawBitmap.recycle();
                        }
                        drawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                    }
                    if (drawBitmap != null) {
                        // Cleared to white first, since a reused bitmap still holds the previous
                        // page's pixels.
                        drawBitmap.eraseColor(Color.WHITE);
                        pdfCore.renderPage(drawBitmap, page, w, h);
                    }
                    eventLog.warn("PDFToBitmapHelperDrawPage", String.format("page %d:%s", page, drawBitmap == null ? "null" : drawBitmap.toString()));
                }
                // Stored back in the static field so the next page or call can reuse it.
                bitmap = drawBitmap;
                // Any failure returns at once, leaving the document open for convertPdf's finally
                // to close.
                if (drawBitmap == null) {
                    eventLog.info("drawBitmapNull");
                    return false;
                }
                FileOutputStream outputStream = null;
                try {
                    // Written to a .tmp file and renamed only after compression succeeds, so an
                    // interrupted write leaves only the .tmp file behind.
                    outputStream = new FileOutputStream(tmpFile);
                    if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                        eventLog.info("compressError: " + bitmapFile);
                        return false;
                    } else if (tmpFile.renameTo(bitmapFile)) {
                        Logger2.info("convertSuccess:" + bitmapFile);
                    } else {
                        eventLog.info("convertRenameFail:" + bitmapFile);
                        return false;
                    }
                } catch (Exception e) {
                    eventLog.info("error", new Object[]{e.getMessage()});
                    return false;
                } finally {
                    IoUtils.closeQuietly(outputStream);
                }
            } else {
                Logger2.info("exist:" + bitmapFile);
            }
        }
        // Reached only once every page has a file; the document is closed here and true returned.
        try {
            pdfCore.close();
        } catch (Exception e) {
            Logger2.errorWithThrowable("closeError", e);
        }
        return true;
    }

    /**
     * Adapts a PDF renderer so page count, size, drawing and release go through one interface;
     * pages are numbered from 0.
     */
    public interface PdfPageSource {
        int pageCount();

        Point pageSize(int page);

        void renderPage(Bitmap bitmap, int page, int width, int height);

        void close();
    }
}
