package com.solnorix.plugin.loan.utils.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.lorvonix.lib.util.impl.util.IOUtils;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.LoanRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 选图并上传：从相机或相册取一张图，存成文件，上传到贷款后台，回调文件和后台给的文件 id。
 * 页面需把 onActivityResult 转给它。
 */
public abstract class ImagePicker {

    /**
     * pickImage modes, as CertificatesActivity's controls give them: 1 camera, 2 album, else both.
     */
    public static final int PICK_MODE_CAMERA = 1;
    public static final int PICK_MODE_ALBUM = 2;

    private static final String UPLOAD_PATH = "/app/common/upload-image";

    private final Activity activity;
    private int pendingRequestCode = -1;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void pick(ImageSelector.Mode mode) {
        pick(0, mode);
    }

    public void pickImage(int requestCode, int pickMode) {
        pick(requestCode, pickMode == PICK_MODE_CAMERA ? ImageSelector.Mode.CAMERA
                : pickMode == PICK_MODE_ALBUM ? ImageSelector.Mode.ALBUM : ImageSelector.Mode.BOTH);
    }

    public void pick(int requestCode, ImageSelector.Mode mode) {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Intent album = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Intent intent;
        if (mode == ImageSelector.Mode.CAMERA) {
            intent = camera;
        } else if (mode == ImageSelector.Mode.ALBUM) {
            intent = album;
        } else {
            intent = Intent.createChooser(album, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        pendingRequestCode = requestCode;
        startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the camera or album; override to start it from a fragment or another screen.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Results of other requests are left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != pendingRequestCode) {
            return;
        }
        pendingRequestCode = -1;
        if (resultCode != Activity.RESULT_OK || data == null) {
            onCancel();
            return;
        }
        final File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try {
            saveImage(data, file);
        } catch (Exception e) {
            onUploadFailed(requestCode, "图片读取失败");
            return;
        }
        upload(requestCode, file);
    }

    private void saveImage(Intent data, File file) throws Exception {
        Uri uri = data.getData();
        OutputStream out = new FileOutputStream(file);
        try {
            if (uri != null) {
                InputStream in = activity.getContentResolver().openInputStream(uri);
                try {
                    IOUtils.copy(in, out);
                } finally {
                    in.close();
                }
            } else {
                // The camera without an output file hands back its picture in the "data" extra.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        } finally {
            out.close();
        }
    }

    private void upload(final int requestCode, final File file) {
        Map<String, Object> params = new HashMap<>();
        try {
            params.put("fileName", file.getName());
            params.put("file", Base64.encodeToString(readBytes(file), Base64.NO_WRAP));
        } catch (Exception e) {
            onUploadFailed(requestCode, "图片读取失败");
            return;
        }
        new LoanRequest<String>(activity, UPLOAD_PATH, params, new ResultCallback<String>() {
            @Override
            public void onSuccess(String fileId) {
                onUploadSuccess(requestCode, file, fileId);
            }

            @Override
            public void onFailure(String code, String msg) {
                onUploadFailed(requestCode, msg);
            }
        }) {
            @Override
            protected Type getResultType() {
                return String.class;
            }
        }.execute();
    }

    private static byte[] readBytes(File file) throws Exception {
        InputStream in = new java.io.FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            IOUtils.copy(in, bytes);
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }

    public abstract void onUploadSuccess(int requestCode, File file, String fileId);

    public abstract void onUploadFailed(int requestCode, String msg);

    /**
     * The user left the camera or album without a picture.
     */
    public void onCancel() {
    }
}
