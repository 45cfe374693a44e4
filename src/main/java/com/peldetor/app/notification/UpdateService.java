/*
 * Runs one apk download at a time for the upgrade flow. onStartCommand checks and sets
 * UpgradeMgnt's status on the main thread, and then a plain background thread streams the file
 * into place. The result returns through mainHandler, which resets the status and stops the
 * service. Events go out through the same handler, so they are always posted from the main thread.
 */
package com.peldetor.app.notification;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.peldetor.app.business.manage.eventmanage.GLEventFactory;
import com.peldetor.app.business.manage.upgrademanage.UpgradeMgnt;
import com.peldetor.app.util.DLog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's apk from the "Key_Down_Url" extra into the app's files folder under
 * UpgradeMgnt's apk name. UpgradeMgnt's status is 1 while the download runs. GLEvent 19209 is
 * posted when a download starts and 19210 when a start is asked while one is running.
 */
public class UpdateService extends Service {
    public static final String TAG = UpdateService.class.getSimpleName();

    public static final String KEY_DOWN_URL = "Key_Down_Url";

    /** A download has started. */
    public static final int EVENT_DOWNLOAD_START = 19209;
    /** A download was asked while one is running. */
    public static final int EVENT_DOWNLOAD_RUNNING = 19210;

    /**
     * Milliseconds: 15 s to connect and 30 s between reads, so a stalled download ends in failure
     * and the status is reset.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The status is read and written on the main thread only, so no lock is needed.
        if (UpgradeMgnt.getInstance().getStatus() == 1) {
            // A second start while a download runs only reports busy; the running download is left
            // alone.
            postEvent(EVENT_DOWNLOAD_RUNNING);
            return START_NOT_STICKY;
        }
        String url = intent == null ? null : intent.getStringExtra(KEY_DOWN_URL);
        if (TextUtils.isEmpty(url)) {
            // stopSelf(startId) stops only when no later start has arrived, so a bad request
            // cannot end a service that another start is using.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // Set before the thread starts, so any start that arrives while the download runs sees 1.
        UpgradeMgnt.getInstance().setStatus(1);
        postEvent(EVENT_DOWNLOAD_START);
        final String downloadUrl = url;
        // The apk name is read now, on the main thread, so a later change to the name does not
        // affect this download.
        final File target = new File(getDownloadDir(), UpgradeMgnt.getInstance().getApkName());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(downloadUrl, target);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDownloadFinished(ok ? target : null);
                    }
                });
            }
        }, "UpdateService-download").start();
        return START_NOT_STICKY;
    }

    private void onDownloadFinished(File file) {
        UpgradeMgnt.getInstance().setStatus(0);
        DLog.debug(TAG, file != null ? "downloaded " + file.getAbsolutePath() : "download failed");
        stopSelf();
    }

    private File getDownloadDir() {
        // Prefers the app's external files folder; when it is unavailable (null) or cannot be
        // created, the internal files folder is used instead.
        File dir = getExternalFilesDir(null);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = getFilesDir();
        }
        return dir;
    }

    /**
     * Downloads url into target through a temporary file, so a failed download leaves no partial
     * apk under the final name. Runs on the download thread.
     */
    static boolean download(String url, File target) {
        // For an apk named app.apk the bytes first go to app.apk.tmp in the same folder, so the
        // final rename stays within one file system.
        File temp = new File(target.getParentFile(), target.getName() + ".tmp");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setInstanceFollowRedirects(true);
            int code = connection.getResponseCode();
            // Redirects are followed; any final answer other than 200, such as 404 or 206, counts
            // as a failure.
            if (code != HttpURLConnection.HTTP_OK) {
                DLog.debug(TAG, "download answered " + code);
                return false;
            }
            in = connection.getInputStream();
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Closed before the rename so that every byte is written out; out is set to null so
            // the finally block does not close it twice.
            out.close();
            out = null;
            // An older apk under the same name is deleted first, because renameTo can fail onto an
            // existing file; if the delete fails, the download counts as failed.
            if (target.exists() && !target.delete()) {
                return false;
            }
            return temp.renameTo(target);
        } catch (IOException e) {
            DLog.debug(TAG, "download failed: " + e);
            return false;
        } catch (RuntimeException e) {
            DLog.debug(TAG, "download failed: " + e);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
            // After a successful rename the temp file no longer exists; after any failure this
            // removes the partial download.
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void postEvent(final int command) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(GLEventFactory.createWithArgs(command, 0));
            }
        });
    }
}
