/*
 * Records audio with a VorbisRecorder into the directory from FileUtils.getAudioDir and plays
 * files back with MediaPlayer, as a process-wide singleton with one listener. The recorder posts
 * status codes to a Handler, which starts or stops an Rx interval timer and forwards finish and
 * error events. Playback starts the same timer from the player's prepared callback. Each timer
 * tick reports either the player position or the elapsed recording time, chosen by the
 * mediaPrepared flag. setListener must be called before recording, because the recording paths
 * call the listener without a null check.
 */
package com.torsatra.tribeescam.services.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import com.torsatra.tribeescam.util.FileUtils;

import timber.log.Timber;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.xiph.vorbis.recorder.VorbisRecorder;

public class MediaServices extends BaseMediaService {

    private static MediaServices instance;
    Disposable progressTimer = null;
    private String outputPath = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * True from the player's prepared callback until completion or stopPlayback. It decides
     * whether ticks report playback or recording progress, and it is what isPlaying returns.
     */
    private boolean mediaPrepared = false;
    private VorbisRecorder recorder;
    protected MediaService.MediaServiceListener listener = null;
    Context context;
    private Handler handler;

    private MediaServices(Context appContext) {
        context = appContext;

        init();
    }

    /**
     * The context from the first call is kept for the life of the process, and later arguments are
     * ignored.
     */
    public static synchronized MediaServices getInstance(Context context) {
        if (null == instance) instance = new MediaServices(context);
        return instance;
    }

    private void startProgressUpdateTimer(final long interval) {
        // Emits tick 0 at once, then 1, 2 and so on every interval milliseconds on the io
        // scheduler, delivered on the main thread.
        progressTimer = Observable
                .interval(0, interval, TimeUnit.MILLISECONDS)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        updateProgress((Long) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Timber.d("startProgressUpdateTimer onError()" + throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Timber.d("startProgressUpdateTimer onComplete()");
                    }

                    private void updateProgress(Long tick) {
                        if(mediaPrepared){
                            if(mediaPlayer != null) {
                                long progress = mediaPlayer.getCurrentPosition();
                                listener.onProgress(progress);
                            }
                        } else{
                            // Recording progress is derived from the tick count: with the 100 ms
                            // interval the handler uses, tick 5 reports 500.
                            if (recorder.isRecording()) {
                                listener.onProgress(tick * interval);
                            }
                        }
                    }
                });

    }

    private synchronized void disposeProgressTimer() {
        if (progressTimer != null) {
            progressTimer.dispose();
            progressTimer = null;
        }
    }

    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread that first builds the
        // singleton, so recorder status messages are handled on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String text;
                // status codes posted by the recorder
                switch (msg.what) {
                    // Negative codes fall through to the code after the switch, which clears
                    // outputPath and passes the code to onError. The non-negative codes return
                    // early.
                    case -3:
                        text = "You're device does not support this configuration";
                        break;
                    case -2:
                        text = "The encoder failed for an unknown reason!";
                        break;
                    case -1:
                        text = "There was an error initializing.  Try changing the recording configuration";
                        break;
                    case 0:
                        Timber.d("The encoder has finished successfully");
                        disposeProgressTimer();
                        listener.onRecordingFinished();
                        return;
                    case 1:
                        Timber.d("Starting to encode");
                        // Recording progress is reported every 100 ms from the moment this code
                        // arrives.
                        startProgressUpdateTimer(100L);
                        return;
                    case 2:
                        Timber.d("Stopping the encoder");
                        disposeProgressTimer();
                        listener.onRecordingFinished();
                        return;
                    default:
                        return;
                }
                Timber.d(text);
                outputPath = null;
                // need to take this out of the recording state, give some warning...
                listener.onError(msg.what);
            }
        };

    }

    public void init() {
        initHandler();
    }

    @Override
    public void stopPlayback() {
        // The flag is cleared and the listener notified even when no player exists, so a second
        // call only repeats onPlaybackStopped.
        mediaPrepared = false;
        if (listener != null) {
            listener.onPlaybackStopped();
        }

        disposeProgressTimer();

        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void setListener(MediaService.MediaServiceListener mediaServiceListener) {
        listener = mediaServiceListener;
    }

    public void startRecording(String fileName) {
        // The path is rebuilt on every call, so fileName "clip1" gives "<audio dir>/clip1".
        outputPath = FileUtils.getAudioDir(context).getAbsolutePath();
        outputPath = outputPath + "/" + fileName;
        // A recorder that is still running is left alone, so a second call during recording does
        // not start another encoder.
        if(recorder == null || recorder.isStopped()) {
            File file = new File(outputPath);
            // a new recorder is created for each recording, so it writes to the current file
            recorder = new VorbisRecorder(file, handler);
            recorder.start(44100, 1, 1.0f);
        }
        listener.onRecordingStarted();
    }

    public void startPlayback(String currentPath, long interval) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(currentPath);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Setting mediaPrepared switches the shared timer to reporting
                    // mediaPlayer.getCurrentPosition().
                    mediaPrepared = true;
                    if (listener != null) {
                        listener.onPlaybackPrepared();
                    }
                    startProgressUpdateTimer(interval);
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPrepared = false;
                    disposeProgressTimer();
                    if (listener != null) {
                        listener.onPlaybackCompleted();
                    }

                }
            });


            mediaPlayer.start();

        } catch (IOException ex) {
            // A failed setDataSource or prepare is only logged. No listener callback runs, and
            // mediaPlayer keeps the unprepared instance.
            Timber.d(ex, "prepare() failed");
        }

    }

    @Override
    public boolean isPlaying() {
        return mediaPrepared;
    }

    public boolean isRecording() {
        if(recorder != null) {
            return recorder.isRecording();
        }
        return false;
    }

    public void stopRecording() {
        if(recorder != null) {
            // stop is called only on an active recorder, but the timer is disposed and the
            // listener notified in every case.
            if (recorder.isRecording()) {
                recorder.stop();
            }
        }
        disposeProgressTimer();
        // The handler's finish codes also dispose the timer and notify the listener, and
        // disposeProgressTimer tolerates the repeat by null-checking.
        listener.onRecordingFinished();
    }

    public void clearFilePath() {
        // getFilePath returns null until the next startRecording. The handler's error branch
        // clears the path the same way.
        outputPath = null;
    }

    @Override
    public String getFilePath() {
        return outputPath;
    }

}
