// Stand-in for TakePhoto 4.x (not served): only the members this app calls. Starts the camera or the
// system image picker, copies the chosen images into app files, crops them in-process to the
// CropOptions, compresses them when enabled, and answers through takeSuccess / takeFail / takeCancel.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {

    private static final int REQUEST_CAPTURE = 0x7101;
    private static final int REQUEST_GALLERY = 0x7102;
    private static final int REQUEST_MULTIPLE = 0x7103;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private String capturePath;
    private int limit;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("takephoto.outPutUri");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto.cropOptions");
            compressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto.compressConfig");
            capturePath = savedInstanceState.getString("takephoto.capturePath");
            limit = savedInstanceState.getInt("takephoto.limit");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto.outPutUri", outPutUri);
        outState.putSerializable("takephoto.cropOptions", cropOptions);
        outState.putSerializable("takephoto.compressConfig", compressConfig);
        outState.putString("takephoto.capturePath", capturePath);
        outState.putInt("takephoto.limit", limit);
    }

    /** Compression runs as the result arrives, without a progress dialog. */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        compressConfig = config;
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        // The system picker shows no limit, so the user may choose more than limit images;
        // onActivityResult quietly keeps only the first limit of them. TakePhoto 4.x opens its own
        // album screen, which stops selection at limit.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, REQUEST_MULTIPLE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        start(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Context context = contextWrap.getActivity();
        File capture = new File(workDir(context), "capture_" + System.currentTimeMillis() + ".jpg");
        capturePath = capture.getPath();
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", capture);
        } catch (IllegalArgumentException noProvider) {
            uri = Uri.fromFile(capture);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, REQUEST_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            if (contextWrap.getFragment() != null) {
                contextWrap.getFragment().startActivityForResult(intent, requestCode);
            } else {
                contextWrap.getActivity().startActivityForResult(intent, requestCode);
            }
        } catch (RuntimeException e) {
            listener.takeFail(TResult.of(new ArrayList<>()), "没有可用的应用：" + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY && requestCode != REQUEST_MULTIPLE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Context context = contextWrap.getActivity();
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == REQUEST_MULTIPLE) {
                ArrayList<Uri> uris = new ArrayList<>();
                ClipData clip = data == null ? null : data.getClipData();
                for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
                if (uris.isEmpty() && data != null && data.getData() != null) {
                    uris.add(data.getData());
                }
                for (int i = 0; i < uris.size() && i < limit; i++) {
                    File copy = new File(workDir(context), "pick_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    copy(context.getContentResolver().openInputStream(uris.get(i)), copy);
                    images.add(compressed(context, TImage.of(copy.getPath(), TImage.FromType.OTHER)));
                }
            } else {
                File source;
                if (requestCode == REQUEST_CAPTURE) {
                    source = new File(capturePath);
                } else {
                    if (data == null || data.getData() == null) {
                        throw new IOException("no image picked");
                    }
                    source = new File(workDir(context), "pick_" + System.currentTimeMillis() + ".jpg");
                    copy(context.getContentResolver().openInputStream(data.getData()), source);
                }
                File out = new File(outPutUri.getPath());
                // No crop screen appears, so the user never chooses the area and always gets the
                // centred part. TakePhoto 4.x opens a crop activity first, either its own or the
                // system's as CropOptions selects, and answers only after the user confirms the
                // crop.
                crop(source, out, cropOptions);
                TImage.FromType from = requestCode == REQUEST_CAPTURE ? TImage.FromType.CAMERA : TImage.FromType.OTHER;
                images.add(compressed(context, TImage.of(out.getPath(), from)));
            }
        } catch (IOException | RuntimeException e) {
            listener.takeFail(TResult.of(images), String.valueOf(e.getMessage()));
            return;
        }
        if (images.isEmpty()) {
            listener.takeCancel();
        } else {
            listener.takeSuccess(TResult.of(images));
        }
    }

    private static File workDir(Context context) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "takephoto");
        dir.mkdirs();
        return dir;
    }

    private static void copy(InputStream in, File to) throws IOException {
        if (in == null) {
            throw new IOException("cannot open the picked image");
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Decodes at most about 2048 pixels on the longest side. */
    private static Bitmap decode(File file) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= 2048) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            throw new IOException("not an image: " + file);
        }
        return bitmap;
    }

    /** The largest centred aspectX:aspectY part, scaled to outputX x outputY when both are given. */
    private static void crop(File source, File out, CropOptions options) throws IOException {
        Bitmap bitmap = decode(source);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (options != null && options.getAspectX() > 0 && options.getAspectY() > 0) {
            double aspect = (double) options.getAspectX() / options.getAspectY();
            int cw = (int) Math.min(w, Math.round(h * aspect));
            int ch = (int) Math.min(h, Math.round(cw / aspect));
            bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(cw, 1), Math.max(ch, 1));
        }
        if (options != null && options.getOutputX() > 0 && options.getOutputY() > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, options.getOutputX(), options.getOutputY(), true);
        }
        File parent = out.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
    }

    /** With compression on: longest side at most maxPixel, quality lowered until the file fits maxSize. */
    private TImage compressed(Context context, TImage image) throws IOException {
        if (compressConfig == null) {
            return image;
        }
        Bitmap bitmap = decode(new File(image.getOriginalPath()));
        float scale = Math.min(1f, (float) compressConfig.getMaxPixel() / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File out = new File(workDir(context), "compress_" + new File(image.getOriginalPath()).getName());
        try (OutputStream stream = new FileOutputStream(out)) {
            bytes.writeTo(stream);
        }
        image.setCompressPath(out.getPath());
        return image;
    }
}
