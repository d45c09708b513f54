/*
 * Keeps a per-day cache layout under the external Keynote directory: a Today folder stamped with a
 * date file and an Old folder holding the prior Today content. ensureDirectories runs on
 * construction and again on each resolvePath, so the first use on a new day deletes Old, renames
 * Today to Old and starts an empty Today with a fresh date. resolvePath then prefers an existing
 * file in Old and otherwise points into Today.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class PdfPrefetchHelper {
    /**
     * Length of today's value as text, used to reject a date file of a different length before
     * parsing.
     */
    private static final int dateLength = String.valueOf(DateUtils.today()).length();
    private static volatile PdfPrefetchHelper instance;
    File oldDir;
    File todayDir;

    /**
     * Double-checked lazy singleton on a volatile field; if the directories cannot be set up it
     * logs and returns null, and later calls try again.
     */
    public static PdfPrefetchHelper getInstance() {
        if (instance == null) {
            synchronized (PdfPrefetchHelper.class) {
                if (instance == null) {
                    try {
                        instance = new PdfPrefetchHelper();
                    } catch (IOException e) {
                        Logger2.errorWithThrowable("createPDFPrefetchHelperFail", e);
                    }
                }
            }
        }
        return instance;
    }

    private PdfPrefetchHelper() throws IOException {
        File keynote = CacheDirectories.subdirOfExternalFiles("Keynote");
        this.todayDir = new File(keynote, "Today");
        this.oldDir = new File(keynote, "Old");
        ensureDirectories();
    }

    /**
     * Returns the Old path only when a regular file of that name exists there; the Today path is
     * returned whether or not the file exists, and null when the directories cannot be prepared.
     */
    public final String resolvePath(String file) {
        try {
            ensureDirectories();
            File oldFile = new File(this.oldDir, file);
            if (oldFile.exists() && oldFile.isFile()) {
                return oldFile.getAbsolutePath();
            }
            return new File(this.todayDir, file).getAbsolutePath();
        } catch (IOException e) {
            Logger2.error(e.toString());
            return null;
        }
    }

    private void ensureDirectories() throws IOException {
        File dateFile = new File(this.todayDir, "date");
        File file;
        // A Today directory with a missing, unreadable or stale date file starts a rollover; Old
        // is removed first so the rename targets a free name.
        if (this.todayDir.exists() && this.todayDir.isDirectory()) {
            if (!dateFile.exists() || !isDateToday(dateFile)) {
                FileUtils.delete(this.oldDir);
                if (this.todayDir.renameTo(this.oldDir)) {
                    file = this.todayDir;
                    if (!file.mkdirs()) {
                        throw new IOException("can not create directory: " + this.todayDir.getAbsolutePath());
                    }
                    createDateFile(dateFile);
                    return;
                }
                throw new IOException("can not rename directory Today to Old");
            }
            return;
        }
        // When Today is absent or not a directory, whatever is at that path is deleted and a fresh
        // directory is made with today's date.
        FileUtils.delete(this.todayDir);
        file = this.todayDir;
        if (file.mkdirs()) {
            createDateFile(dateFile);
            return;
        }
        throw new IOException("can not create directory: " + this.todayDir.getAbsolutePath());
    }

    /**
     * True only when the text has the expected length and parses to today's value; unreadable text
     * or a parse error gives false, which triggers a rollover.
     */
    private static boolean isDateToday(File dateFile) {
        String text = readText(dateFile);
        if (text != null) {
            try {
                if (text.length() == dateLength) {
                    int d = DateUtils.parseDate(text);
                    int today = DateUtils.today();
                    if (d == today) {
                        return true;
                    }
                    return false;
                }
                return false;
            } catch (Exception e) {
                Logger2.errorWithThrowable("fail to parse date", e);
                return false;
            }
        }
        return false;
    }

    /**
     * createNewFile fails if the file already exists, so this is called only on a just-created
     * Today directory.
     */
    private static void createDateFile(File dateFile) throws IOException {
        if (dateFile.createNewFile()) {
            int today = DateUtils.today();
            if (!writeText(String.valueOf(today), dateFile)) {
                throw new IOException("can not write date: " + today + " to file:" + dateFile.getPath());
            }
            return;
        }
        throw new IOException("can not create file: " + dateFile.getPath());
    }

    /**
     * Joins all lines with their separators dropped; returns null when the file is absent or
     * reading fails.
     */
    private static String readText(File file) {
        String content = null;
        if (file != null && file.exists() && file.isFile()) {
            try {
                FileReader reader = new FileReader(file);
                BufferedReader br = new BufferedReader(reader);
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = br.readLine();
                    String line = readLine;
                    if (readLine == null) {
                        break;
                    }
                    sb.append(line);
                }
                String text = sb.toString();
                br.close();
                reader.close();
                content = text;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Logger2.error(e.toString());
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Overwrites an existing regular file only; a missing file or a write error gives false.
     */
    private static boolean writeText(String content, File file) {
        if (content != null && file != null && file.exists() && file.isFile()) {
            try {
                FileWriter writer = new FileWriter(file);
                writer.write(content);
                writer.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                Logger2.error(e.toString());
            }
        }
        return false;
    }
}
