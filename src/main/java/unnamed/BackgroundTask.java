package unnamed;

import android.os.AsyncTask;

import com.vallenix.tutor.live.LiveAndroid;

public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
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
            if (LiveAndroid.getConfig().isDebug())
                throw e;
        }

        return null;
    }
}
