/*
 * Turns a laid-out view into a bitmap with render, then writes that bitmap to a PNG file with
 * save; LaunchAppTest calls them in that order on a window's decor view.
 */
package com.telvator.hotel101;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Renders views with Robolectric's native graphics (needs @GraphicsMode(NATIVE)). */
final class Screenshots {
    private Screenshots() {}

    static Bitmap render(View view) {
        // An unmeasured view has a width or height of zero, and createBitmap rejects a zero size,
        // so the test fails here with the view named.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException("view not laid out: " + view);
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static File save(Bitmap bitmap, String name) throws IOException {
        // The system property screenshot.dir overrides the folder; mkdirs creates any missing
        // parents, and a file with the same name is overwritten.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream os = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) throw new IOException("compress failed");
        }
        return file;
    }
}
