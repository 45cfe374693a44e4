/*
 * Scans a QR code from the camera preview, or takes a typed pile number, and hands either back to
 * the caller as the activity result. onResume builds a fresh single-thread decode executor and
 * opens the camera once permission is held, while the surface callbacks start and stop the
 * preview. Each preview frame goes to previewCallback, which sends at most one frame at a time to
 * decode on that executor and posts any text found back to the main thread. onPause closes the
 * camera and shuts the executor down, so every resume rebuilds both. deliverResult is the single
 * exit for a result and acts only once.
 */
package com.peldetor.app.ui.activity.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.peldetor.app.R;
import com.peldetor.app.ui.base.BaseActivity;
import com.peldetor.app.util.DLog;

import java.io.IOException;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * QR scanner, started for result. A decoded code returns result code 100 and a typed pile number
 * returns 101, both with the String extra "result". Preview frames are decoded one at a time on a
 * background thread. Without a camera the typed entry still works.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    public static final String TAG = CaptureActivity.class.getSimpleName();

    /**
     * The two codes let the caller tell a scanned text from a typed one; both carry the text under
     * the same extra key.
     */
    public static final int RESULT_CODE_SCAN = 100;
    public static final int RESULT_CODE_INPUT = 101;
    private static final String EXTRA_RESULT = "result";

    private static final int REQUEST_CAMERA_PERMISSION = 1;

    TextView middleText;
    View backView;
    SurfaceView previewView;
    EditText pileEdit;
    Button confirmBtn;

    private Camera camera;
    /**
     * hasSurface and camera are set by separate callbacks that can come in either order, so
     * whichever comes second starts the preview: surfaceCreated when the camera is already open,
     * or openCamera when the surface already exists.
     */
    private boolean hasSurface;
    /**
     * Guards the permission answer, which can arrive after onPause; opening the camera at that
     * point would leave it held with no onPause left to release it.
     */
    private boolean resumed;
    private boolean permissionRequested;
    /**
     * The preview frame size in pixels, read from the camera parameters; it stays 0 until read,
     * and decode returns null for a 0 size.
     */
    private int previewWidth;
    private int previewHeight;

    /**
     * Replaced on every onResume and set to null in onPause; the frame callback copies it into a
     * local once, so the null check and the execute call see the same executor.
     */
    private ExecutorService decodeExecutor;
    /** True while a frame is being decoded; frames arriving meanwhile are dropped. */
    private final AtomicBoolean decoding = new AtomicBoolean(false);
    /**
     * Once set, the frame callback drops every further frame before it reaches the executor.
     */
    private volatile boolean resultDelivered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture);
        middleText = (TextView) findViewById(R.id.tv_middle);
        backView = findViewById(R.id.back);
        previewView = (SurfaceView) findViewById(R.id.capture_preview_view);
        pileEdit = (EditText) findViewById(R.id.capture_pile_edit);
        confirmBtn = (Button) findViewById(R.id.capture_confirm_btn);
        super.onCreate(savedInstanceState);
        initPage();
    }

    @Override
    public void initViews() {
        middleText.setText("扫一扫");
        previewView.getHolder().addCallback(this);
    }

    @Override
    public void initListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitInput();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // A new executor is needed each time because onPause calls shutdownNow, and a shut-down
        // executor refuses every later task.
        decodeExecutor = Executors.newSingleThreadExecutor();
        // Below Android M the camera permission is granted at install time, so the camera opens
        // straight away.
        if (hasCameraPermission()) {
            openCamera();
        } else if (!permissionRequested && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asked once per screen; when refused only the typed entry is left.
            permissionRequested = true;
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onPause() {
        // resumed is cleared first, so a permission answer arriving after this point does not
        // reopen the camera.
        resumed = false;
        closeCamera();
        if (decodeExecutor != null) {
            // shutdownNow discards a queued decode task; the executor is rebuilt in the next
            // onResume.
            decodeExecutor.shutdownNow();
            decodeExecutor = null;
        }
        // A task discarded by shutdownNow never reaches its finally block, so the flag is reset
        // here; otherwise every frame after the next resume would be skipped.
        decoding.set(false);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only index 0 is checked because only the camera permission is asked for. A refusal, or a
        // cancelled dialog that gives empty results, leaves the typed entry as the only way in.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && resumed) {
            openCamera();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // startPreview does nothing while the camera is not yet open; openCamera starts the
        // preview itself when it later finds hasSurface set.
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        // Only the preview stops here. The camera stays open until onPause, and a new surface
        // restarts the preview in surfaceCreated.
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * Returns the typed pile number under result code 101; while it is empty a toast asks for it.
     */
    void submitInput() {
        // Because of trim, blanks alone count as empty, and the trimmed text is what gets
        // returned.
        String text = pileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入充电桩编号");
            return;
        }
        deliverResult(RESULT_CODE_INPUT, text);
    }

    private void deliverResult(int resultCode, String text) {
        // Stops a second result when a scan and a tap, or two decoded frames, both arrive before
        // finish takes effect.
        if (resultDelivered || isFinishing()) {
            return;
        }
        resultDelivered = true;
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, text);
        setResult(resultCode, data);
        finish();
    }

    private boolean hasCameraPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the back camera and hooks the frame callback; leaves camera null when there is none
     * or it cannot be opened.
     */
    private void openCamera() {
        // Keeps a second open from happening when both onResume and the permission answer call
        // this.
        if (camera != null) {
            return;
        }
        try {
            // Camera.open with no index opens the first back-facing camera and returns null when
            // the device has none, so the null check below is needed as well as the catch.
            camera = Camera.open();
        } catch (RuntimeException e) {
            DLog.debug(TAG, "cannot open camera: " + e);
            camera = null;
        }
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when the camera lists it, since an unsupported mode
            // makes setParameters throw. Any parameter failure is logged and scanning goes on with
            // the defaults.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        } catch (RuntimeException e) {
            DLog.debug(TAG, "camera parameters: " + e);
        }
        try {
            camera.setDisplayOrientation(getDisplayOrientation());
        } catch (RuntimeException ignored) {
        }
        // The size is read once here; the frame callback reads it again only while it is still 0.
        readPreviewSize(camera);
        // From here on, frames arrive at previewCallback for as long as the preview runs.
        camera.setPreviewCallback(previewCallback);
        if (hasSurface) {
            startPreview(previewView.getHolder());
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            DLog.debug(TAG, "cannot start preview: " + e);
        } catch (RuntimeException e) {
            DLog.debug(TAG, "cannot start preview: " + e);
        }
    }

    private void closeCamera() {
        if (camera == null) {
            return;
        }
        try {
            // The callback is removed before stopPreview so that no frame reaches the decoder
            // while the camera is being released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        } catch (RuntimeException ignored) {
        }
        // release frees the camera for other apps, and camera is set to null so that openCamera
        // opens it anew.
        camera.release();
        camera = null;
    }

    private void readPreviewSize(Camera cam) {
        try {
            Camera.Size size = cam.getParameters().getPreviewSize();
            if (size != null) {
                previewWidth = size.width;
                previewHeight = size.height;
            }
        } catch (RuntimeException e) {
            DLog.debug(TAG, "preview size: " + e);
        }
    }

    /**
     * The preview rotation that shows the back camera upright for the current screen rotation.
     */
    private int getDisplayOrientation() {
        // The info is read for camera id 0. The back-facing and 90-degree defaults stand when
        // getCameraInfo throws.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        try {
            Camera.getCameraInfo(0, info);
        } catch (RuntimeException ignored) {
        }
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // A front camera is mirrored, so its angle is reversed: orientation 270 with rotation 0
        // gives (360 - 270) % 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // A back camera with orientation 90 gives 90 on a portrait screen (rotation 0); with the
        // screen at rotation 90 it gives (90 - 90 + 360) % 360 = 0.
        return (info.orientation - degrees + 360) % 360;
    }

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] data, Camera cam) {
            ExecutorService executor = decodeExecutor;
            // Frames keep arriving until the callback is removed, so they are ignored once a
            // result is delivered, or while there is no executor between onPause and onResume.
            if (data == null || resultDelivered || executor == null) {
                return;
            }
            if (previewWidth <= 0 || previewHeight <= 0) {
                readPreviewSize(cam);
            }
            // The size is copied into final locals so that the decode task uses the size read for
            // this frame.
            final int width = previewWidth;
            final int height = previewHeight;
            // One frame at a time: frames arriving while one is decoded are skipped.
            if (!decoding.compareAndSet(false, true)) {
                return;
            }
            try {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        String text = null;
                        try {
                            // The flag is cleared in finally so that a decode which throws does
                            // not block every later frame.
                            text = decode(data, width, height);
                        } finally {
                            decoding.set(false);
                        }
                        if (text != null) {
                            final String scanned = text;
                            // The result is posted to the main thread's handler because
                            // deliverResult finishes the activity; BaseActivity.onDestroy drops
                            // posts that are still pending.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    deliverResult(RESULT_CODE_SCAN, scanned);
                                }
                            });
                        }
                    }
                });
            } catch (RejectedExecutionException e) {
                // execute throws this once the executor has been shut down. The flag is cleared so
                // that frames are taken again once a new executor exists.
                decoding.set(false);
            }
        }
    };

    /**
     * Decodes a QR code from a preview frame in the camera's NV21/YV12 format (only the leading
     * width*height luminance bytes are read). Returns the code's text, or null when there is none.
     */
    String decode(byte[] data, int width, int height) {
        // A 640x480 frame needs at least 307200 bytes. An NV21 frame of that size has 460800, and
        // the rest is colour data that is not read. A size not yet known (0) is turned away here
        // too.
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        // The crop is the whole frame (left 0, top 0, full width and height), and false means no
        // horizontal flip.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                0, 0, width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        // The hints limit the reader to QR codes, read byte content as UTF-8 and let it spend
        // longer on each frame. A new reader is made for each call, so no state is shared between
        // calls.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            Result result = reader.decode(bitmap, hints);
            return result == null ? null : result.getText();
        } catch (ReaderException e) {
            return null;
        } catch (RuntimeException e) {
            DLog.debug(TAG, "decode failed: " + e);
            return null;
        }
    }
}
