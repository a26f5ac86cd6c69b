/*
 * DispatchRunnable is a Runnable that carries one target object and an integer code, and run()
 * uses the code to choose which action to perform on that target. Each public constructor accepts
 * one target class and fixes the matching code, so callers choose the action only through the type
 * of the argument they pass. The actions include UI steps such as menu invalidation, the soft
 * keyboard, fades and animations, and recreating an activity with a fallback path below API 28.
 * Others decode recorded audio for buffering or playback, persist a list of strings through an
 * editor, and assemble an app-start trace metric. Both fields are fixed at construction, and each
 * run() call works only on that one target.
 */
package androidx.activity

import timber.log.Timber

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import agent.CustomerCheckTask
import app.ble2.BleAgentImpl
import codec.AudioDecoder
import app.audio.pcm.OggPcmDecoder
import app.audio.pcm.OpusRawPcmDecoder
import app.audio.pcm.WavPcmDecoder
import permission.PermissionFragment
import permission.PermissionUtils
import playback.AudioPlayer
import playback.PlayerCallback
import com.zenlero.nicebuild.android.nicebuild.util.log.Logger2
import task.PendingTask
import verify.CustomerVerifier
import app.audio.AudioFileBuffer
import app.audio.SyncCallback
import com.zenlero.nicebuild.android.nicebuild.component.snack.TopSnack
import com.zenlero.nicebuild.android.nicebuild.util.external.AutomaticGainControlUtils
import com.zenlero.nicebuild.android.nicebuild.util.external.NoiseSuppressorUtils
import com.zenlero.nicebuild.android.nicebuild.util.manager.BluetoothDeviceSearchManager
import com.zenlero.nicebuild.android.nicebuild.util.manager.RecorderManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Constants.TraceNames
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.i_2
import com.permissionx.guolindev.request.InvisibleFragment
import com.torsatec.penblesdk.entity.BleFile
import com.torsatec.penblesdk.entity.BluetoothStatus
import kotlin.jvm.internal.Ref
import va.c0_2
import va.k0_2
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.messaging.android.internal.conversationslistscreen.list.ConversationsListView
import zendesk.ui.android.common.button.ButtonView
import zendesk.ui.android.conversation.receipt.MessageReceiptView
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.RandomAccessFile

// Runs one of several deferred actions on target; type selects the action.
class DispatchRunnable private constructor(
    val type: Int,
    val target: Any
) : Runnable {

    /**
     * Every secondary constructor here fixes the code that the when branch in run() matches. For
     * example, passing an af.a_2 yields code 17, so run() casts the target back and invokes it.
     */
    constructor(callback: af.a_2) : this(17, callback)

    constructor(activity: Activity) : this(4, activity)

    /**
     * EditText extends TextView, so an EditText argument selects code 16 and opens the keyboard.
     * The same view typed as TextView would select code 24 and only be made visible.
     */
    constructor(editText: EditText) : this(16, editText)

    constructor(imageView: ImageView) : this(23, imageView)

    constructor(textView: TextView) : this(24, textView)

    /**
     * Kotlin picks the most specific overload. An argument typed as ComponentActivity therefore
     * gets code 0 and only invalidates the menu, while one typed as a plain Activity gets code 4
     * and is recreated.
     */
    constructor(activity: ComponentActivity) : this(0, activity)

    constructor(reporter: h_2) : this(1, reporter)

    constructor(toolbar: Toolbar) : this(2, toolbar)

    constructor(pendingTask: PendingTask) : this(10, pendingTask)

    constructor(snack: TopSnack) : this(6, snack)

    constructor(handler: BluetoothDeviceSearchManager.SearchHandler) : this(8, handler)

    constructor(installations: com.google.firebase.installations.a_2) : this(11, installations)

    constructor(trace: AppStartTrace) : this(14, trace)

    constructor(fragment: PermissionFragment) : this(15, fragment)

    constructor(fileBuffer: AudioFileBuffer) : this(7, fileBuffer)

    constructor(bleAgent: BleAgentImpl) : this(19, bleAgent)

    constructor(animatable: l1.d_2) : this(25, animatable)

    constructor(player: AudioPlayer) : this(9, player)

    constructor(queue: c0_2) : this(12, queue)

    constructor(request: k0_2.a_2) : this(13, request)

    constructor(checkTask: CustomerCheckTask) : this(18, checkTask)

    constructor(messageLogView: MessageLogView) : this(20, messageLogView)

    constructor(conversationsListView: ConversationsListView) : this(21, conversationsListView)

    constructor(buttonView: ButtonView) : this(22, buttonView)

    /**
     * Each branch casts target back to the class its constructor accepted. The casts hold because
     * the private constructor can be reached only through the typed constructors above.
     */
    override fun run() {
        when(type) {
            0 -> {
                (target as ComponentActivity).invalidateMenu()
            }
            1 -> {
                h_2.a(target as h_2)
            }
            2 -> {
                (target as Toolbar).o()
            }
            // Code 4 recreates the activity unless it is already finishing. On API 28 and later
            // this is a direct recreate(). Below that, a relaunch path is attempted first, and
            // recreate() is the fallback.
            4 -> {
                val activity = target as Activity
                val compatValue = y.a_2.c
                if (!activity.isFinishing) {
                    val threadClass = y.i_2.a
                    // done starts at 1 and is set to 0 on every branch where the relaunch path
                    // could not finish. The check at the end then falls back to recreate(). For
                    // example, if the value read for token is null, done becomes 0 and recreate()
                    // runs.
                    var done = 1
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        activity.recreate()
                    } else if ((!y.i_2.a() || y.i_2.f != null) && (y.i_2.e != null || y.i_2.d != null)) {
                        try {
                            val token = y.i_2.c.get(activity)
                            if (token != null) {
                                val activityThread = y.i_2.b.get(activity)
                                if (activityThread != null) {
                                    val application = activity.application
                                    val callbacks = y.i_2.a_2(activity)
                                    // The lifecycle callbacks are registered before the relaunch
                                    // so they can observe it. The post on y.i_2.g queues y.f_2
                                    // with the same callbacks and token.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    y.i_2.g.post(y.f_2(callbacks, token))
                                    try {
                                        if (y.i_2.a()) {
                                            val relaunch = y.i_2.f
                                            // The nine arguments are positional. In order they are
                                            // the token, two nulls, 0, false, two nulls, false and
                                            // false. Their order must match the parameter list of
                                            // the invoked method.
                                            val args = arrayOfNulls<Any>(9)
                                            args[0] = token
                                            args[1] = null
                                            args[2] = null
                                            args[3] = 0
                                            val falseValue = false
                                            args[4] = falseValue
                                            args[5] = null
                                            args[6] = null
                                            args[7] = falseValue
                                            args[8] = falseValue
                                            relaunch.invoke(activityThread, *args)
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // The finally block queues y.g_2 with the application and
                                        // callbacks even if invoke throws. If invoke does throw,
                                        // the catch below sets done to 0, and the activity is then
                                        // recreated directly.
                                        y.i_2.g.post(y.g_2(application, callbacks))
                                    }
                                } else {
                                    done = 0
                                }
                            } else {
                                done = 0
                            }
                        } catch (e: Throwable) {
                            done = 0
                        }
                    } else {
                        done = 0
                    }
                    if (done == 0) {
                        activity.recreate()
                    }
                }
            }
            // Code 5 holds the lock on tracker and then on tracker.h, in that nested order. While
            // holding both, it clears tracker.f, fills h.b with false and sets h.d to true, so
            // other threads never see these fields half reset.
            5 -> {
                val tracker = target as androidx.room.b_2
                synchronized(tracker) {
                    tracker.f = false
                    val observed = tracker.h
                    synchronized(observed) {
                        observed.b.fill(false)
                        observed.d = true
                    }
                }
            }
            6 -> {
                val snack = target as TopSnack
                val flag = TopSnack.DEFAULT_FLAG
                snack.hide(false)
            }
            // Code 7 decodes the whole record file into fileBuffer. The decoder is chosen as
            // follows: isScene4 selects the WAV decoder, otherwise isOggAudio selects the Ogg
            // decoder, and anything else uses the raw Opus decoder. The channel count comes from
            // audioChannelCount.
            7 -> {
                var offset = 0L
                val fileBuffer = target as AudioFileBuffer
                fileBuffer.buffer.clear()
                val channels = fileBuffer.recordFiles!!.audioChannelCount
                val decoder: AudioDecoder = if (fileBuffer.recordFiles!!.isScene4) WavPcmDecoder(true) else if (fileBuffer.recordFiles!!.isOggAudio) OggPcmDecoder(channels) else OpusRawPcmDecoder(channels)
                decoder.setShortOutput(SyncCallback(fileBuffer, channels))
                // The loop ends in any of these cases: the executor is gone or shut down, the file
                // is missing, read returns zero, negative or fails, or feed throws. Only a
                // successful feed reaches continue.
                while (true) {
                    val executor = fileBuffer.executor
                    if (executor == null || executor.isShutdown) {
                        Timber.wtf("execute ing shutdown break")
                        break
                    }
                    // Each chunk is channelCount times 80 bytes. For example, 2 channels give a
                    // 160-byte read.
                    val bs = ByteArray(fileBuffer.recordFiles!!.channelCount * 80)
                    // The streams are opened only when either field is null. An existing pair is
                    // reused as it stands, so reading resumes from that stream's current position.
                    if (fileBuffer.fileInput == null || fileBuffer.bufferedInput == null) {
                        val file = File(fileBuffer.recordFiles!!.filePath)
                        if (!file.exists()) {
                            Timber.wtf("file not exists break :" + fileBuffer.recordFiles!!.filePath)
                            break
                        }
                        fileBuffer.fileInput = FileInputStream(file)
                        fileBuffer.bufferedInput = BufferedInputStream(fileBuffer.fileInput!!, fileBuffer.recordFiles!!.channelCount * 80)
                    }
                    val read: Int = try {
                        fileBuffer.bufferedInput!!.read(bs)
                    } catch (e: Exception) {
                        Timber.e("bufferedInputStream.read has error", e)
                        -1
                    }
                    if (read <= 0) {
                        break
                    }
                    try {
                        decoder.feed(bs, offset)
                        // offset counts the bytes consumed so far and is advanced only after feed
                        // succeeds. For example, after two full 160-byte reads it stands at 320.
                        offset += read.toLong()
                        continue
                    } catch (e: Exception) {
                        Timber.e("receiveVoiceData", e)
                    }
                    break
                }
                // The decoder is released on every exit from the loop. Saving the samples and
                // calling onEnd happen only if the executor is still running, while finish() is
                // always called.
                decoder.release(1)
                val executor = fileBuffer.executor
                if (executor != null && !executor.isShutdown) {
                    // The samples are copied into a new list before iterating. They are then
                    // written as one comma-separated line that replaces the file's contents. For
                    // example, samples 1.5 and 2.0 become "1.5,2.0". Write errors are only
                    // printed, and onEnd still runs.
                    if (fileBuffer.buffering && fileBuffer.samples.isNotEmpty()) {
                        Timber.wtf("get lrc result size:" + fileBuffer.samples.size)
                        val dbPath = fileBuffer.recordFiles!!.audioDbPath
                        val dbList = fileBuffer.samples
                        val file = File(dbPath)
                        val parentFile = file.parentFile
                        if (!parentFile.exists()) {
                            parentFile.mkdirs()
                        }
                        try {
                            if (!file.exists()) {
                                file.createNewFile()
                            }
                            val list = ArrayList<Double>()
                            list.addAll(dbList)
                            var joined = ""
                            for (number in list) {
                                val doubleValue = number.toDouble()
                                if (joined.isNotEmpty()) {
                                    joined += ","
                                }
                                joined = "" + joined + doubleValue
                            }
                            file.writeText(joined)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    fileBuffer.listener?.onEnd()
                }
                fileBuffer.finish()
            }
            // Code 8 drops any queued message with what 1000 on the handler. It then clears the
            // scanning flag on the RecorderManager singleton.
            8 -> {
                val handler = target as BluetoothDeviceSearchManager.SearchHandler
                val defaultValue = BluetoothDeviceSearchManager.SearchHandler.defaultValue
                Timber.i("停止搜索设备")
                if (handler.hasMessages(1000)) {
                    handler.removeMessages(1000)
                }
                RecorderManager.getInstance().setScanning(false)
            }
            // Code 9 plays the record file. -19 is the value of
            // Process.THREAD_PRIORITY_URGENT_AUDIO. If the file does not exist, nothing else
            // happens.
            9 -> {
                val player = target as AudioPlayer
                Process.setThreadPriority(-19)
                val ref = Ref.ObjectRef<Any?>()
                val file = File(player.recordFiles.filePath)
                if (file.exists()) {
                    val decoder: AudioDecoder = if (player.recordFiles.isScene4) WavPcmDecoder(false) else {
                        if (player.recordFiles.isOggAudio) OggPcmDecoder(player.recordFiles.channelCount) else OpusRawPcmDecoder(player.recordFiles.channelCount)
                    }
                    decoder.setShortOutput(PlayerCallback(player, ref, 0)).setNext(PlayerCallback(player, ref, 1))
                    val bs = ByteArray(player.recordFiles.channelCount * 80)
                    val randomAccessFile = RandomAccessFile(file, "r")
                    // Files flagged isAudioNoNsAgc get a noise-suppression instance and a
                    // gain-control instance. Each helper singleton is created with double-checked
                    // locking. The init and config results are only logged, and playback continues
                    // whatever they return.
                    if (player.recordFiles.isAudioNoNsAgc) {
                        if (NoiseSuppressorUtils.instance == null) {
                            synchronized(NoiseSuppressorUtils::class.java) {
                                if (NoiseSuppressorUtils.instance == null) {
                                    NoiseSuppressorUtils.instance = NoiseSuppressorUtils()
                                }
                            }
                        }
                        player.noiseSuppressor = NoiseSuppressorUtils.instance!!
                        player.nsxInstance = player.noiseSuppressor!!.nsxCreate()
                        val nsxInit = player.noiseSuppressor!!.nsxInit(player.nsxInstance, 16000)
                        val nsxSetPolicy = player.noiseSuppressor!!.nsxSetPolicy(player.nsxInstance, 2)
                        Timber.i("nsxInst : " + player.nsxInstance + "  nsxInit: " + nsxInit + " nexSetPolicy: " + nsxSetPolicy)
                        if (AutomaticGainControlUtils.instance == null) {
                            synchronized(AutomaticGainControlUtils::class.java) {
                                if (AutomaticGainControlUtils.instance == null) {
                                    AutomaticGainControlUtils.instance = AutomaticGainControlUtils()
                                }
                            }
                        }
                        player.agc = AutomaticGainControlUtils.instance!!
                        player.agcInstance = player.agc!!.create()
                        val agcInit = player.agc!!.init(player.agcInstance, 0, 255, 3, 16000)
                        val agcSetConfig = player.agc!!.setConfig(player.agcInstance, player.agc!!.AgcConfig(3.toShort(), 20.toShort(), true))
                        Timber.i("agcInst : " + player.agcInstance + "  agcInit: " + agcInit + " agcSetConfig: " + agcSetConfig)
                    }
                    player.playbackPosition = 0L
                    System.currentTimeMillis()
                    // use() closes the file when the loop ends, including when an exception is
                    // thrown.
                    randomAccessFile.use {
                        while (true) {
                            val executor = player.executor
                            if (!(executor == null || executor.isShutdown)) {
                                val seekPosition = player.seekTo
                                // A seekTo of 0 or more is a pending seek request. It moves the
                                // file pointer and the playback position, then resets seekTo to -1
                                // so it is applied once. For example, seekTo 3200 leaves the
                                // pointer and the position at 3200.
                                if (seekPosition >= 0L) {
                                    randomAccessFile.seek(seekPosition)
                                    player.playbackPosition = player.seekTo
                                    player.seekTo = -1L
                                }
                                val read = randomAccessFile.read(bs)
                                // At end of file the decoder is flushed before the loop stops, so
                                // its buffered data is still delivered.
                                if (read <= 0) {
                                    decoder.flush()
                                    break
                                }
                                try {
                                    // A short final read is copied to its exact length so that the
                                    // decoder never sees leftover bytes from an earlier chunk. For
                                    // example, with one channel the chunk is 80 bytes, and a read
                                    // of 50 bytes feeds a 50-byte copy.
                                    if (read == player.recordFiles.channelCount * 80) {
                                        decoder.feed(bs, player.playbackPosition)
                                    } else {
                                        val partial = bs.copyOf(read)
                                        decoder.feed(partial, player.playbackPosition)
                                    }
                                } catch (e: Exception) {
                                    Timber.e("receiveVoiceData $e")
                                    break
                                }
                                player.playbackPosition += read.toLong()
                                val position = player.playbackPosition
                                // The position is reported only when no new seek arrived during
                                // this pass. BleFile.c turns the byte position, the channel count
                                // and the format flags into the played time.
                                if (player.seekTo < 0L) {
                                    val playedTime = BleFile.c(position, player.recordFiles.channelCount, player.recordFiles.isOggAudio, player.recordFiles.isScene4)
                                    val listener = player.listener
                                    listener?.onPosition(player.recordFiles, playedTime)
                                }
                            } else {
                                break
                            }
                        }
                    }
                    // The decoder is released 160 ms after the file loop ends.
                    Thread.sleep(160L)
                    decoder.release(1)
                }
            }
            // Code 10 wraps the pending task in y.b_2 and hands it to the task's own dispatcher.
            10 -> {
                val pendingTask = target as PendingTask
                pendingTask.dispatcher.dispatch(y.b_2(pendingTask))
            }
            11 -> {
                val installations = target as com.google.firebase.installations.a_2
                val lock = com.google.firebase.installations.a_2.m
                installations.b(false)
            }
            12 -> {
                persistJoinedList()
            }
            // Code 13 logs the intent action of the request as taking too long, then calls
            // request.a().
            13 -> {
                val request = target as k0_2.a_2
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.a.action + " App may get closed.")
                request.a()
            }
            14 -> {
                val trace = target as AppStartTrace
                val z = AppStartTrace.z

                // The root trace covers timers s through v. Three subtraces, for onCreate, onStart
                // and onResume, chain the timers pairwise: s to t, t to u, and u to v.
                val builder = i_2.T()
                builder.u(TraceNames.APP_START_TRACE_NAME.toString())
                builder.s(trace.s.n)
                builder.t(trace.s.b(trace.v))
                // The capacity of 3 matches the three subtraces added below.
                val arrayList = ArrayList<i_2>(3)
                var subtrace = i_2.T()
                subtrace.u(TraceNames.ON_CREATE_TRACE_NAME.toString())
                subtrace.s(trace.s.n)
                subtrace.t(trace.s.b(trace.t))
                arrayList.add(subtrace.n())
                subtrace = i_2.T()
                subtrace.u(TraceNames.ON_START_TRACE_NAME.toString())
                subtrace.s(trace.t.n)
                subtrace.t(trace.t.b(trace.u))
                arrayList.add(subtrace.n())
                subtrace = i_2.T()
                subtrace.u(TraceNames.ON_RESUME_TRACE_NAME.toString())
                subtrace.s(trace.u.n)
                subtrace.t(trace.u.b(trace.v))
                arrayList.add(subtrace.n())
                // p() is called on the builder before each of the E and G calls, which attach the
                // subtrace list and the session to builder.o.
                builder.p()
                i_2.E(builder.o, arrayList)
                val session = trace.w.a()
                builder.p()
                i_2.G(builder.o, session)


                val transportManager = trace.o
                val metric = builder.n()
                val state = ApplicationProcessState.FOREGROUND_BACKGROUND
                // The finished metric is submitted with state FOREGROUND_BACKGROUND to the
                // executor v of the transport manager, so it is not sent on the calling thread.
                transportManager.v.execute(androidx.emoji2.text.f_2(transportManager, metric, state))
            }
            // Code 15 acts only while the fragment has an activity. It reports the permission
            // result to the static listener, and then clears the listener so it fires once. The
            // fragment is removed with commitAllowingStateLoss so that the removal also works
            // after state has been saved. If there is no activity, nothing runs and the listener
            // is kept.
            15 -> {
                val fragment = target as PermissionFragment
                val currentListener = PermissionFragment.stateListener
                val activity = fragment.activity
                if (activity != null) {
                    val granted = PermissionUtils.hasPermission(activity)
                    val s = "PermissionFragment onActivityResult: $granted"
                    PermissionFragment.stateListener?.onStateChanged(granted)
                    PermissionFragment.stateListener = null
                    fragment.fragmentManager!!.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
            }
            // Code 16 asks the input method service to show the keyboard for this field with flags
            // 0. It does nothing when the service lookup returns null.
            16 -> {
                val editText = target as EditText
                val systemService = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                if (systemService != null) {
                    systemService.showSoftInput(editText, 0)
                }
            }
            17 -> {
                val callback = target as af.a_2
                val z = InvisibleFragment.z
                callback.invoke()
            }
            // Code 18 verifies the task's customer id with its app context. Only a failure is
            // logged.
            18 -> {
                val checkTask = target as CustomerCheckTask
                val verified = CustomerVerifier.getInstance().verify(checkTask.appContext, checkTask.customerId)
                if (!verified) {
                    Logger2.warn("CyleRix", "!!!checkCustomer fail :" + checkTask.customerId)
                }
            }
            // Code 19 reports the current device as CONNECTED to the agent's listener. Any
            // exception from the listener is logged together with syncTimeCount.
            19 -> {
                val bleAgent = target as BleAgentImpl
                try {
                    bleAgent.listener.onStatusChanged(bleAgent.currentDevice(), BluetoothStatus.CONNECTED)
                } catch (e: Exception) {
                    Logger2.error("BleAgentImpl", e, "syncTime-" + bleAgent.syncTimeCount)
                }
            }
            // Codes 20 and 21 call the views' static render lambda helpers, passing the view as
            // the argument.
            20 -> {
                MessageLogView.`render$lambda$4$lambda$3`(target as MessageLogView)
            }
            21 -> {
                ConversationsListView.`render$lambda$0`(target as ConversationsListView)
            }
            // Code 22 starts the button's animatable F only when it is set.
            22 -> {
                val buttonView = target as ButtonView
                val animatable = buttonView.F
                if (animatable != null) {
                    animatable.start()
                }
            }
            // Code 23 fades the image to full opacity after a 100 ms delay, over 200 ms, with a
            // linear interpolator.
            23 -> {
                val imageView = target as ImageView
                val r = MessageReceiptView.r
                imageView.animate().alpha(1.0f).setStartDelay(100).setDuration(200).setInterpolator(LinearInterpolator()).start()
            }
            24 -> {
                val textView = target as TextView
                val r = MessageReceiptView.r
                textView.visibility = View.VISIBLE
            }
            else -> {
                (target as l1.d_2).start()
            }
        }
    }

    /**
     * The lock on queue.d is held while the entries are joined and the editor commits, so other
     * code that synchronizes on queue.d cannot change the list part-way through. Each entry is
     * followed by the separator queue.c, and the result is stored under key queue.b. For example,
     * entries a and b with separator "," are saved as "a,b,". An empty list is saved as an empty
     * string.
     */
    private fun persistJoinedList() {
        val queue = target as c0_2
        synchronized(queue.d) {
            val editor = queue.a.edit()
            val key = queue.b
            val builder = StringBuilder()
            for (s in queue.d) {
                builder.append(s)
                builder.append(queue.c)
            }
            editor.putString(key, builder.toString()).commit()
        }
    }
}
