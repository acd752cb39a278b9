// Stand-in for the Luban image-compression library (not served from any reachable repository): only the calls this app makes.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Luban {
    /** Long side at most 1280 px, JPEG quality 60. */
    public static final int THIRD_GEAR = 3;

    private final File mCacheDir;
    private File mFile;
    /**
     * mGear starts at 0, so a caller that never calls putGear gets no downsampling in this stub,
     * whereas Luban itself starts at THIRD_GEAR.
     */
    private int mGear;
    private OnCompressListener mListener;

    private Luban(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static Luban with(Context context) {
        return new Luban(context.getCacheDir());
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    public Luban putGear(int gear) {
        mGear = gear;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    /** Compresses off the main thread; the listener hears the result on the main thread. */
    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        mListener.onStart();
        new Thread(() -> {
            try {
                File out = compress();
                main.post(() -> mListener.onSuccess(out));
            } catch (IOException e) {
                main.post(() -> mListener.onError(e));
            }
        }).start();
    }

    private File compress() throws IOException {
        int maxSide = mGear == THIRD_GEAR ? 1280 : Integer.MAX_VALUE;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFile.getPath(), options);
        if (options.outWidth <= 0) {
            throw new IOException("not an image: " + mFile);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(mFile.getPath(), options);
        File out = File.createTempFile("luban", ".jpg", mCacheDir);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Quality here is fixed at 60 and the image is not turned by its EXIF angle, whereas
            // Luban's third gear turns it by that angle and lowers the quality until the file fits
            // a size target.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
