// Stand-in for org.xiph.vorbis.recorder.VorbisRecorder (libvorbis JNI recorder; no Maven artifact).
// Records the microphone through the platform MediaRecorder into the given file: Ogg/Opus where
// the platform has it (API 29+), else AAC in MPEG-4. Status codes go to the handler:
// 1 started, 2 stopped, -1 could not initialise, -2 failed while recording, -3 unsupported setup.
package org.xiph.vorbis.recorder;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;

import java.io.File;
import java.io.IOException;

public class VorbisRecorder {

    private final File file;
    private final Handler handler;
    private MediaRecorder mediaRecorder;
    private boolean recording = false;

    public VorbisRecorder(File file, Handler handler) {
        this.file = file;
        this.handler = handler;
    }

    /**
     * Starts recording at the given sample rate and channel count. quality (0..1) scales the bit
     * rate.
     */
    public synchronized void start(long sampleRate, long channels, float quality) {
        if (recording) {
            return;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (Build.VERSION.SDK_INT >= 29) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.OGG);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setAudioSamplingRate((int) sampleRate);
            recorder.setAudioChannels((int) channels);
            recorder.setAudioEncodingBitRate((int) (32000 + 96000 * quality) * (int) channels);
            recorder.setOutputFile(file.getAbsolutePath());
        } catch (RuntimeException e) {
            recorder.release();
            handler.sendEmptyMessage(-3);
            return;
        }
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            handler.sendEmptyMessage(-1);
            return;
        }
        mediaRecorder = recorder;
        recording = true;
        handler.sendEmptyMessage(1);
    }

    public synchronized void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            handler.sendEmptyMessage(-2);
        } finally {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        handler.sendEmptyMessage(2);
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized boolean isStopped() {
        return !recording;
    }
}
