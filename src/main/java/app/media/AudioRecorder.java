/*
 * Wraps one MediaRecorder at a time: start2 builds and starts it, and stop ends and releases it. A
 * null recorder means nothing is running.
 */
package app.media;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone as AAC into <external storage>/微商换头像/recorder.aac, the file the
 * dubbing screen (MaterialDetailActivity) merges into its video.
 */
public class AudioRecorder {

    private final String outputPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/微商换头像/recorder.aac";
    private MediaRecorder recorder;

    /**
     * Starts a new recording, replacing the previous file.
     */
    public void start2() {
        new File(outputPath).getParentFile().mkdirs();
        recorder = new MediaRecorder();
        // MediaRecorder needs the source, format, encoder and output file set in this order before
        // prepare; otherwise it throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(outputPath);
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releasing the recorder and nulling it on failure makes a later stop() return at
            // once.
            recorder.release();
            recorder = null;
        }
    }

    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded
            e.printStackTrace();
        } finally {
            // Releasing in finally frees the microphone even when stop() throws. Because the field
            // is nulled, a second stop() does nothing.
            recorder.release();
            recorder = null;
        }
    }
}
