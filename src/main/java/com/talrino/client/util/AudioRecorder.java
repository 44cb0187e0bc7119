/*
 * Records microphone audio as AMR narrow-band at 8000 Hz to a chosen file path. start and stop
 * drive a single MediaRecorder, and getMaxAmplitude reads its level while it records.
 */
package com.talrino.client.util;

import android.media.MediaRecorder;
import android.os.Environment;

import com.eltelio.frame.util.ToastUtils;

import java.io.File;
import java.io.IOException;

public class AudioRecorder {

	private static int sampleRate = 8000;// 8000,11025,22050,44100

	/**
	 * Created once and released in stop, so one instance can record only one time.
	 */
	private final MediaRecorder recorder = new MediaRecorder();
	private String outputPath;

	public void setOutputPath(String path) {
		this.outputPath = path;
	}

	public void start() throws IOException {
		String state = android.os.Environment.getExternalStorageState();
		// Without mounted external storage, start only shows a toast and returns, without
		// recording or throwing.
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			ToastUtils.showLongToast("没有SD卡");
		} else {

			File file = new File(outputPath);
			file = file.getParentFile();
			// outputPath must be set and must have a parent directory; if mkdirs cannot create
			// that directory, an IOException is thrown before the recorder is configured.
			file.mkdirs();

			if (!file.exists()) {
				if (!file.mkdirs()) {
					throw new IOException(
							"Path to file could not be created");
				}
			}
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setAudioSamplingRate(sampleRate);
			recorder.setOutputFile(outputPath);
			recorder.prepare();
			recorder.start();
		}
	}

	public void stop() throws IOException {
		try {
			recorder.stop();
		} finally {
			recorder.release();
		}
	}

	public int getMaxAmplitude() {
		return recorder != null ? recorder.getMaxAmplitude() : 0;
	}

}
