/*
 * Drives the legacy android.hardware.Camera as a single shared controller for preview, still
 * photos and video recording, and sends each result back through the base class's listener. attach
 * must run first: it reads camera and display data and creates the location tracker and the
 * MediaStore writer thread. setCamera then configures flash, zoom, preview size, layout and focus.
 * Photos flow from takePicture to jpegCallback, which either hands the bytes to the GPU filter
 * renderer or saves them on a background scheduler. Video runs startRecording, prepareRecorder and
 * generateVideoFilename, then stopRecording, finalizeVideoFile and finishRecording. Camera
 * parameters are read and written through CameraManager, and cameraParameters is reloaded after
 * most writes.
 */
package com.torsatra.tribeescam.services.camera;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.location.Location;
import android.media.CamcorderProfile;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.reactivex.Observable;

import com.torsatra.gpuimage.GpuImageController;
import com.torsatra.gpuimage.GpuRenderer;
import com.torsatra.gpuimage.exif.ExifHelper;
import com.torsatra.tribeescam.R;
import com.torsatra.tribeescam.schedulers.AppSchedulers;
import com.torsatra.tribeescam.util.AppLog;
import com.torsatra.tribeescam.util.CameraManager;
import com.torsatra.tribeescam.util.CameraUtil;
import com.torsatra.tribeescam.util.DeviceInfo;
import com.torsatra.tribeescam.util.FileUtils;
import com.torsatra.tribeescam.util.ImageUtils;
import com.torsatra.tribeescam.util.LocationManager;
import com.torsatra.tribeescam.widget.RotateToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * The Camera class
 */
public class CameraController extends BaseCameraController
		implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener
		, SurfaceHolder.Callback, LocationManager.GpsStatusCallback {

	private static final String TAG = "CameraController";
	/**
	 * Created lazily by getInstance; every caller shares this one object and all the state below.
	 */
	private static CameraController instance;

	/**
	 * When true, the last known location goes into the photo GPS parameters, the recorder location
	 * and the video's MediaStore row; setRecordLocation changes it.
	 */
	private boolean recordLocation = false;

	/**
	 * Running photo total, loaded from preferences in attach and written back after each JPEG
	 * callback.
	 */
	private int pictureCount = 0;
	/**
	 * Indexed by cameraId, both for JPEG and recorder rotation and for the preview display
	 * orientation.
	 */
	private Camera.CameraInfo[] cameraInfos;

	// Focus
	public List<String> supportedColorEffects;
	/**
	 * Created on the first setFocusArea call with one entry of weight 1, whose Rect is rewritten
	 * in place on later calls; touchFocus does nothing while this is still null.
	 */
	private List<Camera.Area> focusAreas;
	/**
	 * Holds the single metering Camera.Area typed as Object; setMeteringArea casts it back before
	 * rewriting its Rect.
	 */
	private List<Object> meteringAreas;
	private List<String> supportedWhiteBalances;
	private List<String> supportedSceneModes;
	public List<String> supportedFlashModes;

	/**
	 * Highest zoom index reported by the parameters; setZoom rejects levels above it, and
	 * onPinchZoom and zoomBy scale or clamp to it.
	 */
	private int maxZoom = 0;
	/**
	 * Indexed by zoom level; the ratio at the current level is passed to listener.onZoomChanged.
	 */
	private List<Integer> zoomRatios;
	/**
	 * Side of the virtual pinch box in pixels, kept between minZoomBoxSize and maxZoomBoxSize;
	 * where it sits in that range maps linearly to a zoom level.
	 */
	private int zoomBoxSize;
	private int minZoomBoxSize;
	private int maxZoomBoxSize;

	/**
	 * Range and step of exposure compensation, read in updateExposureInfo and reported to the
	 * listener.
	 */
	private int minExposureCompensation;
	private int maxExposureCompensation;
	private int exposureStepCount;
	private float exposureStep;
	private int exposureCompensation;


	/**
	 * The open device; null after releaseCamera, and most methods return early or skip work while
	 * it is null.
	 */
	private Camera camera;
	/**
	 * Cached parameters; most methods reload it from CameraManager before changing it and then
	 * apply it back, so edits don't start from a stale copy.
	 */
	private Camera.Parameters cameraParameters;
	private int cameraCount;
	private Display display;
	/**
	 * A Surface.ROTATION_* value captured in attach; getCameraOrientation turns it into degrees.
	 */
	private int displayRotation = 0;
	/**
	 * Holds the result of CameraUtil.getMaxTextureSize, which attach passes to
	 * CameraManager.setMaxPictureSize.
	 */
	private int cameraType;

	// Video Capture
	private int videoProfileCount = 0;
	/**
	 * Portrait when the screen width is at most its height (decided in attach); updateRenderer
	 * uses it to choose which of the two flags carries the front-facing value.
	 */
	public int orientation;

	/**
	 * Filled in attach; sets the preview layout size in setCamera and the largest zoom box size.
	 */
	public Point screenSize = null;
	/**
	 * Chosen by configureSizes and applied again in surfaceChanged.
	 */
	private Camera.Size previewSize;
	private List<Camera.Size> supportedPreviewSizes;
	private LocationManager locationTracker;
	private MediaRecorder mediaRecorder;
	/**
	 * When non-null, the recorder writes to this descriptor and finalizeVideoFile skips the
	 * MediaStore update; closeFileDescriptor closes and clears it.
	 */
	private ParcelFileDescriptor videoFileDescriptor;
	private ContentResolver contentResolver;
	/**
	 * Row values for the current video: built in generateVideoFilename, completed with size and
	 * duration in finalizeVideoFile, then set to null; cancelRecording takes a non-null value as a
	 * sign that a placeholder row and temp file may exist.
	 */
	private ContentValues videoValues;
	/**
	 * Background thread that inserts the placeholder MediaStore row; created in attach.
	 */
	private MediaStoreWriter mediaStoreWriter;
	/**
	 * Set in prepareRecorder; supplies the output format, frame size and frame rate used for the
	 * filename, the RESOLUTION column and time-lapse durations.
	 */
	private CamcorderProfile camcorderProfile;
	// The video file that the hardware camera is about to record into
	// (or is recording into.)
	private String videoPath;

	// The video file that has already been recorded.
	private String finalVideoPath;
	/**
	 * URI of the finished video row, or null when finalization failed.
	 */
	private Uri videoUri;

	/**
	 * Set only by finalizeVideoFile when a final path survives, and cleared in prepareRecorder;
	 * finishRecording reports it when saving.
	 */
	private File videoFile;
	/**
	 * uptimeMillis taken right after mediaRecorder.start, and 0 before that; durations in
	 * finalizeVideoFile and updateRecordingTimer count from it.
	 */
	private long recordStartTime;

	// GPUImage
	private GpuImageController gpuRenderer;

	// Camera states
	private boolean timeLapse = false;
	/**
	 * Zero turns off the near-limit warning in updateRecordingTimer.
	 */
	private int maxDurationMs = 0;
	/**
	 * Reset to 0 in prepareRecorder; adjustTimeLapse divides by it and the time-lapse timer uses
	 * it as its update period.
	 */
	private int timeLapseFactor = 0;

	/**
	 * Last warning state, so the timer color is sent only when the state flips.
	 */
	private boolean warningActive = false;
	private Uri lastPhotoUri;

	// Capture timestamp of the last picture or video
	private long captureTimestamp = -1L;

	/**
	 * Selects the GPU renderer path for preview and saving; otherwise the camera draws straight
	 * into surfaceView.
	 */
	private boolean gpuEnabled = false;
	private int toastRotation = 0;
	/**
	 * Passed with the camera info to CameraUtil.getJpegRotation for photo rotation and the
	 * recorder orientation hint.
	 */
	private int deviceRotation = 0;
	/**
	 * Set by updateCameraCapabilities; jpegCallback uses it to go back to continuous focus after a
	 * shot.
	 */
	private boolean continuousPictureSupported = false;
	/**
	 * The area flags are set true in updateCameraCapabilities when AUTO focus exists and the
	 * camera allows areas; nothing here sets them back to false.
	 */
	private boolean focusAreaSupported = false;
	private boolean meteringAreaSupported = false;
	private List<String> supportedFocusModes;

	/**
	 * Forwards the shutter moment to the listener, for example for UI feedback.
	 */
	Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
		@Override
		public void onShutter() {
			AppLog.logDebug(TAG, "onShutter");
			listener.onShutterFired();
		}
	};

	Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
		/**
		 * @param data - a byte array of the picture data
		 * @param camera - the Camera service object
		 */
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			AppLog.logDebug(TAG, "onPictureTaken for raw");
		}
	};

	/**
	 * Receives the JPEG bytes from takePicture, saves them by one of two paths, then restores
	 * continuous focus and counts the photo.
	 */
	Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
		/**
		 * @param data - a byte array of the picture data
		 * @param camera - the Camera service object
		 */
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

			// GPU path: the renderer writes the filtered image into a new output file, and
			// lastPhotoUri points at that file at once so a path can be reported before the saved
			// callback arrives.
			if (gpuEnabled) {
				final File file = createOutputFile();
				final Uri oldUri = lastPhotoUri;
				lastPhotoUri = Uri.fromFile(file);

				// Puts the GL view in on-demand rendering before the filtered save starts.
				glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
				//apply filter
				gpuRenderer.saveFilteredPicture(data, file, mode == 2, new GpuImageController.OnPictureSavedListener() {
					@Override
					public void onPictureSaved(Uri uri) {

						// The URI from the renderer replaces the provisional one; it is scanned
						// with the captureTimestamp set in takePicture, and a thumbnail is decoded
						// at the size held in the dimension resources.
						lastPhotoUri = uri;
						scanMediaFile(new File(lastPhotoUri.getPath()), captureTimestamp);

						final int width = (int) context.getResources().getDimension(R.dimen.thumbnail_image_width);
						final int height = (int) context.getResources().getDimension(R.dimen.thumbnail_image_height);
						Bitmap resultBmp = ImageUtils.decodeSampledBitmap(lastPhotoUri.getPath(), width, height);

						listener.onPhotoSaved(uri, resultBmp);
					}
				});

				// Reports the path in lastPhotoUri once saveFilteredPicture has returned.
				listener.onMediaPathReady(lastPhotoUri.getPath());
			} else {
				// Plain path: bytes are saved off the main thread. The preview is restarted here
				// because the platform stops it when a picture is taken; failure only shows a
				// toast.
				saveJpegAsync(data);

				try {
					camera.startPreview();
				} catch (RuntimeException e) {
					// Camera is not working, so we need to alert the client
					RotateToast.makeRotatedToast(activity, "Camera is not working properly #7", Toast.LENGTH_LONG, toastRotation).show();
				}
			}

			//Start CONTINUOUS_PICTURE only focus mode- check again
			if (continuousPictureSupported && !cameraParameters.getFocusMode().equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				// Touch focus and startAutoFocus switch to FOCUS_MODE_AUTO, so continuous-picture
				// mode is restored after each shot; cancelAutoFocus first releases any locked
				// focus.
				CameraController.this.camera.cancelAutoFocus();
				cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				CameraManager.applyParameters(cameraParameters);


				// set appropriate callback
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// The focus-move callback exists only from API 16, so older devices get
					// continuous focus without movement reports.
					CameraController.this.camera.setAutoFocusMoveCallback(new Camera.AutoFocusMoveCallback() {
						@Override
						public void onAutoFocusMoving(boolean start, Camera camera) {

							AppLog.logDebug(TAG, "onAutoFocusMoving:" + start);
							listener.onAutoFocusMoving(start);
						}
					});
				}
			}

			//save picture count
			pictureCount++;
			// Stores the new total after each picture.
			preferences.setTotalTakenPhotoCount(pictureCount);

			AppLog.logDebug(TAG, "onPictureTaken for jpeg");
		}
	};


	/**
	 * Private so the only way to get an instance is getInstance.
	 */
	private CameraController() {
		//hiding constructor
	}

	/**
	 * Synchronized so that two threads making the first call still share one instance.
	 */
	public static synchronized CameraController getInstance() {
		if (instance == null) {
			instance = new CameraController();
		}
		return instance;
	}

	/**
	 * The pattern comes from a string resource; the result is both the MediaStore title and the
	 * base of the file name.
	 */
	private String formatVideoTimestamp(long timestamp) {
		String resultString;
		Date d = new Date(timestamp);
		SimpleDateFormat frmtDateTime = new SimpleDateFormat(context.getString(R.string.text_video_filename_format));
		resultString = frmtDateTime.format(d);
		return resultString;
	}

	/**
	 * Builds a MediaRecorder on the current camera and prepares it. Returns false, with capturing
	 * left unset, when parameters are missing, no video quality is stored, the stored id does not
	 * parse, or prepare throws. Order matters to MediaRecorder: unlock and setCamera come before
	 * the sources, sources before setProfile, and output file and preview surface before prepare.
	 */
	private boolean prepareRecorder() {

		timeLapseFactor = 0;
		recordStartTime = 0;

		videoFile = null;
		// When this capability is absent, startRecording has released the camera, so it is
		// reopened here and set up again through setCamera.
		if (!DeviceInfo.hasCapability(0)) {
			camera = CameraManager.openCamera(cameraId);
			setCamera(camera);
		}

		// Create a new media recorder.
		mediaRecorder = new MediaRecorder();

		cameraParameters = CameraManager.getParameters();
		// Open torch mode when recording.
		if (preferences.getVideoFlashMode().equalsIgnoreCase(Camera.Parameters.FLASH_MODE_TORCH)) {
			CameraManager.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			cameraParameters = CameraManager.getParameters();
		}
		if (cameraParameters == null) {
			return false;
		}
		List<String> focusModes = cameraParameters.getSupportedFocusModes();

		// Continuous video focus is applied only when the camera lists it; otherwise the current
		// focus mode stays.
		if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
			cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			CameraManager.applyParameters(cameraParameters);
		}

		closeFileDescriptor();

		// unlock lets the recorder use the camera; releaseRecorder locks it again.
		camera.unlock();
		mediaRecorder.setCamera(camera);
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);

		// The stored id is parsed to an int for CamcorderProfile.get; configureSizes stores the
		// first supported id when none is set.
		String videoQualityId = preferences.getVideoSize(cameraId);
		if (videoQualityId != null) {
			try {
				camcorderProfile = CamcorderProfile.get(Integer.parseInt(videoQualityId));
				mediaRecorder.setProfile(camcorderProfile);
			} catch (NumberFormatException e) {
				System.out.println("Could not parse " + e);
				return false;
			}
		} else {
			return false;
		}

		applyRecordingLocation();
		// Without a descriptor, a new name and placeholder row are made, and the recorder writes
		// to the ".tmp" path that finalizeVideoFile renames.
		if (videoFileDescriptor != null) {
			mediaRecorder.setOutputFile(videoFileDescriptor.getFileDescriptor());
		} else {
			generateVideoFilename(camcorderProfile.fileFormat);
			mediaRecorder.setOutputFile(videoPath);
		}

		mediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());

		// Only sets rotation metadata in the output, using the same rotation as photos.
		int orientation = CameraUtil.getJpegRotation(cameraInfos[cameraId], deviceRotation);
		mediaRecorder.setOrientationHint(orientation);
		try {
			// On either failure the recorder is released and the camera relocked, so the next
			// attempt starts clean.
			mediaRecorder.prepare();
		} catch (IllegalStateException e) {
			releaseRecorder();
			return false;
		} catch (IOException e) {
			releaseRecorder();
			return false;
		}
		// Listeners are attached after prepare; onError and onInfo then call stopRecording on
		// errors and limits.
		mediaRecorder.setOnErrorListener(this);
		mediaRecorder.setOnInfoListener(this);

		return true;
	}

	/**
	 * Safe to call twice, since the null check skips it; the camera is relocked only when a
	 * recorder was actually released.
	 */
	private void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.reset();
			mediaRecorder.release();
			mediaRecorder = null;
			camera.lock();
		}
	}

	/**
	 * Listeners are removed before stop so the recorder cannot call back into stopRecording while
	 * it is being stopped; the file is finalized before the recorder is released.
	 */
	private void stopRecording() {
		AppLog.logError(TAG, "stopMediaRecording()", null);
		// Stop recording
		if (mediaRecorder != null) {
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.setOnInfoListener(null);
			mediaRecorder.stop();
		}

		//dispose video file
		finalVideoPath = videoPath;
		finalizeVideoFile();
		releaseRecorder();
		capturing = false;

		// Reloads parameters after recording, since prepareRecorder changed the focus and flash
		// modes.
		cameraParameters = CameraManager.getParameters();
		listener.onRecordingStopped();
	}

	/**
	 * A close failure is only logged; the field is cleared either way.
	 */
	private void closeFileDescriptor() {
		if (videoFileDescriptor != null) {
			try {
				videoFileDescriptor.close();
			} catch (IOException e) {
				AppLog.logError(TAG, "Fail to close fd", e);
			}
			videoFileDescriptor = null;
		}
	}

	/**
	 * Recorder location needs API 14 and recordLocation; latitude and longitude are narrowed to
	 * float, and no location means nothing is set.
	 */
	private void applyRecordingLocation() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH || !recordLocation) {
			return;
		}
		Location loc = locationTracker.getLastLocation();
		if (loc != null) {
			mediaRecorder.setLocation((float) loc.getLatitude(),
					(float) loc.getLongitude());
		}
	}

	// Returns true when the video could not be added to the media store
	private boolean finalizeVideoFile() {

		// Descriptor recordings skip all of the MediaStore work below.
		boolean failed = false;
		if (videoFileDescriptor == null) {
			// Size is taken from the ".tmp" file before it is renamed.
			videoValues.put(MediaStore.Video.Media.SIZE, new File(finalVideoPath).length());

			// Example: start at uptime 10 000 and stop at 70 000 give 60 000 ms; with time lapse
			// this becomes the playback length from adjustTimeLapse. A duration of zero or less is
			// logged and not stored.
			long duration = SystemClock.uptimeMillis() - recordStartTime;
			if (duration > 0) {
				if (timeLapse) {
					duration = adjustTimeLapse(duration);
				}
				videoValues.put(MediaStore.Video.Media.DURATION, duration);
			} else {
				AppLog.logDebug(TAG, "Video duration <= 0 : " + duration);
			}

			try {
				// Rename the video file to the final name. This avoids other
				// apps reading incomplete data.  We need to do it after we are
				// certain that the previous MediaStore calls have completed.
				videoUri = mediaStoreWriter.takeInsertedUri();
				String finalName = videoValues.getAsString(MediaStore.Video.Media.DATA);
				File finalFile = new File(finalName);
				// finalVideoPath changes to the final name only when the rename succeeds.
				if (new File(finalVideoPath).renameTo(finalFile)) {
					finalVideoPath = finalName;
				}

				// Writes size, duration and the other values into the placeholder row, then
				// announces the new video.
				contentResolver.update(videoUri, videoValues, null, null);
				activity.sendBroadcast(new Intent(Camera.ACTION_NEW_VIDEO, videoUri));

			} catch (Exception e) {
				// We failed to insert into the database.
				AppLog.logError(TAG, "failed to add video to media store", e);
				// Any failure in the block clears the URI and path, so no videoFile is set below
				// and the method returns true.
				videoUri = null;
				finalVideoPath = null;
				failed = true;
			} finally {
				AppLog.logInfo(TAG, "Current video URI: " + videoUri);
			}
		}

		// Clean up
		if (finalVideoPath != null) {
			videoFile = new File(finalVideoPath);
		}
		// videoValues is cleared, so each recording needs a fresh generateVideoFilename call
		// before it is finalized.
		videoValues = null;
		return failed;
	}

	/**
	 * Works out the capture size for the current mode, then picks and applies a preview size with
	 * the same aspect ratio; returns early when no parameters are available.
	 */
	private void configureSizes() {

		cameraParameters = CameraManager.getParameters();
		if (cameraParameters == null) {
			return;
		}

		Camera.Size captureSize = null;
		// mode 1 is video
		if (mode != 1) {
			// Photo modes: use the stored picture size for this camera, or the default picture
			// size when none is stored, then read back the size actually applied.
			String sceneModeId = preferences.getPictureSize(cameraId);
			if (sceneModeId == null) {
				CameraManager.applyDefaultPictureSize(activity, cameraParameters);
			}
			else {
				CameraManager.applyPictureSize(sceneModeId, cameraParameters.getSupportedPictureSizes(), cameraParameters);
				CameraManager.applyParameters(cameraParameters);
			}
			cameraParameters = CameraManager.getParameters();
			captureSize = cameraParameters.getPictureSize();
		} else {
			//for VIDEO
			captureSize = cameraParameters.getPictureSize();
			ArrayList<String> supportedIds = new ArrayList<String>();
			ArrayList<String> supportedVideo = new ArrayList<String>();
			// Falls back to quality 1 when no video quality is listed
			int videoQuality = 1;

			// When qualities are found and none is stored, the first id is saved as the preference
			// and used.
			videoProfileCount = CameraManager.addVideoQualities(supportedIds, supportedVideo);
			AppLog.logDebug(TAG, "supportedVideo = " + supportedVideo);
			if (videoProfileCount > 0) {
				String videoQualityId = preferences.getVideoSize(cameraId);
				if (videoQualityId == null) {
					preferences.setVideoSize(supportedIds.get(0), cameraId);
					videoQualityId = supportedIds.get(0);
				}
				videoQuality = Integer.parseInt(videoQualityId);
			}
			CamcorderProfile prof = CamcorderProfile.get(videoQuality);
			captureSize.width = prof.videoFrameWidth;
			captureSize.height = prof.videoFrameHeight;
		}

		AppLog.logDebug(TAG, "captureSize width=" + captureSize.width + ",height  = " + captureSize.height);
		supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();

		// Example: a 1920x1080 capture size gives a target ratio of about 1.778.
		double targetRatio = captureSize.width / (double) captureSize.height;
		// choose preview size
		Camera.Size optimalSize = CameraUtil.getOptimalPreviewSize(activity, supportedPreviewSizes, targetRatio);

		previewSize = cameraParameters.getPreviewSize();

		// Falls back to the first supported size when the camera reports no current preview size.
		if (previewSize == null) {
			previewSize = supportedPreviewSizes.get(0);
		}

		// Parameters are written only when the optimal size differs from the current one.
		if (!previewSize.equals(optimalSize)) {
			AppLog.logDebug(TAG, "optimalSize width=" + optimalSize.width + ",height  = " + optimalSize.height);
			cameraParameters.setPreviewSize(optimalSize.width, optimalSize.height);
			CameraManager.applyParameters(cameraParameters);

			cameraParameters = CameraManager.getParameters();
			// Must call this after setting sizes. Otherwise,
			// mCameraDevice.getParameters() will return the wrong values.
			previewSize = cameraParameters.getPreviewSize();
			AppLog.logDebug(TAG, "mPreviewSize width=" + previewSize.width + ",height  = " + previewSize.height);
		}
	}

	/**
	 * Builds "HH:MM:SS" with optional ".hh". Example: 3 725 430 ms gives 3725 s, 62 min and 1 h,
	 * so the remainders are 2 min and 5 s: "01:02:05"; hundredths are (3 725 430 − 3 725 000) / 10
	 * = 43, giving "01:02:05.43". Hours of 100 or more print every digit.
	 */
	private static String formatDuration(final long millis, boolean displayhundredths) {
		long seconds = millis / 1000;
		long minutes = seconds / 60;
		long hours = minutes / 60;
		long remainderMinutes = minutes - (hours * 60);
		long remainderSeconds = seconds - (minutes * 60);
		StringBuilder timeStringBuilder = new StringBuilder();

		// Hours
		if (hours < 10) {
			timeStringBuilder.append('0');
		}
		timeStringBuilder.append(hours);
		timeStringBuilder.append(':');

		// Minutes
		if (remainderMinutes < 10) {
			timeStringBuilder.append('0');
		}
		timeStringBuilder.append(remainderMinutes);
		timeStringBuilder.append(':');

		// Seconds
		if (remainderSeconds < 10) {
			timeStringBuilder.append('0');
		}
		timeStringBuilder.append(remainderSeconds);

		if (displayhundredths) {
			long remainderHundredths = (millis - seconds * 1000) / 10;

			timeStringBuilder.append('.');

			// Hundredths
			if (remainderHundredths < 10) {
				timeStringBuilder.append('0');
			}
			timeStringBuilder.append(remainderHundredths);
		}
		return timeStringBuilder.toString();
	}

	/**
	 * Converts the recorded duration into the playback length of a time lapse video:
	 * one frame every timeLapseFactor milliseconds, played at the profile frame rate.
	 *
	 * @param duration actual duration from start video to stop video.
	 * @return the duration of the video when played back.
	 */
	private long adjustTimeLapse(final long duration) {
		// Example: 60 000 ms recorded with a factor of 1000 is 60 frames; at 30 fps they play for
		// 60 / 30 × 1000 = 2000 ms.
		return (long) ((double) duration / timeLapseFactor / camcorderProfile.videoFrameRate * 1000.0);
	}

	/**
	 * Any format other than MPEG_4 is labeled 3GPP.
	 */
	private String getVideoMimeType(final int fileFormateAt) {
		switch (fileFormateAt) {
			case MediaRecorder.OutputFormat.MPEG_4:
				return "video/mp4";
			case MediaRecorder.OutputFormat.THREE_GPP:
				return "video/3gpp";
			default:
				return "video/3gpp";
		}
	}

	/**
	 * Matches getVideoMimeType: ".mp4" for MPEG_4, ".3gp" for everything else.
	 */
	private String getVideoExtension(final int fileFormateAt) {
		switch (fileFormateAt) {
			case MediaRecorder.OutputFormat.MPEG_4:
				return ".mp4";
			case MediaRecorder.OutputFormat.THREE_GPP:
				return ".3gp";
			default:
				return ".3gp";
		}
	}

	/**
	 * Must run after camcorderProfile is set, since it reads the profile's frame size. The
	 * recorder writes to "<dir>/<title><ext>.tmp", while the DATA column already holds the final
	 * path without ".tmp"; the placeholder row is inserted by the writer thread.
	 */
	private void generateVideoFilename(final int fileFormateAt) {

		long dateTaken = System.currentTimeMillis();
		String title = formatVideoTimestamp(dateTaken);
		String path = FileUtils.getPublicMediaDir(context).getPath();
		String filename = title + getVideoExtension(fileFormateAt);
		String mime = getVideoMimeType(fileFormateAt);

		// Recording goes to a temporary file that is renamed when finished.
		String filepath = path + '/' + filename;
		String tmpPath = filepath + ".tmp";

		// Insert into MediaStore.
		videoValues = new ContentValues(7);
		videoValues.put(MediaStore.Video.Media.TITLE, title);
		videoValues.put(MediaStore.Video.Media.DISPLAY_NAME, filename);
		videoValues.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
		videoValues.put(MediaStore.Video.Media.MIME_TYPE, mime);
		videoValues.put(MediaStore.Video.Media.DATA, filepath);
		videoValues.put(MediaStore.Video.Media.RESOLUTION,
				Integer.toString(camcorderProfile.videoFrameWidth) + "x" + Integer.toString(
						camcorderProfile.videoFrameHeight));
		if (recordLocation) {
			Location loc = locationTracker.getLastLocation();
			if (loc != null) {
				videoValues.put(MediaStore.Video.Media.LATITUDE, loc.getLatitude());
				videoValues.put(MediaStore.Video.Media.LONGITUDE, loc.getLongitude());
			}
		}

		// The writer copies the values, so the size and duration added later in finalizeVideoFile
		// go into the update, not the insert.
		mediaStoreWriter.requestInsert(contentResolver, videoValues);
		// videoPath always ends in ".tmp" here; cancelRecording deletes that file.
		videoPath = tmpPath;
		AppLog.logInfo(TAG, "generateVideoFilename() New video filename: " + videoPath);
	}

	/**
	 * Scales the area by multiple, centers it on the point, clamps it so it stays within the
	 * preview bounds, maps it through focusMatrix (refreshed by updateFocusMatrix in
	 * surfaceChanged) and writes the result into rect. Example: 100x100 at 1.5 becomes 150x150;
	 * with centerX 20 and width 1080, left = clamp(−55, 0, 930).
	 */
	private void calculateFocusRect(final int areaWidth, final int areaHeight, final float multiple,
			final int centerX, final int centerY,
			final int mPreviewWidth, final int mPreviewHeight, Rect rect) {

		int scaledWidth = (int) (areaWidth * multiple);
		int scaledHeight = (int) (areaHeight * multiple);
		int left = CameraUtil.clamp(centerX - scaledWidth / 2, 0, mPreviewWidth - scaledWidth);
		int top = CameraUtil.clamp(centerY - scaledHeight / 2, 0, mPreviewHeight - scaledHeight);

		RectF rectF = new RectF(left, top, left + scaledWidth, top + scaledHeight);
		focusMatrix.mapRect(rectF);

		CameraUtil.rectFToRect(rectF, rect);
	}

	/**
	 * Focus uses the area at its own size (multiple 1.0) and weight 1.
	 */
	private void setFocusArea(final int areaWidth,
			final int areaHeight,
			final int centerX,
			final int centerY,
			final int mPreviewWidth,
			final int mPreviewHeight) {
		if (focusAreas == null) {
			focusAreas = new ArrayList<Camera.Area>();
			focusAreas.add(new Camera.Area(new Rect(), 1));
		}

		calculateFocusRect(areaWidth, areaHeight, 1.0F, centerX, centerY, mPreviewWidth, mPreviewHeight,
				focusAreas.get(0).rect);
	}

	private void setMeteringArea(final int areaWidth,
			final int areaHeight,
			final int centerX,
			final int centerY,
			final int mPreviewWidth,
			final int mPreviewHeight) {
		// Metering uses an area 1.5 times the focus area around the same point.
		if (meteringAreas == null) {
			meteringAreas = new ArrayList<Object>();
			meteringAreas.add(new Camera.Area(new Rect(), 1));
		}

		Camera.Area meterArea = (Camera.Area) meteringAreas.get(0);
		calculateFocusRect(areaWidth, areaHeight, 1.5F, centerX, centerY, mPreviewWidth, mPreviewHeight,
				meterArea.rect);

	}

	private void scanMediaFile(File path, long date) {
		scanMediaFileInternal(path, date);
	}

	/**
	 * saveJpeg runs on the background scheduler and the listener is called on the UI scheduler
	 * with whatever lastPhotoUri holds after saving.
	 */
	private void saveJpegAsync(byte[] data) {

		final AppSchedulers schedulers = AppSchedulers.getInstance();

		Observable.just(data)
				.map(d -> saveJpeg(d))
				.subscribeOn(schedulers.backgroundScheduler())
				.observeOn(schedulers.uiScheduler())
				.subscribe((bmp) -> {
					listener.onPhotoSaved(lastPhotoUri, bmp);
				});
	}

	// Saves the picture and returns its thumbnail.
	private Bitmap saveJpeg(byte[]... data) {
		// Decoding and file writes must not block the UI thread, so a call on the main thread
		// fails at once.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			throw new AssertionError("saveJpeg() is running main thread!!!!!!");
		}

		// Mode 2 saves the full JPEG, then crops a centered square from it and overwrites the same
		// file at quality 80, carrying over the original EXIF.
		if (mode == 2) {
			final File jpgFile = FileUtils.saveImageQuietly(context, data[0]);
			try {
				// The original EXIF is read before the file is overwritten below.
				ExifInterface oldExif = null;
				if (jpgFile.exists()) {
					oldExif = new ExifInterface(jpgFile.getPath());
				}

				BitmapRegionDecoder decoder = BitmapRegionDecoder
						.newInstance(data[0], 0, data[0].length, false);

				int height = decoder.getHeight();
				int width = decoder.getWidth();

				// Crop the centered square
				Rect rect = new Rect();

				// Example: 4000x3000 leaves (4000 − 3000) / 2 = 500 px on each side, so rect spans
				// 500..3500 wide by 0..3000 high, a 3000x3000 square.
				if (width > height) {
					int unusedSpace = (width - height) / 2;
					rect.set(unusedSpace, 0, width - unusedSpace, height);
				} else {
					int unusedSpace = (height - width) / 2;
					rect.set(0, unusedSpace, width, height - unusedSpace);
				}

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				final Bitmap bmp = decoder.decodeRegion(rect, options);

				FileOutputStream fos = new FileOutputStream(jpgFile);
				boolean compressed = bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.close();
				decoder.recycle();
				if (compressed) {
					// The new file gets its real dimensions, and ExifHelper copies the remaining
					// attributes from the original.
					ExifInterface newExif = new ExifInterface(jpgFile.getPath());

					newExif.setAttribute("ImageLength", Integer.toString(bmp.getHeight()));
					newExif.setAttribute("ImageWidth", Integer.toString(bmp.getWidth()));
					ExifHelper.copyAttributes(oldExif, newExif);
				}
				lastPhotoUri = Uri.fromFile(jpgFile);
			} catch (IOException e) {
				e.printStackTrace();
			}

		} else {
			// Other modes store the camera bytes as they are.
			lastPhotoUri = FileUtils.saveImage(context, data[0]);
		}

		// Every save path ends with a media scan tagged with captureTimestamp and a thumbnail
		// sized from dimension resources.
		scanMediaFile(new File(lastPhotoUri.getPath()), captureTimestamp);
		final int width = (int) context.getResources().getDimension(R.dimen.thumbnail_image_width);
		final int height = (int) context.getResources().getDimension(R.dimen.thumbnail_image_height);
		Bitmap resultBmp = ImageUtils.decodeSampledBitmap(lastPhotoUri.getPath(), width, height);
		return resultBmp;
	}

	/**
	 * After recording, the camera is locked and reconnected to take it back from the recorder, the
	 * torch is turned off and the camera is released; restartPreview then opens it again. Saving
	 * is reported only when saveVideo is set and finalization produced a file.
	 */
	private void finishRecording(boolean saveVideo) {

		if (camera != null) {
			camera.lock();

			try {
				camera.reconnect();
			} catch (IOException e) {
				RotateToast.makeRotatedToast(activity, "Camera is not working properly #9",
						Toast.LENGTH_LONG, toastRotation).show();
				e.printStackTrace();
			}

			//turn off torch
			CameraManager.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			releaseCamera();
		}
		restartPreview();

		capturing = false;
		listener.onRecordingStopped();
		if (saveVideo && videoFile != null) {
			listener.onVideoSaved(videoFile);
			scanMediaFile(videoFile, captureTimestamp);
		}
	}

	//Returns whether changed or not
	private boolean setZoom(final int zoomLevel) {
		// Returns false with no camera, zoom off, a level outside 0..maxZoom, or an exception;
		// only a successful set returns true.
		if (camera == null) {
			return false;
		}

		if (!zoomEnabled) {
			return false;
		}

		boolean changed = false;
		try {
			if (zoomLevel > maxZoom || zoomLevel < 0) {
				return false;
			} else {
				CameraManager.setZoom(zoomLevel);
				cameraParameters = CameraManager.getParameters();

				int zoom = cameraParameters.getZoom();
				// Reports the zoom read back from the camera, not the requested level.
				listener.onZoomChanged(true, maxZoom, zoom, zoomRatios.get(zoom));
				changed = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return changed;
	}

	@Override
	public void setExposureCompensation(final int exposure) {
		cameraParameters = CameraManager.getParameters();
		if (cameraParameters != null) {
			cameraParameters.setExposureCompensation(exposure);
			CameraManager.applyParameters(cameraParameters);
		}
	}

	@Override
	public void touchFocus(int x, int y) {

		if (camera == null) {
			return;
		}
		if (focusAreas == null) {
			return;
		}

		cameraParameters = CameraManager.getParameters();
		if (cameraParameters == null) {
			return;
		}

		if (cameraParameters.getMaxNumFocusAreas() == 0) {
			return;
		}

		cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		Camera.Area opdArea = focusAreas.get(0);
		AppLog.logDebug(TAG, "TouchFocus Area size=" + focusAreas.size() + ",left=" + opdArea.rect.left
				+ ",top=" + opdArea.rect.top + ",right=" + opdArea.rect.right + ",bottom="
				+ opdArea.rect.bottom);

		cameraParameters.setFocusAreas(focusAreas);
		CameraManager.applyParameters(cameraParameters);

		listener.onFocusStart(x, y);

		try {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					AppLog.logDebug(TAG, "TouchFocus success=" + success);
					listener.onTouchFocusResult(success);
				}
			});
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateFocusAreas(final int width,
			final int height,
			final int centerX,
			final int centerY) {

		// Both areas are clamped to viewWidth and viewHeight from the base class, and each is
		// updated only if the camera supports it.
		if (focusAreaSupported) {
			// viewWidth and viewHeight are the bounds the areas are clamped to.
			setFocusArea(width, height, centerX, centerY, viewWidth, viewHeight);
		}
		if (meteringAreaSupported) {
			setMeteringArea(width, height, centerX, centerY, viewWidth, viewHeight);
		}
	}

	@Override
	public void takePicture(long timestamp) {
		AppLog.logError(TAG, "takePictureWithParameters() called", null);

		// Remember capture timestamp; it is passed on when the saved file is scanned
		captureTimestamp = timestamp;

		cameraParameters = CameraManager.getParameters();
		if (cameraParameters == null) {
			return;
		}

		// set jpeg orientation
		int orientation = CameraUtil.getJpegRotation(cameraInfos[cameraId], deviceRotation);
		cameraParameters.setRotation(orientation);

		// Passing null to applyGpsData is used here whenever location recording is off.
		if (recordLocation) {
			Location loc = locationTracker.getLastLocation();
			CameraUtil.applyGpsData(cameraParameters, loc);
		} else {
			CameraUtil.applyGpsData(cameraParameters, null);
		}

		// Mode 2 asks for full quality because saveJpeg recompresses the crop at 80.
		cameraParameters.setJpegQuality((mode == 2) ? 100 : 80);

		CameraManager.applyParameters(cameraParameters);

		// No raw callback is registered; only the shutter and JPEG callbacks run.
		camera.takePicture(shutterCallback, null, jpegCallback);
	}

	@Override
	public void setGlSurfaceView(GLSurfaceView mSurfaceView) {
		super.setGlSurfaceView(mSurfaceView);

		// GPUImage Surface //
		if (glSurfaceView != null) {
			gpuRenderer = new GpuImageController(context);

			gpuRenderer.setGlSurfaceView(glSurfaceView);

			//hiding surface view
			glSurfaceView.setVisibility(View.INVISIBLE);
		}
	}

	@SuppressLint("WrongConstant")
	@Override
	public void attach(Context context) {
		super.attach(context);

		CameraManager.init(this.context);
		cameraCount = Camera.getNumberOfCameras();
		cameraInfos = CameraUtil.getCameraInfos();

		DeviceInfo.logDeviceInfo(this.context);

		display = activity.getWindowManager().getDefaultDisplay();

		if (screenSize == null) {
			screenSize = new Point();
		}

		screenSize = CameraUtil.fillDisplaySize(activity, screenSize);
		// A square screen counts as portrait.
		orientation = screenSize.x <= screenSize.y ? Configuration.ORIENTATION_PORTRAIT :
				Configuration.ORIENTATION_LANDSCAPE;

		displayRotation = display.getRotation();

		CameraManager.loadCameraInfos();

		cameraType = CameraUtil.getMaxTextureSize();
		CameraManager.setMaxPictureSize(cameraType);

		pictureCount = preferences.getTotalTakenPhotoCount();

		locationTracker = new LocationManager(this.context, this);

		// Example: a 1080x1920 screen with a 100 px minimum gives maxZoomBoxSize = (1080 − 100) /
		// 2 = 490.
		minZoomBoxSize = (int) this.context.getResources().getDimension(R.dimen.cam_zoom_box_min);
		maxZoomBoxSize = Math.min(screenSize.x, screenSize.y);
		maxZoomBoxSize = (maxZoomBoxSize - minZoomBoxSize) / 2;
		zoomBoxSize = minZoomBoxSize;

		contentResolver = this.context.getContentResolver();
		mediaStoreWriter = new MediaStoreWriter();

		updateCameraCapabilities();
	}

	/**
	 * Check this capability from Camera.Parameters.
	 * 1.getMaxNumFocusAreas() >0
	 * 2.getMaxNumMeteringAreas()>0
	 */
	@Override
	public void updateCameraCapabilities() {
		cameraParameters = CameraManager.getParameters();
		if (camera == null || cameraParameters == null) {
			return;
		}

		supportedFocusModes = cameraParameters.getSupportedFocusModes();
		if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			if (cameraParameters.getMaxNumFocusAreas() > 0) {
				focusAreaSupported = true;
			}
			if (cameraParameters.getMaxNumMeteringAreas() > 0) {
				meteringAreaSupported = true;
			}
		}

		if (cameraParameters.getSupportedFocusModes()
				.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			continuousPictureSupported = true;
		} else {
			continuousPictureSupported = false;
		}

		supportedWhiteBalances = cameraParameters.getSupportedWhiteBalance();
		AppLog.logDebug(TAG, "mSupportedWhiteBalance : " + supportedWhiteBalances);

		supportedColorEffects = cameraParameters.getSupportedColorEffects();
		AppLog.logDebug(TAG, "mSupportedColorEffects : " + supportedColorEffects);

		supportedSceneModes = cameraParameters.getSupportedSceneModes();
		AppLog.logDebug(TAG, "mSupportedSceneModes : " + supportedSceneModes);
	}

	@SuppressLint("NewApi")
	public void setCamera(Camera camera) {
		this.camera = camera;

		if (this.camera != null) {
			CameraManager.setCamera(this.camera);
			int orientation = getCameraOrientation();
			camera.setDisplayOrientation(orientation);
			// Queued parameters are applied once the new camera is known, and only then are
			// parameters read back.
			CameraManager.applyPendingParameters();

			cameraParameters = CameraManager.getParameters();
			if (cameraParameters == null) {
				return;
			}

			supportedFocusModes = cameraParameters.getSupportedFocusModes();
			AppLog.logDebug(TAG, "FocusModes :" + supportedFocusModes);

			supportedFlashModes = cameraParameters.getSupportedFlashModes();
			// mode 1 is video; a photo camera with a flash opens with the stored flash mode.
			if (mode != 1 && supportedFlashModes != null) {
				CameraManager.setFlashMode(preferences.getFlashMode());
			}

			// Zoom state is reset for each camera, and the listener gets the initial level with
			// false as its first argument.
			zoomEnabled = cameraParameters.isZoomSupported();
			if (zoomEnabled) {
				zoomBoxSize = minZoomBoxSize;

				maxZoom = cameraParameters.getMaxZoom();
				zoomRatios = cameraParameters.getZoomRatios();
				listener.onZoomChanged(false, maxZoom, cameraParameters.getZoom(),
						zoomRatios.get(cameraParameters.getZoom()));
			}

			// Set a preview size that is closest to the viewfinder height and has the right aspect ratio.
			configureSizes();

			cameraParameters = CameraManager.getParameters();
			Camera.Size previewSize = cameraParameters.getPreviewSize();

			// Camera preview sizes are landscape, so width / height is at least 1 in the usual
			// case. Example: 1920x1080 gives about 1.778; on a 1080x1920 portrait screen the view
			// becomes 1080 wide and 1920 tall; on a 1920x1080 landscape screen it becomes
			// 1920x1080.
			float ratio = ((float) previewSize.width) / ((float) previewSize.height);
			int new_width, new_height;
			if (screenSize.x > screenSize.y) {
				new_width = Math.round(((float) screenSize.y) * ratio);
				new_height = screenSize.y;
			} else {
				new_width = screenSize.x;
				new_height = Math.round(((float) screenSize.x) * ratio);
			}

			//Update SurfaceView and layout
			AppLog.logDebug(TAG, "Preview LayoutSize ratio:" + ratio + ", new_width:" + new_width
					+ ",new_height:" + new_height);
			ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
			lp.height = new_height;
			lp.width = new_width;
			surfaceView.setLayoutParams(lp);

			if (listener != null) {
				listener.onPreviewSizeChanged(lp.width, lp.height);
			}

			// Continuous-picture focus is preferred, then AUTO; with neither, the focus mode is
			// left unchanged.
			if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				CameraManager.applyParameters(cameraParameters);
				AppLog.logDebug(TAG, "setFocusMode- FOCUS_MODE_CONTINUOUS_PICTURE");
			} else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				AppLog.logDebug(TAG, "setFocusMode- FOCUS_MODE_AUTO");

				cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				CameraManager.applyParameters(cameraParameters);
			}
		}
	}

	@Override
	public void setSurfaceView(SurfaceView mSurfaceView) {
		// Surface events then reach surfaceCreated, surfaceChanged and surfaceDestroyed below.
		super.setSurfaceView(mSurfaceView);

		if (surfaceHolder != null) {
			surfaceHolder.addCallback(this);
		}
	}

	/**
	 * The listener gets the original file and date, not the URI the scanner assigned.
	 */
	public void scanMediaFileInternal(final File path, final long date) {
		String[] paths = new String[1];
		paths[0] = path.getAbsolutePath();

		MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null,
				new MediaScannerConnection.OnScanCompletedListener() {
					@Override
					public void onScanCompleted(final String scannedPath, final Uri uri) {
						listener.onMediaScanned(path, date);
					}
				});
	}

	@Override
	public void setFlashMode(String flashMode) {

		// mode 1 is video
		if (mode != 1) {
			if (!CameraManager.setFlashMode(flashMode)) {
				return;
			}
			//update new index
			preferences.setFlashMode(flashMode);
		} else {
			preferences.setVideoFlashMode(flashMode);
		}

		listener.onMessage(flashMode);
	}

	@Override
	public void applyColorEffect(final boolean effectOn) {
		if (effectOn) {
			return;
		}

		if (supportedColorEffects.size() > 0) {
			CameraManager.setColorEffect(supportedColorEffects.get(0));
			cameraParameters = CameraManager.getParameters();
		}
	}

	@Override
	public boolean onPinchZoom(final float zoomStep) {
		if (camera == null) {
			return false;
		}

		if (!zoomEnabled) {
			return false;
		}

		boolean handled = true;

		float tmpBox = zoomBoxSize * zoomStep * zoomStep;
		// zoomStep^2
		tmpBox = Math.max(minZoomBoxSize, (int) tmpBox);
		int newZoomBoxSize = (int) Math.min(maxZoomBoxSize, tmpBox);
		if (newZoomBoxSize != zoomBoxSize) {
			zoomBoxSize = newZoomBoxSize;
			int zoomLevel =
					maxZoom * (zoomBoxSize - minZoomBoxSize) / (maxZoomBoxSize - minZoomBoxSize);

			setZoom(zoomLevel);
		}

		return handled;
	}

	@Override
	public void updateExposureInfo() {

		cameraParameters = CameraManager.getParameters();
		if (cameraParameters == null) {
			return;
		}

		//supported exposure steps.
		maxExposureCompensation = cameraParameters.getMaxExposureCompensation();
		minExposureCompensation = cameraParameters.getMinExposureCompensation();
		//Zero layer
		if (minExposureCompensation < 0) {
			exposureStepCount = (maxExposureCompensation - minExposureCompensation);
		} else {
			exposureStepCount = (maxExposureCompensation - minExposureCompensation - 1);
		}

		exposureStep = cameraParameters.getExposureCompensationStep();
		exposureCompensation = cameraParameters.getExposureCompensation();
		AppLog.logDebug(TAG, 
				"Exposure min=" + minExposureCompensation + ", max=" + maxExposureCompensation
						+ ", stepCount="
						+ exposureStepCount);
		listener.onExposureChanged(exposureStepCount, exposureCompensation, minExposureCompensation,
				exposureStep);

		String _max;
		String _min;

		_max = Float.toString(maxExposureCompensation * exposureStep);
		_max = ((maxExposureCompensation > 0) ? "+" : "") + _max;

		_min = Float.toString(minExposureCompensation * exposureStep);
		_min = ((maxExposureCompensation > 0) ? "+" : _max) + _min;

		CameraManager.applyParameters(cameraParameters);
	}

	@Override
	public void switchCamera(final int cameraId) {

		setCameraId(cameraId);
		try {
			releaseCamera();
			this.camera = CameraManager.openCamera(cameraId);

			this.setCamera(camera);
			if (gpuEnabled) {
				gpuRenderer.setRenderCallback(null);

				ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
				ViewGroup.LayoutParams lp2 = glSurfaceView.getLayoutParams();
				lp2.width = (mode == 2) ? lp.height : lp.width;
				lp2.height = lp.height;

				glSurfaceView.setLayoutParams(lp2);
				glSurfaceView.requestLayout();
			} else {
				this.camera.setPreviewDisplay(this.surfaceHolder);
				this.camera.startPreview();
			}
		} catch (RuntimeException e) {
			RotateToast.makeRotatedToast(activity, "Camera is not working properly #5",
					Toast.LENGTH_LONG, toastRotation).show();
		} catch (IOException e) {
			e.printStackTrace();
		}
		listener.onCameraSwitched(cameraId);
	}

	@Override
	public void startRecording(long timestamp) {
		// Remember capture time
		captureTimestamp = timestamp;

		CameraManager.refreshParameters();

		// Without this capability the camera is released first, and prepareRecorder then reopens
		// it.
		if (!DeviceInfo.hasCapability(0)) {
			releaseCamera();
		}

		if (prepareRecorder()) {
			mediaRecorder.start();
			capturing = true;
			recordStartTime = SystemClock.uptimeMillis();
			listener.onRecordingStarted();
		}
	}

	@Override
	public void setSceneMode(final String sceneMode) {
		CameraManager.setSceneMode(sceneMode);
	}

	@Override
	public void setShutterSoundEnabled(boolean enabled) {
		CameraManager.enableShutterSound(enabled);
	}

	@Override
	public void selectPictureSize(int index) {

		ArrayList<String> supportedIds = new ArrayList<>();
		CameraManager.findPictureSizeIndex(supportedIds);

		preferences
				.setPictureSize(supportedIds.get(index), CameraManager.getFacing());
		showPreview();
		listener.onSettingsChanged();
	}

	@Override
	public void setRecordLocation(boolean recordLoc) {
		recordLocation = recordLoc;
		locationTracker.recordLocation(recordLoc);
	}

	@Override
	public void restartPreview() {
		try {
			setCamera(CameraManager.openCamera(cameraId));

			if (gpuEnabled) {
				ViewGroup.LayoutParams lp1 = surfaceView.getLayoutParams();
				ViewGroup.LayoutParams lp2 = glSurfaceView.getLayoutParams();

				lp2.width = (mode == 2) ? lp1.height : lp1.width;
				lp2.height = lp1.height;
				glSurfaceView.setLayoutParams(lp2);

				updateRenderer();
			} else {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			}

		} catch (RuntimeException e) {
			// Camera is not working, so we need to alert the client
			RotateToast.makeRotatedToast(activity, "Camera is not working properly #3",
					Toast.LENGTH_LONG, toastRotation).show();
		} catch (IOException e) {
			// Camera is not working, so we need to alert the client
			RotateToast.makeRotatedToast(activity, "Camera is not working properly #4",
					Toast.LENGTH_LONG, toastRotation).show();
		}
	}

	@Override
	public void selectVideoSize(final int index) {

		ArrayList<String> _outList = new ArrayList<String>();
		ArrayList<String> supportedVideo = new ArrayList<String>();
		int videoProfileCount = CameraManager.addVideoQualities(_outList, supportedVideo);

		if (videoProfileCount > 0) {
			preferences
					.setVideoSize(_outList.get(index), CameraManager.getFacing());
			listener.onSettingsChanged();
		}
	}

	@Override
	public void onGpsStateChanged(final boolean enabled) {
	}

	@Override
	public void showPreview() {
		releaseCamera();
		restartPreview();

		if (gpuEnabled) {
			if (glSurfaceView.getVisibility() != View.VISIBLE) {
				glSurfaceView.setVisibility(View.VISIBLE);
			}

			// An empty render callback replaces the null one switchCamera set.
			gpuRenderer.setRenderCallback(new GpuRenderer.RenderCallback() {
				@Override
				public void onRendered() {
				}
			});
		} else {
			if (surfaceView.getVisibility() != View.VISIBLE) {
				surfaceView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void zoomBy(final int zoomStep) {
		try {
			cameraParameters = CameraManager.getParameters();
			maxZoom = cameraParameters.getMaxZoom();

			int zoomValue = cameraParameters.getZoom();
			zoomValue += zoomStep;

			if (zoomValue < 0) {
				zoomValue = 0;
			} else if (zoomValue > maxZoom) {
				zoomValue = maxZoom;
			}

			setZoom(zoomValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean isAutoFocusSupported() {
		if (supportedFocusModes == null) {
			return false;
		}
		return supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
	}

	@Override
	public boolean isFlashOn() {
		return supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON);
	}

	@Override
	public boolean isAutoFlashSupported() {
		if (supportedFlashModes == null) {
			return false;
		}

		return supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO);
	}

	@Override
	public List<String> getPictureSizes() {

		ArrayList<String> foundIds = new ArrayList<>();
		CameraManager.findPictureSizeIndex(foundIds);

		return foundIds;
	}

	@Override
	public String getSelectedPictureSize() {

		String selectedMode = "";
		// mode 1 is video
		if (getMode() == 1) {
			ArrayList<String> supportedIds = new ArrayList<String>();

			selectedMode = supportedIds.get(CameraManager.findPictureSizeIndex(supportedIds));
		} else {
			selectedMode = preferences
					.getPictureSize(CameraManager.getFacing());
		}

		return selectedMode;
	}

	@Override
	public List<String> getSupportedWhiteBalances() {
		return supportedWhiteBalances;
	}

	@Override
	public String getWhiteBalance() {
		return cameraParameters.getWhiteBalance();
	}

	@Override
	public void stopVideoRecording() {
		stopRecording();
		finishRecording(true);
	}

	@Override
	public void cancelRecording() {
		if (mediaRecorder != null) {
			mediaRecorder.setOnErrorListener(null);
			mediaRecorder.setOnInfoListener(null);
			try {
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				AppLog.logError(TAG, "Fail to stop recorder", e);
			}
			releaseRecorder();
			if (videoValues != null) {
				Uri uri = mediaStoreWriter.takeInsertedUri();
				if (uri != null) {
					contentResolver.delete(uri, null, null);
				}
				new File(videoPath).delete();
				videoValues = null;
			}
		}
		if (camera != null) {
			camera.lock();

			try {
				camera.reconnect();
			} catch (IOException e) {
				RotateToast.makeRotatedToast(activity, "Camera is not working properly #8",
						Toast.LENGTH_LONG, toastRotation).show();
				e.printStackTrace();
			}

			// turn off torch
			CameraManager.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			releaseCamera();
		}

		// videoFile is only set by finalizeVideoFile and cleared in prepareRecorder, so it is
		// normally null after a cancel.
		capturing = false;
		if (videoFile != null) {
			scanMediaFile(videoFile, captureTimestamp);
		}
	}

	@Override
	public void startAutoFocus() {
		cameraParameters = CameraManager.getParameters();
		if (cameraParameters == null) {
			return;
		}

		cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		CameraManager.applyParameters(cameraParameters);

		listener.onAutoFocusStart();
		try {
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					AppLog.logWarnFormat("AutoFocus success=" + success);
					listener.onAutoFocusResult(success);
				}
			});
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		AppLog.logError(TAG, "MediaRecorder.OnError what=" + what + ", extra=" + extra, null);

		if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN) {
			stopRecording();
			finishRecording(false);
		}
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int amount) {

		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			if (capturing) {
				stopRecording();
				finishRecording(true);
			}
		} else if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
			if (capturing) {
				stopRecording();
				finishRecording(true);
			}
			RotateToast.makeRotatedToast(activity, R.string.video_reach_limit,
					Toast.LENGTH_LONG, toastRotation).show();
		}
	}

	@Override
	public void updateRecordingTimer() {

		// Update timer
		long currentTimeMillis = SystemClock.uptimeMillis();
		long duration = currentTimeMillis - recordStartTime;
		boolean warn = (maxDurationMs != 0) && (duration >= (maxDurationMs - (1 * 60 * 1000)));
		long videoTimeMs = warn ? Math.max(0, maxDurationMs - duration) + 999 : duration;
		long showTime = 0;

		String timeString = null;

		if (!timeLapse) {
			timeString = formatDuration(videoTimeMs, false);
			showTime = 1000;
		} else {
			timeString = formatDuration(adjustTimeLapse(duration), true);
			showTime = timeLapseFactor;
		}

		// -1 keeps the current color
		int timeColor = -1;

		// A color is sent only when the warning state changes; otherwise −1 is sent.
		if (warningActive != warn) {
			warningActive = warn;

			int warningColor =
					context.getResources().getColor(warningActive ? R.color.Default_White :
							R.color.Red);

			timeColor = warningColor;
		}

		long nextUpdateMillis = showTime - (duration % showTime);
		listener.onTimerUpdate(timeString, timeColor, nextUpdateMillis);
	}

	@Override
	public boolean isFlashLightOn() {
		cameraParameters = CameraManager.getParameters();
		return cameraParameters != null
				&& Camera.Parameters.FLASH_MODE_TORCH.equals(cameraParameters.getFlashMode());
	}

	@Override
	public void setFlashLight(boolean on) {
		CameraManager.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
	}

	@Override
	public void cancelAutoFocus() {
		if (camera != null) {
			camera.cancelAutoFocus();
		}
	}

	@Override
	public boolean isShutterSoundSupported() {
		return CameraManager.isShutterSoundSupported();
	}

	@Override
	public void releaseCamera() {
		if (camera != null) {
			CameraManager.refreshParameters();
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder mHolder, int format, int width, int height) {

		AppLog.logDebug(TAG, "surfaceChanged!");
		cameraParameters = CameraManager.getParameters();

		if (camera == null || cameraParameters == null) {
			return;
		}

		cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
		surfaceView.requestLayout();

		ViewGroup.LayoutParams lp1 = surfaceView.getLayoutParams();
		if (glSurfaceView != null) {
			ViewGroup.LayoutParams glLp = glSurfaceView.getLayoutParams();
			// The GL view first copies the surface size; in GPU mode the block below then
			// overrides the width for mode 2.
			glLp.width = lp1.width;
			glLp.height = lp1.height;
			glSurfaceView.setLayoutParams(glLp);
		}

		CameraManager.applyParameters(cameraParameters);

		if (gpuEnabled) {
			ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
			ViewGroup.LayoutParams lp2 = glSurfaceView.getLayoutParams();

			lp2.width = (mode == 2) ? lp.height : lp.width;
			lp2.height = lp.height;
			glSurfaceView.setLayoutParams(lp2);
			glSurfaceView.requestLayout();

			updateRenderer();
		} else {

			//start Preview again for correct Rotation
			try {
				camera.startPreview();
			} catch (RuntimeException e) {
				RotateToast.makeRotatedToast(activity, "Camera is not working properly #6",
						Toast.LENGTH_LONG, toastRotation).show();
			}
		}

		updateFocusMatrix();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		AppLog.logDebug(TAG, "surfaceCreated");
		try {
			if (camera != null) {
				camera.setPreviewDisplay(holder);
			}
		} catch (IOException exception) {
			AppLog.logError(TAG, "IOException in setPreviewDisplay()", exception);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		AppLog.logDebug(TAG, "surfaceDestroyed");

		if (camera != null) {
			camera.stopPreview();
		}
	}

	// Display orientation of the camera preview for the current display rotation
	public int getCameraOrientation() {

		// Example: a back camera mounted at 90° with ROTATION_90 gives (90 − 90 + 360) % 360 = 0;
		// a front camera mounted at 270° with ROTATION_0 gives 270, then (360 − 270) % 360 = 90 to
		// undo the mirror.
		int degrees = 0;
		switch (displayRotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
		}

		int result;
		if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// compensate the mirror
			result = (cameraInfos[cameraId].orientation + degrees) % 360;
			result = (360 - result) % 360;
		} else {
			// back-facing
			result = (cameraInfos[cameraId].orientation - degrees + 360) % 360;
		}
		return result;
	}

	// Update the GPUImage renderer with the current camera and its orientation.
	void updateRenderer() {

		// Landscape passes the front-facing value as the second boolean and portrait as the first;
		// mode 2 is passed as the last argument.
		final int facing = CameraManager.getFacing();
		boolean isFrontFacing = false;
		if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			isFrontFacing = true;
		}

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gpuRenderer
					.setUpCamera(camera, getCameraOrientation(), false, isFrontFacing, mode == 2);
		} else {
			gpuRenderer
					.setUpCamera(camera, getCameraOrientation(), isFrontFacing, false, mode == 2);
		}
	}

	/**
	 * A background task to manage inserting empty placeholder entries
	 * into the MediaStore (so that we can be assured unique entries)
	 * and to update those entries when the actual video file is known.
	 */

	private static class MediaStoreWriter extends Thread {
		/**
		 * Requests arrive through requestInsert and results leave through takeInsertedUri; every
		 * method runs on this object's monitor. pending marks a request not yet inserted, and
		 * insertedUri holds a row that has not been taken.
		 */
		private ContentResolver resolver;
		private ContentValues pendingValues;
		private boolean pending;
		private Uri insertedUri;
		private boolean quit;

		/**
		 * The thread starts as soon as the object is built and waits for requests.
		 */
		public MediaStoreWriter() {
			start();
		}

		private void insertPlaceholder() {
			// Inserts pendingValues as a new row in the external video table.
			Uri videoTable = Uri.parse("content://media/external/video/media");
			insertedUri = resolver.insert(videoTable, pendingValues);
		}

		/**
		 * Deletes a placeholder that was never taken, so an abandoned recording's row does not
		 * remain.
		 */
		private void deletePlaceholder() {
			if (insertedUri == null) return;

			resolver.delete(insertedUri, null, null);
			insertedUri = null;
		}

		/**
		 * Waits while an insert is pending and ignores interrupts. A second call returns null,
		 * since the URI is handed over only once.
		 */
		public synchronized Uri takeInsertedUri() {
			while (pending) {
				try {
					wait();
				} catch (InterruptedException ex) {
				}
			}
			Uri uri = insertedUri;
			insertedUri = null;
			return uri;
		}

		/**
		 * The values are copied, so later changes to the caller's ContentValues do not affect the
		 * insert.
		 */
		public synchronized void requestInsert(ContentResolver res, ContentValues values) {
			pending = true;
			this.resolver = res;
			pendingValues = new ContentValues(values);
			notifyAll();
		}

		@Override
		public synchronized void run() {
			while (!quit) {
				if (!pending) {
					try {
						wait();
					} catch (InterruptedException ignored) {
					}
					continue;
				}
				deletePlaceholder();
				insertPlaceholder();
				pending = false;
				notifyAll();
			}
			// When the loop ends, any row still untaken is removed.
			deletePlaceholder();
		}
	}
}
