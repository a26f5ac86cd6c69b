/*
 * Converts a byte range of an input file to MP3 inside run(). Chunks are read from a
 * RandomAccessFile and fed to a PCM decoder; the decoder's short samples go to an Mp3Encoder, and
 * a ConvertFinishListener is chained after it. LAME is initialised here for a 16000 Hz stream. The
 * owner AudioProcessor is shared state: when enabled, this task stores noise-suppression and
 * gain-control handles on it. Its executor is polled before each chunk, so shutting down or
 * clearing that executor stops the conversion. Progress is reported as a percentage of the bytes
 * read.
 */
package app.audio.convert;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import app.audio.AudioRecordListener;
import app.audio.pcm.OggPcmDecoder;
import app.audio.pcm.OpusRawPcmDecoder;
import stream.AudioDecoder;
import com.zenlero.android.lame.LameUtils;
import com.zenlero.nicebuild.android.nicebuild.util.external.AutomaticGainControlUtils;
import com.zenlero.nicebuild.android.nicebuild.util.external.NoiseSuppressorUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.collections.ArraysKt;

public final class OpusToMp3Task implements Runnable {

    public final String outMp3FilePath;
    /**
     * Selects the decoder: true uses OggPcmDecoder, false uses OpusRawPcmDecoder.
     */
    public final boolean useLameEncoder;
    public final int channelCount;
    public final String inOpusFilePath;
    /**
     * When true, noise-suppression and gain-control instances are set up and stored on the owner
     * before any reading.
     */
    public final boolean enableNoiseSuppression;
    public final AudioProcessor owner;
    /**
     * Byte offset in the input where reading starts; it must be below the file length, or the task
     * aborts.
     */
    public final long startPosition;
    /**
     * Byte offset where reading stops, or 0 to read to the end of the file; a value above the file
     * length aborts the task, and a positive value also sets the progress denominator.
     */
    public final long endPosition;
    public final AudioRecordListener callback;

    public OpusToMp3Task(String outMp3FilePath, boolean useLameEncoder, int channelCount, String inOpusFilePath, boolean enableNoiseSuppression, AudioProcessor audioProcessor, long startPosition, long endPosition, AudioRecordListener audioRecordListener) {
        this.outMp3FilePath = outMp3FilePath;
        this.useLameEncoder = useLameEncoder;
        this.channelCount = channelCount;
        this.inOpusFilePath = inOpusFilePath;
        this.enableNoiseSuppression = enableNoiseSuppression;
        this.owner = audioProcessor;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.callback = audioRecordListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every Throwable from the body is rethrown unchanged through sneakyThrow, so checked
        // IOExceptions from file access escape run() even though Runnable does not declare them.
        try {
            String outMp3FilePath = this.outMp3FilePath;
            boolean useLameEncoder = this.useLameEncoder;
            int channelCount = this.channelCount;
            String inOpusFilePath = this.inOpusFilePath;
            boolean enableNoiseSuppression = this.enableNoiseSuppression;
            AudioProcessor processor = this.owner;
            long startPosition = this.startPosition;
            long endPosition = this.endPosition;
            AudioRecordListener callback = this.callback;
            Intrinsics.checkNotNullParameter(outMp3FilePath, "$outMp3FilePath");
            Intrinsics.checkNotNullParameter(inOpusFilePath, "$inOpusFilePath");
            Intrinsics.checkNotNullParameter(processor, "this$0");
            // The output's parent directories are created if missing, and any existing output file
            // is deleted before encoding.
            File outFileMp3 = new File(outMp3FilePath);
            File parentFile = outFileMp3.getParentFile();
            Intrinsics.checkNotNull(parentFile);
            if (!parentFile.exists()) {
                File parentFile2 = outFileMp3.getParentFile();
                Intrinsics.checkNotNull(parentFile2);
                parentFile2.mkdirs();
            }
            if (outFileMp3.exists()) {
                outFileMp3.delete();
            }

            AudioDecoder pcmInputStream = useLameEncoder ? new OggPcmDecoder(channelCount) : new OpusRawPcmDecoder(channelCount);

            // The chain runs from the decoder to the Mp3Encoder for its short samples, with
            // ConvertFinishListener as the next stage; the decoder is released at the end of
            // run().
            Mp3Encoder mp3Encoder = new Mp3Encoder(processor, enableNoiseSuppression, channelCount, callback);
            ((AudioDecoder) pcmInputStream.setShortOutput(mp3Encoder)).setNext(new ConvertFinishListener(callback, processor, outFileMp3));

            // Opened read-only; its length bounds startPosition and endPosition and is the default
            // progress denominator.
            RandomAccessFile videoRaf = new RandomAccessFile(inOpusFilePath, "r");
            long length = videoRaf.length();
            if (enableNoiseSuppression) {
                // Double-checked lazy creation of the shared NoiseSuppressorUtils instance under
                // the class lock.
                if (NoiseSuppressorUtils.instance == null) {
                    synchronized (NoiseSuppressorUtils.class) {
                        if (NoiseSuppressorUtils.instance == null) {
                            NoiseSuppressorUtils.instance = new NoiseSuppressorUtils(null);
                        }
                    }
                }
                NoiseSuppressorUtils noiseSuppressorUtils = NoiseSuppressorUtils.instance;
                Intrinsics.checkNotNull(noiseSuppressorUtils);
                processor.noiseSuppressor = noiseSuppressorUtils;
                Intrinsics.checkNotNull(noiseSuppressorUtils);
                // A new suppressor handle is created on every run and stored on the owner, then
                // initialised for 16000 Hz with policy 2; the return codes are only logged, not
                // checked.
                processor.nsxInst = noiseSuppressorUtils.nsxCreate();
                NoiseSuppressorUtils noiseSuppressorUtils2 = processor.noiseSuppressor;
                Intrinsics.checkNotNull(noiseSuppressorUtils2);
                int nsxInit = noiseSuppressorUtils2.nsxInit(processor.nsxInst, 16000);
                NoiseSuppressorUtils noiseSuppressorUtils3 = processor.noiseSuppressor;
                Intrinsics.checkNotNull(noiseSuppressorUtils3);
                int nexSetPolicy = noiseSuppressorUtils3.nsxSetPolicy(processor.nsxInst, 2);
                StringBuilder sb = new StringBuilder("nsxInst : ");
                sb.append(processor.nsxInst);
                sb.append("  nsxInit: ");
                sb.append(nsxInit);
                sb.append(" nexSetPolicy: ");
                sb.append(nexSetPolicy);
                Timber.i(sb.toString());
                // Gain control follows the same lazy-instance pattern; its handle is created,
                // initialised and configured with the values shown, and the results are only
                // logged.
                if (AutomaticGainControlUtils.instance == null) {
                    synchronized (AutomaticGainControlUtils.class) {
                        if (AutomaticGainControlUtils.instance == null) {
                            AutomaticGainControlUtils.instance = new AutomaticGainControlUtils(null);
                        }
                    }
                }
                AutomaticGainControlUtils automaticGainControlUtils = AutomaticGainControlUtils.instance;
                Intrinsics.checkNotNull(automaticGainControlUtils);
                processor.gainControl = automaticGainControlUtils;
                Intrinsics.checkNotNull(automaticGainControlUtils);
                processor.agcInst = automaticGainControlUtils.create();
                AutomaticGainControlUtils automaticGainControlUtils2 = processor.gainControl;
                Intrinsics.checkNotNull(automaticGainControlUtils2);
                int init = automaticGainControlUtils2.init(processor.agcInst, 0, 255, 3, 16000);
                AutomaticGainControlUtils automaticGainControlUtils3 = processor.gainControl;
                Intrinsics.checkNotNull(automaticGainControlUtils3);
                long agcInst = processor.agcInst;
                AutomaticGainControlUtils automaticGainControlUtils4 = processor.gainControl;
                Intrinsics.checkNotNull(automaticGainControlUtils4);
                int config = automaticGainControlUtils3.setConfig(agcInst, automaticGainControlUtils4.new AgcConfig((short) 3, (short) 20, true));
                StringBuilder sb2 = new StringBuilder("agcInst : ");
                sb2.append(processor.agcInst);
                sb2.append("  agcInit: ");
                sb2.append(init);
                sb2.append(" agcSetConfig: ");
                sb2.append(config);
                Timber.i(sb2.toString());
            }
            StringBuilder sb3 = new StringBuilder("fileLength=");
            sb3.append(length);
            Timber.i(sb3.toString());
            // Out-of-range request, e.g. startPosition 1000 in a 1000-byte file: the executor is
            // shut down and cleared and state -1000 is reported. Execution continues, but with a
            // null executor the setup below is skipped and the loop exits on its first check, so
            // only release and close run.
            if (startPosition >= length || endPosition > length) {
                ThreadPoolExecutor threadPoolExecutor = processor.executor;
                if (threadPoolExecutor != null) {
                    threadPoolExecutor.shutdown();
                }
                processor.executor = null;
                if (callback != null) {
                    callback.onStateChanged(-1000);
                }
            }
            ThreadPoolExecutor threadPoolExecutor2 = processor.executor;
            if (threadPoolExecutor2 != null) {
                Intrinsics.checkNotNull(threadPoolExecutor2);
                if (!threadPoolExecutor2.isShutdown()) {
                    // For a bounded range the denominator becomes the range size, e.g. start 1000
                    // and end 5000 give 4000; with endPosition 0 it stays the whole file length.
                    if (endPosition > 0) {
                        length = endPosition - startPosition;
                    }
                    // Bytes per second of 16-bit samples at 16000 Hz: mono gives 32000 and stereo
                    // 64000.
                    int bitRate = (16000 * channelCount * 16) / 8;
                    LameUtils lameUtils = LameUtils.instance;
                    // LAME is set up for the output path only while the executor is live, just
                    // before seeking to startPosition.
                    LameUtils.getInstance().init(16000, channelCount, 16000, bitRate, 7, outMp3FilePath);
                    if (callback != null) {
                        callback.onProgress(0.0d);
                    }
                    videoRaf.seek(startPosition);
                }
            }
            // Absolute position in the input file, reading starts at startPosition
            long readPos = startPosition;
            while (true) {
                // Checked before every chunk; a null or shut-down executor logs the shutdown
                // message and ends the loop.
                ThreadPoolExecutor threadPoolExecutor3 = processor.executor;
                if (threadPoolExecutor3 != null) {
                    Intrinsics.checkNotNull(threadPoolExecutor3);
                    if (!threadPoolExecutor3.isShutdown()) {
                        byte[] buffer = new byte[channelCount * 80];
                        int read = videoRaf.read(buffer);
                        if (read > 0) {
                            StringBuilder sb4 = new StringBuilder("readPosition:");
                            sb4.append(videoRaf.getFilePointer());
                            Timber.d(sb4.toString());
                            try {
                                // A full chunk is fed directly at its absolute offset. A short
                                // final read is first copied into an exact-size array, e.g. 30
                                // bytes read into an 80-byte buffer drops the trailing 50.
                                if (read == buffer.length) {
                                    pcmInputStream.feed(buffer, readPos);
                                } else {
                                    // Short tail packet: keep only the bytes actually read
                                    Collection tailBytes = ArraysKt.dropLast(buffer, buffer.length - read);
                                    Intrinsics.checkNotNullParameter(tailBytes, "<this>");
                                    int size = tailBytes.size();
                                    byte[] tailBuffer = new byte[size];
                                    Iterator iterator = tailBytes.iterator();
                                    int index = 0;
                                    while (iterator.hasNext()) {
                                        tailBuffer[index] = ((Number) iterator.next()).byteValue();
                                        index++;
                                    }
                                    Timber.d("尾包： " + size);
                                    pcmInputStream.feed(tailBuffer, readPos);
                                }
                            } catch (Exception e) {
                                // Feed errors are logged and skipped; the position still advances,
                                // so reading goes on with the next chunk.
                                StringBuilder sb5 = new StringBuilder("receiveVoiceData ");
                                sb5.append(e);
                                Timber.e(sb5.toString());
                            }
                            readPos += (long) read;
                            StringBuilder sb6 = new StringBuilder("readPos:");
                            sb6.append(readPos);
                            Timber.d(sb6.toString());
                            // Percentage of the range consumed, e.g. start 0, denominator 800 and
                            // readPos 160 give 20.0.
                            double progress = ((((double) (readPos - startPosition)) / ((double) length)) * 100.0d);
                            if (callback != null) {
                                callback.onProgress(progress);
                            }
                            // The end is tested only after whole chunks, so reading can pass
                            // endPosition; with end 100 and 80-byte chunks, the loop stops at
                            // readPos 160.
                            if (endPosition != 0 && 1 <= endPosition && endPosition <= readPos) {
                                Timber.i("read end break");
                                break;
                            }
                            continue;
                        }
                        // A read of zero or -1 means end of file.
                        break;
                    }
                }
                Timber.i("convertOpusToMp3 shutdown break");
                break;
            }
            // After the loop exits normally, the decoder is released and the file is closed; a
            // close failure is only logged.
            pcmInputStream.release(1);
            try {
                videoRaf.close();
            } catch (Exception ex) {
                Timber.e(ex);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from run() without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original throwable
        // propagates as is. The declared return value is never produced; it only lets callers
        // write throw.
        throw (T) thrown;
    }
}
