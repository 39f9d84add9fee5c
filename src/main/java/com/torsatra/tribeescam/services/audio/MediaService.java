/*
 * Contract for an audio service that records into a named file and plays a path back, reporting
 * progress, completion, recording state and integer error codes to one listener.
 */
package com.torsatra.tribeescam.services.audio;

public interface MediaService {

    void stopPlayback();

    void setListener(MediaServiceListener mediaServiceListener);

    void startRecording(String fileName);

    void startPlayback(String currentPath, long interval);

    boolean isPlaying();

    boolean isRecording();

    void stopRecording();

    void clearFilePath();

    String getFilePath();

    interface MediaServiceListener {
        void onPlaybackPrepared();
        void onProgress(long progress);
        void onPlaybackStopped();
        void onPlaybackCompleted();
        void onRecordingStarted();
        void onRecordingFinished();
        void onError(int what);
    }
}
