/*
 * Decodes bitmaps with BitmapFactory, either from an asset stream or from a file read whole into
 * memory; any read failure is logged as a warning and gives null.
 */
package app.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

/** Decodes bitmaps from the app's assets or from files; null when there is none. */
public class BitmapLoader {
    public final Context context;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    public Bitmap load(String assetPath) {
        // The stream is closed by try-with-resources on every path, and a stream BitmapFactory
        // cannot decode also yields null, without a log line.
        try (InputStream in = context.getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.warn("BitmapLoader", "no asset " + assetPath);
            return null;
        }
    }

    public Bitmap loadAsset(String assetPath) {
        return load(assetPath);
    }

    public Bitmap loadFile(File file) {
        try {
            // The whole file is read into one array before decoding, so memory use grows with file
            // size.
            byte[] bytes = Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            Logger.warn("BitmapLoader", "no file " + file);
            return null;
        }
    }
}
