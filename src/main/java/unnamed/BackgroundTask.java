/*
 * Runs a subclass's compute() off the main thread as an AsyncTask and passes it none of the task
 * parameters. A failure becomes a null result, unless the live config is in debug mode.
 */
package unnamed;

import android.os.AsyncTask;

import com.vallenix.tutor.live.LiveAndroid;

public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
    /** The caller's auto-pause flag and tag, kept as given (the task itself never pauses). */
    protected final Boolean autoPause;
    protected final Object tag;

    protected BackgroundTask(Boolean autoPause, Object tag)
    {
        this.autoPause = autoPause;
        this.tag = tag;
    }

    protected abstract Result compute();

    @Override
    protected final Result doInBackground(Params... params)
    {
        try
        {
            return compute();
        }
        catch (Throwable e)
        {
            // In debug mode the Throwable is rethrown so the failure surfaces. Otherwise execution
            // falls through to the null result.
            if (LiveAndroid.getConfig().isDebug())
                throw e;
        }

        return null;
    }
}
