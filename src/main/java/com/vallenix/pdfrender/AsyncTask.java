package com.vallenix.pdfrender;

/**
 * The render library's background task: the platform AsyncTask under the library's name.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
