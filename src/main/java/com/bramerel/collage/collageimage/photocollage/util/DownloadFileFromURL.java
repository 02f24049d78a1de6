/*
 * Downloads the URL given to the constructor into a timestamped .gif, in a folder named after the
 * app on external storage, with a horizontal progress dialog. onPreExecute builds the dialog on
 * the UI thread. doInBackground streams the bytes and publishes whole-percent strings, which
 * onProgressUpdate parses into the bar. onPostExecute either shares the file or toasts its path.
 * The outputPath field carries the result from the worker to the UI thread: it holds the saved
 * path on success and is empty on failure, and onPostExecute checks it before using it.
 */
package com.bramerel.collage.collageimage.photocollage.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.bramerel.collage.collageimage.photocollage.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;

public class DownloadFileFromURL extends AsyncTask<String, String, String>
{

    public Activity activity;
    private ProgressDialog progressDialog;
    private String url;
    private String title;
    private String message;
    private String outputPath = "";
    /**
     * Chooses between sharing the saved file and showing a toast with its path.
     */
    private boolean share = false;

    public DownloadFileFromURL(Activity activity, String url, String title, String message, boolean share)
    {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.share = share;
        this.url = url;
    }

    @Override
    protected String doInBackground(String... f_url)
    {
        int count;
        try
        {
            URL url = new URL(this.url);
            URLConnection conexion = url.openConnection();
            conexion.connect();
            // used to show the 0-100% progress
            int lenghtOfFile = conexion.getContentLength();
            // download the file
            InputStream input = new BufferedInputStream(url.openStream(),
                    8192);

            Calendar calendar = Calendar.getInstance();

            // Path example: for calendar millis 1000, the file is <external
            // storage>/<app_name>/bday_gif_1000.gif, so each download gets a new name.
            outputPath = Environment.getExternalStorageDirectory().toString() + File.separator +
                    activity.getResources().getString(R.string.app_name) + File.separator +
                    "bday_gif_" + calendar.getTimeInMillis() + ".gif";
            // Output stream
            new File(outputPath).getParentFile().mkdirs();
            // FileOutputStream does not create missing folders, hence the mkdirs call just above.
            OutputStream output = new FileOutputStream(outputPath);

            byte data[] = new byte[1024];
            long total = 0;
            while ((count = input.read(data)) != -1)
            {
                // total is a long, so total * 100 cannot overflow an int; for example, 512000 of
                // 1024000 bytes gives 51200000 / 1024000 = 50.
                total += count;
                // publishing the progress....
                // After this onProgressUpdate will be called
                publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                // writing data to file
                output.write(data, 0, count);
            }
            // flushing output
            output.flush();
            // closing streams
            output.close();
            input.close();
        } catch (Exception e)
        {
            // Errors are logged and any partial file is removed; onPostExecute then skips the result.
            Log.e("Error: ", "Download failed", e);
            // outputPath is still empty if the failure came before the path was built, and then
            // there is no file to delete.
            if (!outputPath.isEmpty())
            {
                new File(outputPath).delete();
            }
            // An empty path is what marks the failure for onPostExecute.
            outputPath = "";
        }
        return null;
    }

    /**
     * Updating progress bar
     */
    @Override
    protected void onProgressUpdate(String... progress)
    {
        // setting progress percentage
        progressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    /**
     * Before starting background thread
     * Show Progress Bar Dialog
     */
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        // Max is 100 to match the whole-percent values sent from doInBackground.
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * After completing background task
     * Dismiss the progress dialog after the file was downloaded
     **/
    @Override
    protected void onPostExecute(String s)
    {
        // Failure path: only the dialog is closed, with no share and no toast.
        if (outputPath.isEmpty())
        {
            progressDialog.dismiss();
            return;
        }
        if (share)
        {
            MyUtils.logEvent("BirthdayActivity", "BDAY_CARDS_SHARE");

            MyUtils.shareFile(activity, Uri.parse(new File(outputPath).getAbsolutePath()));
        } else
        {
            Toast.makeText(activity, "Gif is saved in " + outputPath, Toast.LENGTH_LONG).show();
        }

        // dismiss the dialog after the file was downloaded
        progressDialog.dismiss();
    }
}
