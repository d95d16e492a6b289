/*
 * extractVideoTrack opens both inputs and takes the first video track of the mp4 and the first
 * audio track of the AAC file. It registers both with one MediaMuxer and copies their samples
 * unchanged. Nothing is returned or thrown: errors are only printed, so the caller can judge
 * success only by the output file.
 */
package app.media;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Dubbing: takes the video track out of an mp4 and writes it with a recorded AAC file as its sound
 * into a new mp4.
 */
public class VideoTrackExtractor {

    public static void extractVideoTrack(String aacPath, String mp4Path, String outPath) {
        MediaExtractor video = new MediaExtractor();
        MediaExtractor audio = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            video.setDataSource(mp4Path);
            audio.setDataSource(aacPath);
            int videoTrack = selectTrack(video, "video/");
            int audioTrack = selectTrack(audio, "audio/");
            // Returns before the folder or the muxer is created, so a missing track leaves no
            // output; the finally block still releases both extractors.
            if (videoTrack < 0 || audioTrack < 0) {
                return;
            }
            new File(outPath).getParentFile().mkdirs();
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Both tracks must be added before start(), because MediaMuxer accepts no new tracks
            // after it has started.
            int videoOut = muxer.addTrack(video.getTrackFormat(videoTrack));
            int audioOut = muxer.addTrack(audio.getTrackFormat(audioTrack));
            muxer.start();
            copySamples(video, muxer, videoOut);
            // The audio is written whole after the video. Each sample keeps its own timestamp, and
            // nothing trims either track to the other's length.
            copySamples(audio, muxer, audioOut);
            muxer.stop();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            video.release();
            audio.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                // A track must be selected before readSampleData will return its samples.
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    private static void copySamples(MediaExtractor extractor, MediaMuxer muxer, int track) {
        // One 1 MiB buffer is reused for every sample; offset 0 and the read size describe each
        // sample to the muxer.
        ByteBuffer buffer = ByteBuffer.allocate(1024 * 1024);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
            muxer.writeSampleData(track, buffer, info);
            extractor.advance();
        }
    }
}
