/*
 * Runs one of five deferred jobs chosen by kind, casting its two payload objects to what that job
 * needs. Kind 0 forwards a new video size to the owner's listener. Kind 1 hands a task and a list
 * to a static call. Kind 2 saves a bitmap as a PNG avatar file and reports either the path or an
 * error. Kind 3 reports billing service readiness, and any higher kind delivers an error result to
 * a UI callback proxy.
 */
package dispatch;

import games.my.mrgs.utils.MRGSUtils;

import android.graphics.Bitmap;

import games.my.mrgs.MRGSError;
import games.my.mrgs.authentication.internal.BitmapStorage;
import games.my.mrgs.billing.MRGSBilling;
import games.my.mrgs.billing.GoogleBilling;
import games.my.mrgs.support.internal.ui.support.UiCallbackProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import util.FileUtils;
import com.google.android.exoplayer2.video.VideoSize;

public final class MiscTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MiscTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LifecycleOwner.Dispatcher owner = (LifecycleOwner.Dispatcher) this.first;
                VideoSize videoSize = (VideoSize) this.second;
                owner.getClass();
                owner.listener.onVideoSizeChanged(videoSize);
                break;
            case 1:
                com.my.tracker.obfuscated.u_2 task = (com.my.tracker.obfuscated.u_2) this.first;
                List list = (List) this.second;
                com.my.tracker.obfuscated.u_2.a(task, list);
                break;
            case 2:
                Bitmap bitmap = (Bitmap) this.first;
                BitmapStorage.BitmapStorageCallback callback = (BitmapStorage.BitmapStorageCallback) this.second;
                // The directory must already exist; if it does not, FileOutputStream throws
                // FileNotFoundException, an IOException, which routes to onError.
                String avatarDir = FileUtils.getStorageDir();
                File dir = new File(avatarDir);
                // The file name is fixed, so each run overwrites the previous avatar.png in that
                // directory.
                File filePath = new File(dir, "avatar.png");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                FileOutputStream fileOutputStream;
                try {
                    // PNG is lossless, so the compressor ignores the quality argument of 0; the
                    // image is fully buffered in memory before the file is opened.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                    byte[] byteArray = stream.toByteArray();
                    fileOutputStream = new FileOutputStream(filePath);
                    // The finally block closes the file even when write or flush fails; any
                    // IOException still reaches the outer catch, so onSuccess runs only after
                    // write, flush and close all succeed.
                    try {
                        fileOutputStream.write(byteArray);
                        fileOutputStream.flush();
                    } finally {
                        fileOutputStream.close();
                    }
                    String path = filePath.getAbsolutePath();
                    callback.onSuccess(path);
                } catch (IOException e) {
                    String message = e.getMessage();
                    // When the message is empty, a fixed "Unknown error." text is sent instead.
                    if (MRGSUtils.isEmpty(message)) {
                        message = "Unknown error.";
                    }
                    callback.onError(MRGSUtils.error(message));
                }
                break;
            case 3:
                GoogleBilling billing = (GoogleBilling) this.first;
                MRGSBilling.MRGSBillingAvailableCallback availableCallback = (MRGSBilling.MRGSBillingAvailableCallback) this.second;
                // A null callback skips the readiness query entirely.
                if (availableCallback != null) {
                    boolean ready = billing.isServiceReady();
                    availableCallback.onAvailable(ready);
                } else {
                    billing.getClass();
                }
                break;
            // Every kind above 3 lands here.
            default:
                UiCallbackProxy proxy = (UiCallbackProxy) this.first;
                MRGSError error = (MRGSError) this.second;
                proxy.onResult(error);
                break;
        }
    }
}
