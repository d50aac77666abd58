/*
 * A headless fragment: adding it starts the gallery picker from onCreate. onActivityResult then
 * removes the fragment, copies the chosen picture to picture.jpg in the cache dir, decodes it, and
 * hands the path plus a centered square crop to the listener. On a cancel, missing data or a copy
 * failure, the listener is not called.
 */
package com.yy.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture from the gallery, copies it to a file and hands the file's path and a square
 * crop of the picture to its listener.
 */
public class InsertPictureDialog extends Fragment {
    private final OnAddImageFinishListener listener;

    public interface OnAddImageFinishListener {
        void onAddImageFinish(String path, Bitmap bitmap);
    }

    public InsertPictureDialog(OnAddImageFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removed first, so the fragment goes away whatever the result is.
        getFragmentManager().beginTransaction().remove(this).commit();
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The same file name is used each time, so each pick overwrites the previous copy.
        File file = new File(getActivity().getCacheDir(), "picture.jpg");
        try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        // A centered crop: a 400x300 picture gives size 300 and offsets (400-300)/2 = 50 and 0.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        listener.onAddImageFinish(file.getPath(), Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size));
    }
}
