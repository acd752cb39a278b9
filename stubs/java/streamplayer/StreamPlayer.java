// Stand-in for the camera stream player (a device decoder/renderer not available here): it checks the URL and shows a plain frame.
package streamplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StreamPlayer {
    public interface Listener {
        void onPlaying();

        void onError(int errorCode);
    }

    public static final int ERROR_EMPTY_URL = 0x101;
    public static final int ERROR_BAD_URL = 0x102;
    private static final int FRAME_COLOR = 0xff30475e;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Listener mListener;
    private boolean mPlaying;

    public StreamPlayer(Listener listener) {
        mListener = listener;
    }

    /** Opens url (needs a scheme and a host) and reports the result on the main thread. */
    public void play(String url, TextureView view) {
        Uri uri = Uri.parse(url == null ? "" : url);
        int error = TextUtils.isEmpty(url) ? ERROR_EMPTY_URL
                : TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost()) ? ERROR_BAD_URL : 0;
        mMainHandler.post(() -> {
            if (error != 0) {
                mListener.onError(error);
                return;
            }
            mPlaying = true;
            showFrame(view);
            mListener.onPlaying();
        });
    }

    public void stop() {
        mMainHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
    }

    /** Writes the current frame as a JPEG at path; false when nothing is playing. */
    public boolean capturePicture(String path) {
        if (!mPlaying) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        Bitmap frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888);
        frame.eraseColor(FRAME_COLOR);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            frame.recycle();
        }
    }

    private void showFrame(TextureView view) {
        if (view.isAvailable()) {
            drawFrame(view);
            return;
        }
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (mPlaying) {
                    drawFrame(view);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    private void drawFrame(TextureView view) {
        Canvas canvas = view.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(FRAME_COLOR);
            view.unlockCanvasAndPost(canvas);
        }
    }
}
