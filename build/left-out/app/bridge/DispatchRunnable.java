// Left out of the build: the blocks of DispatchRunnable that only the libraries' own code used (library-internal
// cases of an R8 lambda group, their constructors and imports), as the first commit had them. They reach
// the libraries' internals under renamed names; the library jars hold and run this code. Not compiled.

// first commit, src/main/java/app/bridge/DispatchRunnable.java lines 3-7
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;

// first commit, src/main/java/app/bridge/DispatchRunnable.java lines 10-14
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;

import app.image.loading.CompletionCallback;

// first commit, src/main/java/app/bridge/DispatchRunnable.java lines 90-113
    public DispatchRunnable(FragmentStrictMode.Policy policy, Violation violation) {
        this.kind = 1;
        this.target = policy;
        this.argument = violation;
    }

    public DispatchRunnable(DispatchQueue dispatchQueue, Runnable runnable) {
        this.kind = 3;
        this.target = dispatchQueue;
        this.argument = runnable;
    }

    public DispatchRunnable(TypefaceLoader.Callback callback, Typeface typeface) {
        this.kind = 0;
        this.target = callback;
        this.argument = typeface;
    }

    public DispatchRunnable(FloatHolder.Callback callback, FloatHolder floatHolder) {
        this.kind = 15;
        this.target = callback;
        this.argument = floatHolder;
    }


// first commit, src/main/java/app/bridge/DispatchRunnable.java lines 120-149
    public DispatchRunnable(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.kind = 7;
        this.target = jobInfoSchedulerService;
        this.argument = jobParameters;
    }

    public DispatchRunnable(Trace trace, Record record) {
        this.kind = 14;
        this.target = trace;
        this.argument = record;
    }

    public DispatchRunnable(DownloadProgress downloadProgress, Chunk chunk) {
        this.kind = 5;
        this.target = downloadProgress;
        this.argument = chunk;
    }

    public DispatchRunnable(String name, Violation violation) {
        this.kind = 2;
        this.target = name;
        this.argument = violation;
    }

    public DispatchRunnable(Map.Entry entry, Event event) {
        this.kind = 10;
        this.target = entry;
        this.argument = event;
    }


// first commit, src/main/java/app/bridge/DispatchRunnable.java lines 214-238
    public DispatchRunnable(DataCallback dataCallback, Deferred deferred) {
        this.kind = 8;
        this.target = dataCallback;
        this.argument = deferred;
    }

    public DispatchRunnable(PendingValues pendingValues, Deferred deferred) {
        this.kind = 9;
        this.target = pendingValues;
        this.argument = deferred;
    }

    public DispatchRunnable(IntentReceiver intentReceiver, Intent intent) {
        this.kind = 11;
        this.target = intentReceiver;
        this.argument = intent;
    }

    public DispatchRunnable(BitmapSource bitmapSource, ImageRequest imageRequest) {
        this.kind = 12;
        this.target = bitmapSource;
        this.argument = imageRequest;
    }

    public DispatchRunnable(ClientListenerHolder clientListenerHolder, DeviceMessage deviceMessage, CompletionCallback completionCallback) {

// first commit, src/main/java/app/bridge/DispatchRunnable.java lines 262-267
    public DispatchRunnable(PerfSettings perfSettings, Context context) {
        this.kind = 13;
        this.target = perfSettings;
        this.argument = context;
    }


// first commit, src/main/java/app/bridge/DispatchRunnable.java lines 311-319
            case 5:
                DownloadProgress downloadProgress = (DownloadProgress) this.target;
                Chunk chunk = (Chunk) this.argument;
                Intrinsics.checkNotNullParameter(downloadProgress, "this$0");
                Intrinsics.checkNotNullParameter(chunk, "this$1");
                // downloaded and contentLength() are read now. If the download advanced after this
                // task was posted, the listener sees the newer total alongside this chunk's size.
                downloadProgress.listener.onProgress(downloadProgress.downloaded, chunk.size, downloadProgress.contentLength());
                return;

// first commit, src/main/java/app/bridge/DispatchRunnable.java lines 362-450
                searchHandler.outer.sleepCount = 1;
                return;
            case 7:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                int schedulerValue = JobInfoSchedulerService.n;
                // false tells JobScheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 8:
                DataCallback dataCallback = (DataCallback) this.target;
                Deferred deferred = (Deferred) this.argument;
                // The value may be supplied only once. Anything other than Sentinel.UNSET means
                // provide() already ran, and this throws.
                if (dataCallback.value != Sentinel.UNSET) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Completer completer;
                // Reading the completer, clearing it and storing the value happen as one step
                // under the callback's lock.
                synchronized (dataCallback) {
                    completer = dataCallback.completer;
                    dataCallback.completer = null;
                    dataCallback.value = deferred;
                }
                // complete() runs after the lock is released, so code it triggers does not run
                // while holding the callback's monitor.
                completer.complete(deferred);
                return;
            case 9:
                PendingValues pendingValues = (PendingValues) this.target;
                Deferred deferred2 = (Deferred) this.argument;
                // Under the lock, a null values list means results are not being collected yet, so
                // the deferred itself is queued. Once the list exists, its get() result is added
                // directly, and get() runs while the lock is held.
                synchronized (pendingValues) {
                    if (pendingValues.values == null) {
                        pendingValues.pending.add(deferred2);
                    } else {
                        pendingValues.values.add(deferred2.get());
                    }
                }
                return;
            case 10:
                Map.Entry entry = (Map.Entry) this.target;
                Event event = (Event) this.argument;
                ((Listener) entry.getKey()).onEvent(event);
                return;
            case 11:
                ((IntentReceiver) this.target).handle((Intent) this.argument);
                return;
            case 12:
                BitmapSource bitmapSource = (BitmapSource) this.target;
                ImageRequest imageRequest = (ImageRequest) this.argument;
                // decode() runs on the thread executing this task. Any Exception from decode() or
                // from onSuccess() itself goes to onFailure(), so a throwing onSuccess() is
                // followed by an onFailure() call. Errors propagate.
                Objects.requireNonNull(bitmapSource);
                try {
                    imageRequest.callback.onSuccess(bitmapSource.decode());
                    return;
                } catch (Exception e) {
                    imageRequest.callback.onFailure(e);
                    return;
                }
            case 13:
                PerfSettings perfSettings = (PerfSettings) this.target;
                Context context = (Context) this.argument;
                // Opens the preferences at most once. An existing prefs object or a null context
                // leaves the field unchanged.
                if (perfSettings.prefs == null && context != null) {
                    // Mode 0 is Context.MODE_PRIVATE.
                    perfSettings.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0);
                    return;
                }
                return;
            case 14:
                Trace trace = (Trace) this.target;
                Record record = (Record) this.argument;
                Tag tag = Trace.DEFAULT;
                Objects.requireNonNull(trace);
                trace.record(record.first, record.second);
                return;
            case 15:
                FloatHolder.Callback callback = (FloatHolder.Callback) this.target;
                FloatHolder floatHolder = (FloatHolder) this.argument;
                Intrinsics.checkNotNullParameter(callback, "$callback");
                Intrinsics.checkNotNullParameter(floatHolder, "this$0");
                callback.onValue(floatHolder.value());
