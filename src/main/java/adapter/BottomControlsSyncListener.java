/*
 * Routes values from RxJava streams into a BottomControlsFragment: the kind fixed at construction
 * decides how accept casts the emitted object and which fragment call it makes. Kinds 0 and 4 set
 * the fragment's flag and upload-flag subjects to true, and kinds 7 and 3 set them back to false
 * after acting on the value. Kinds 1 and 6 pass sync state, progress and file lists to the
 * companion's handleSyncState and the sync adapter. Kinds 2 and 7 dispatch per-mode actions to the
 * view model. Each kind expects a fixed shape of Pair or Triple, and any other shape fails with a
 * cast error.
 */
package adapter;

import timber.log.Timber;

import io.reactivex.functions.Consumer;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenlero.nicebuild.android.nicebuild.dashboard.file.BottomControlsFragment;
import com.zenlero.nicebuild.android.nicebuild.dashboard.file.FileFragment;
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncMode;
import com.zenlero.nicebuild.android.nicebuild.dataSource.sync.SyncState;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import kotlin.Pair;
import kotlin.Triple;

public final class BottomControlsSyncListener implements Consumer {
    /**
     * Values 0 to 7 each have their own branch in accept, and any other value reaches the branch
     * that checks for PAUSE_SYNC, because that branch sits behind the test i != 7.
     */
    public final int kind;
    public final BottomControlsFragment fragment;

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        if (i != 0) {
            FileFragment fileFragment = null;
            if (i == 1) {
                BottomControlsFragment bottomControlsFragment = this.fragment;
                // Expects a Pair of two Pairs: the first is the sync state pair and the second is
                // passed through unchanged as the last argument. The count argument is 0 because
                // this stream carries no list.
                Pair pair = (Pair) obj;
                Timber.d("同步状态和上传文件进度 " + pair);
                Object first = pair.getFirst();
                Pair pair2 = (Pair) first;
                Object second = pair.getSecond();
                BottomControlsFragment.Companion.handleSyncState(bottomControlsFragment, pair2, 0, (Pair) second);
            } else if (i == 2) {
                BottomControlsFragment bottomControlsFragment2 = this.fragment;
                // Expects Pair(Triple(int, Boolean, Boolean), Pair(SyncState, SyncMode)). Nothing
                // is dispatched or emitted unless the Triple's third value is true.
                Pair pair3 = (Pair) obj;
                Timber.d("总同步状态 " + pair3.getSecond() + "  当前点击的位置 " + ((Triple) pair3.getFirst()).getFirst() + " 是否需要继续同步 " + ((Triple) pair3.getFirst()).getSecond());
                Object second2 = pair3.getSecond();
                Pair pair4 = (Pair) second2;
                int intValue = ((Number) ((Triple) pair3.getFirst()).getFirst()).intValue();
                boolean booleanValue = ((Boolean) ((Triple) pair3.getFirst()).getSecond()).booleanValue();
                if (((Boolean) ((Triple) pair3.getFirst()).getThird()).booleanValue()) {
                    switch ((SyncMode) pair4.getSecond()) {
                        case BLUETOOTH:
                            // The middle argument is true only when the state is SYNCING or
                            // PAUSE_SYNC and the Triple's second value is true. For example,
                            // PAUSE_SYNC with true gives true, SYNCING with false gives false, and
                            // any other state gives false. The same expression is repeated in all
                            // four cases.
                            bottomControlsFragment2.getViewModel().dispatch(new SyncAction.ToggleBluetoothSyncFilesLogic(intValue, ((pair4.getFirst() != SyncState.SYNCING && pair4.getFirst() != SyncState.PAUSE_SYNC) || !booleanValue) ? false : true, booleanValue));
                            break;
                        case WIFI:
                            bottomControlsFragment2.getViewModel().dispatch(new SyncAction.ToggleWiFiSyncFilesLogic(intValue, ((pair4.getFirst() != SyncState.SYNCING && pair4.getFirst() != SyncState.PAUSE_SYNC) || !booleanValue) ? false : true, booleanValue));
                            break;
                        case DOWNLOAD:
                            bottomControlsFragment2.getViewModel().dispatch(new SyncAction.ToggleDownloadFilesLogic(intValue, ((pair4.getFirst() != SyncState.SYNCING && pair4.getFirst() != SyncState.PAUSE_SYNC) || !booleanValue) ? false : true, booleanValue));
                            break;
                        case UPLOAD:
                            bottomControlsFragment2.getViewModel().dispatch(new SyncAction.ToggleUploadFilesLogic(intValue, ((pair4.getFirst() != SyncState.SYNCING && pair4.getFirst() != SyncState.PAUSE_SYNC) || !booleanValue) ? false : true, booleanValue));
                            break;
                        // A mode without a case dispatches nothing, but emitListVisibility below
                        // still runs with the same index and flag.
                        default:
                            break;
                    }
                    bottomControlsFragment2.emitListVisibility(intValue, booleanValue, false);
                }
            } else if (i == 3) {
                BottomControlsFragment bottomControlsFragment3 = this.fragment;
                // Expects Pair(Boolean, Integer), where the Integer is a BottomSheetBehavior state
                // (3 is expanded, 4 is collapsed). A click collapses an expanded sheet and expands
                // a collapsed one, and leaves any other state alone.
                Pair pair5 = (Pair) obj;
                Timber.d("是否点击 " + pair5.getFirst() + " 底页状态 " + pair5.getSecond());
                Object first2 = pair5.getFirst();
                boolean booleanValue2 = ((Boolean) first2).booleanValue();
                Object second3 = pair5.getSecond();
                int intValue2 = ((Number) second3).intValue();
                if (booleanValue2) {
                    if (intValue2 != 3) {
                        if (intValue2 == 4) {
                            // Expanding goes through the parent FileFragment's behavior. If the
                            // parent is some other type, fileFragment stays at its initial null
                            // and the click expands nothing.
                            Fragment parentFragment = bottomControlsFragment3.getParentFragment();
                            if (parentFragment instanceof FileFragment) {
                                fileFragment = (FileFragment) parentFragment;
                            }
                            if (fileFragment != null) {
                                Timber.d("BottomControls expandBottomSheet");
                                BottomSheetBehavior<View> bottomSheetBehavior = fileFragment.getBottomSheetBehavior();
                                if (bottomSheetBehavior != null) {
                                    bottomSheetBehavior.setState(3);
                                }
                            }
                        }
                    } else {
                        bottomControlsFragment3.collapseBottomSheet();
                    }
                    // Sets the upload flag raised by kind 4 back to false after every click, even
                    // when the sheet state was neither 3 nor 4.
                    bottomControlsFragment3.getUploadFlagSubject().onNext(Boolean.FALSE);
                }
            } else if (i == 4) {
                BottomControlsFragment bottomControlsFragment4 = this.fragment;
                // The emitted value is ignored, and only the arrival of an event matters.
                bottomControlsFragment4.getUploadFlagSubject().onNext(Boolean.TRUE);
            } else if (i == 5) {
                BottomControlsFragment bottomControlsFragment5 = this.fragment;
                // Dispatches NoOpAction whatever value was emitted.
                bottomControlsFragment5.getViewModel().dispatch(SyncAction.NoOpAction.INSTANCE);
            } else if (i == 6) {
                BottomControlsFragment bottomControlsFragment6 = this.fragment;
                // Expects Pair(Pair, List). The list is submitted to the adapter first, then its
                // size is passed to handleSyncState with a zero pair. For example, a 12-item list
                // gives a count of 12 and Pair(0, 0).
                Pair pair6 = (Pair) obj;
                Timber.d("同步状态 " + pair6.getFirst() + " 同步列表 " + ((List) pair6.getSecond()).size());
                Object second4 = pair6.getSecond();
                bottomControlsFragment6.getMSyncAdapter().submitList((List) second4);
                Object first3 = pair6.getFirst();
                BottomControlsFragment.Companion.handleSyncState(bottomControlsFragment6, (Pair) first3, ((List) pair6.getSecond()).size(), new Pair<>(0, 0));
            } else if (i != 7) {
                BottomControlsFragment bottomControlsFragment7 = this.fragment;
                Pair pair7 = (Pair) obj;
                // Collapses only when the state is PAUSE_SYNC and the second value equals 5. A
                // null Integer is checked for and skipped.
                if (pair7.getFirst() == SyncState.PAUSE_SYNC) {
                    Integer num = (Integer) pair7.getSecond();
                    if (num != null && num.intValue() == 5) {
                        bottomControlsFragment7.collapseBottomSheet();
                    }
                }
            } else {
                BottomControlsFragment bottomControlsFragment8 = this.fragment;
                // Expects Pair(Pair(SyncState, SyncMode), Boolean). When the Boolean is false
                // nothing runs, and the flag raised by kind 0 stays true.
                Pair pair8 = (Pair) obj;
                Timber.d("切换同步状态 " + pair8);
                Object second6 = pair8.getSecond();
                if (((Boolean) second6).booleanValue()) {
                    Object first4 = pair8.getFirst();
                    Pair pair9 = (Pair) first4;
                    // Each mode dispatches its own toggle action carrying the current SyncState. A
                    // mode without a case dispatches nothing but still clears the flag below.
                    switch ((SyncMode) pair9.getSecond()) {
                        case BLUETOOTH:
                            bottomControlsFragment8.getViewModel().dispatch(new SyncAction.ToggleBluetoothSyncState((SyncState) pair9.getFirst()));
                            break;
                        case WIFI:
                            bottomControlsFragment8.getViewModel().dispatch(new SyncAction.ToggleWiFiSyncState((SyncState) pair9.getFirst()));
                            break;
                        case DOWNLOAD:
                            bottomControlsFragment8.getViewModel().dispatch(new SyncAction.ToggleDownloadSyncState((SyncState) pair9.getFirst()));
                            break;
                        case UPLOAD:
                            Timber.d("切换上传状态");
                            bottomControlsFragment8.getViewModel().dispatch(new SyncAction.ToggleUploadSyncState((SyncState) pair9.getFirst()));
                            break;
                        default:
                            break;
                    }
                    // Clears the flag that kind 0 set to true.
                    bottomControlsFragment8.getFlagSubject().onNext(Boolean.FALSE);
                }
            }
        } else {
            BottomControlsFragment bottomControlsFragment9 = this.fragment;
            Timber.d("点击切换同步状态");
            // Kind 0 ignores the emitted value and only raises the flag that kind 7 later lowers.
            bottomControlsFragment9.getFlagSubject().onNext(Boolean.TRUE);
        }
    }

    /**
     * Neither argument is checked, so an unknown kind is accepted and lands in the PAUSE_SYNC
     * branch.
     */
    public BottomControlsSyncListener(BottomControlsFragment bottomControlsFragment, int i) {
        this.kind = i;
        this.fragment = bottomControlsFragment;
    }
}
