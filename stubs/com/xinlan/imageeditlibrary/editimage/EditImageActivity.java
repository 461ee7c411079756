// Stand-in for the xinlan image editor's EditImageActivity
// (com.xinlan.imageeditlibrary.editimage), written for this project from its callers; the library
// is not served by Maven Central. No editing tools are reproduced: the activity hands the image
// back unchanged (copying it when the output path differs from the input) and finishes at once.
// It must be declared in AndroidManifest.xml.
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EditImageActivity extends Activity {

    /** Intent extra: path of the image to edit. */
    public static final String EXTRA_IMAGE_PATH = "edit_image_path";
    /** Intent extra, in the request and in the result: path the edited image is written to. */
    public static final String EXTRA_OUTPUT_PATH = "edit_output_path";

    /**
     * Opens the editor with startActivityForResult(requestCode). Does nothing without an activity
     * or an image path.
     */
    public static void start(Activity context, String editImagePath, String outputPath, int requestCode) {
        if (context == null || editImagePath == null) return;
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, editImagePath);
        intent.putExtra(EXTRA_OUTPUT_PATH, outputPath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String imagePath = request.getStringExtra(EXTRA_IMAGE_PATH);
        String outputPath = request.getStringExtra(EXTRA_OUTPUT_PATH);
        if (outputPath == null) outputPath = imagePath;

        if (imagePath == null) {
            setResult(RESULT_CANCELED);
        } else {
            try {
                if (!outputPath.equals(imagePath)) {
                    copy(imagePath, outputPath);
                }
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_OUTPUT_PATH, outputPath));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }

    private static void copy(String from, String to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
        }
    }
}
