// Stand-in for the PDF render library's com.vallenix.pdfrender.AsyncTask: the platform android.os.AsyncTask.
package com.vallenix.pdfrender;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
