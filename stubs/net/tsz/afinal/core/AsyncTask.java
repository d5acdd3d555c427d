package net.tsz.afinal.core;

/**
 * Stand-in for afinal's own copy of AsyncTask (net.tsz.afinal.core), which no registry serves.
 * Its caller (remote/serves/PlugServes) uses the android.os.AsyncTask protocol
 * (doInBackground, onPostExecute, execute), so this hands on to android.os.AsyncTask.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
