/*
 * Holds typed references to the 28 child views of the audio player layout, plus its root. inflate
 * creates the layout and calls bind, bind looks every child up by id in field order, and the
 * constructor stores the views. A missing view stops bind at the first gap with a
 * NullPointerException that names its resource, and a view of the wrong class fails with
 * ClassCastException. Every field is final and non-null once built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenlero.nicebuild.android.nicebuild.R;
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView;
import com.zenlero.nicebuild.android.nicebuild.component.MediaSeekBar;
import com.zenlero.nicebuild.android.nicebuild.component.MultipleSpeedControlButton;
import com.zenlero.nicebuild.android.nicebuild.component.PlayWaveLineViewV2;
import com.zenlero.nicebuild.android.nicebuild.component.TextViewMarquee;

/**
 * View binding of fragment_play_audio (the player screen), views in the order PlayAudioFragmentBindingInflater passes them.
 */
public final class FragmentPlayAudioBinding implements ViewBinding {

    /**
     * Private, unlike the child fields, so callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarView apPlayAudio;

    @NonNull
    public final CardView cvAudioInfo;

    @NonNull
    public final CardView cvHighlight;

    /**
     * A ConstraintLayout Group draws nothing of its own; setting its visibility applies to the
     * views it references.
     */
    @NonNull
    public final Group groupHighlightEmpty;

    /**
     * Guidelines are invisible position anchors for constraints, yet bind requires them just like
     * visible views.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageButton ibPlayerForward;

    @NonNull
    public final AppCompatImageButton ibPlayerNext;

    @NonNull
    public final AppCompatImageButton ibPlayerPointAdd;

    @NonNull
    public final AppCompatImageButton ibPlayerPrevious;

    @NonNull
    public final AppCompatImageButton ibPlayerRewind;

    @NonNull
    public final AppCompatImageButton ibPlayerState;

    @NonNull
    public final AppCompatImageView ivHighlightEmpty;

    @NonNull
    public final AppCompatImageView ivLightingEffect;

    @NonNull
    public final AppCompatImageView ivVarActive;

    @NonNull
    public final MediaSeekBar msbProgress;

    @NonNull
    public final MultipleSpeedControlButton mscbSpeed;

    @NonNull
    public final PlayWaveLineViewV2 pwlAmplitudeRecord;

    @NonNull
    public final RecyclerView rvHighlight;

    /**
     * A Space takes room but draws nothing; bind still fails if the layout lacks it.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final AppCompatTextView tvCurrentProgress;

    @NonNull
    public final AppCompatTextView tvHighlight;

    @NonNull
    public final AppCompatTextView tvHighlightEmpty;

    @NonNull
    public final AppCompatTextView tvHighlightMore;

    @NonNull
    public final AppCompatTextView tvIndicatedWeight;

    @NonNull
    public final TextViewMarquee tvPositing;

    @NonNull
    public final AppCompatTextView tvTotalProgress;

    /**
     * Typed as plain View, so any view class under this id satisfies the lookup.
     */
    @NonNull
    public final View vLine;

    @NonNull
    public final Guideline verticalGuideline;

    /**
     * Stores the 29 views in the order given. That order must match the call in bind, because
     * neighbouring parameters share types and a swap would still compile.
     */
    public FragmentPlayAudioBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarView apPlayAudio,
            @NonNull CardView cvAudioInfo,
            @NonNull CardView cvHighlight,
            @NonNull Group groupHighlightEmpty,
            @NonNull Guideline guideline,
            @NonNull AppCompatImageButton ibPlayerForward,
            @NonNull AppCompatImageButton ibPlayerNext,
            @NonNull AppCompatImageButton ibPlayerPointAdd,
            @NonNull AppCompatImageButton ibPlayerPrevious,
            @NonNull AppCompatImageButton ibPlayerRewind,
            @NonNull AppCompatImageButton ibPlayerState,
            @NonNull AppCompatImageView ivHighlightEmpty,
            @NonNull AppCompatImageView ivLightingEffect,
            @NonNull AppCompatImageView ivVarActive,
            @NonNull MediaSeekBar msbProgress,
            @NonNull MultipleSpeedControlButton mscbSpeed,
            @NonNull PlayWaveLineViewV2 pwlAmplitudeRecord,
            @NonNull RecyclerView rvHighlight,
            @NonNull Space space,
            @NonNull AppCompatTextView tvCurrentProgress,
            @NonNull AppCompatTextView tvHighlight,
            @NonNull AppCompatTextView tvHighlightEmpty,
            @NonNull AppCompatTextView tvHighlightMore,
            @NonNull AppCompatTextView tvIndicatedWeight,
            @NonNull TextViewMarquee tvPositing,
            @NonNull AppCompatTextView tvTotalProgress,
            @NonNull View vLine,
            @NonNull Guideline verticalGuideline) {
        // Plain assignment: the constructor neither searches nor validates, so a direct caller
        // could pass views from another layout.
        this.rootView = rootView;
        this.apPlayAudio = apPlayAudio;
        this.cvAudioInfo = cvAudioInfo;
        this.cvHighlight = cvHighlight;
        this.groupHighlightEmpty = groupHighlightEmpty;
        this.guideline = guideline;
        this.ibPlayerForward = ibPlayerForward;
        this.ibPlayerNext = ibPlayerNext;
        this.ibPlayerPointAdd = ibPlayerPointAdd;
        this.ibPlayerPrevious = ibPlayerPrevious;
        this.ibPlayerRewind = ibPlayerRewind;
        this.ibPlayerState = ibPlayerState;
        this.ivHighlightEmpty = ivHighlightEmpty;
        this.ivLightingEffect = ivLightingEffect;
        this.ivVarActive = ivVarActive;
        this.msbProgress = msbProgress;
        this.mscbSpeed = mscbSpeed;
        this.pwlAmplitudeRecord = pwlAmplitudeRecord;
        this.rvHighlight = rvHighlight;
        this.space = space;
        this.tvCurrentProgress = tvCurrentProgress;
        this.tvHighlight = tvHighlight;
        this.tvHighlightEmpty = tvHighlightEmpty;
        this.tvHighlightMore = tvHighlightMore;
        this.tvIndicatedWeight = tvIndicatedWeight;
        this.tvPositing = tvPositing;
        this.tvTotalProgress = tvTotalProgress;
        this.vLine = vLine;
        this.verticalGuideline = verticalGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes have nothing to resolve against.
     */
    @NonNull
    public static FragmentPlayAudioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards keeps root the layout's
        // own ConstraintLayout, which bind casts. If attachToParent is true and parent is null,
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_play_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view is attached, so a missing child throws while the root already
        // sits in the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentPlayAudioBinding bind(@NonNull View rootView) {
        // Before each lookup, id is set to the resource sought, so after a break it identifies the
        // missing view.
        int id;
        // The String and the block label share the name missingId. Java keeps labels and variables
        // apart, and the String is assigned only after the block.
        String missingId;
        missingId: {
            id = R.id.ap_play_audio;
            // findChildViewById searches the root's descendants through its children, not the root
            // itself, and returns null for an absent id.
            AppBarView apPlayAudio = ViewBindings.findChildViewById(rootView, id);
            if (apPlayAudio == null) {
                break missingId;
            }

            id = R.id.cv_audio_info;
            // Two CardView lookups follow, and only their ids tell them apart.
            CardView cvAudioInfo = ViewBindings.findChildViewById(rootView, id);
            if (cvAudioInfo == null) {
                break missingId;
            }

            id = R.id.cv_highlight;
            CardView cvHighlight = ViewBindings.findChildViewById(rootView, id);
            if (cvHighlight == null) {
                break missingId;
            }

            id = R.id.group_highlight_empty;
            // The Group is looked up like any other view, so removing it from the layout fails the
            // whole bind even though it draws nothing.
            Group groupHighlightEmpty = ViewBindings.findChildViewById(rootView, id);
            if (groupHighlightEmpty == null) {
                break missingId;
            }

            id = R.id.guideline;
            // Both guidelines are required; a layout that keeps one but drops the other fails at
            // whichever is missing.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.ib_player_forward;
            // The six player buttons share one type, so an id that points at the wrong button
            // still passes the cast; only the id separates them.
            AppCompatImageButton ibPlayerForward = ViewBindings.findChildViewById(rootView, id);
            if (ibPlayerForward == null) {
                break missingId;
            }

            id = R.id.ib_player_next;
            AppCompatImageButton ibPlayerNext = ViewBindings.findChildViewById(rootView, id);
            if (ibPlayerNext == null) {
                break missingId;
            }

            id = R.id.ib_player_point_add;
            AppCompatImageButton ibPlayerPointAdd = ViewBindings.findChildViewById(rootView, id);
            if (ibPlayerPointAdd == null) {
                break missingId;
            }

            id = R.id.ib_player_previous;
            AppCompatImageButton ibPlayerPrevious = ViewBindings.findChildViewById(rootView, id);
            if (ibPlayerPrevious == null) {
                break missingId;
            }

            id = R.id.ib_player_rewind;
            AppCompatImageButton ibPlayerRewind = ViewBindings.findChildViewById(rootView, id);
            if (ibPlayerRewind == null) {
                break missingId;
            }

            id = R.id.ib_player_state;
            AppCompatImageButton ibPlayerState = ViewBindings.findChildViewById(rootView, id);
            if (ibPlayerState == null) {
                break missingId;
            }

            // The empty-state image, its text and their Group are each looked up separately; the
            // Group does not stand in for its members.
            id = R.id.iv_highlight_empty;
            AppCompatImageView ivHighlightEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivHighlightEmpty == null) {
                break missingId;
            }

            id = R.id.iv_lighting_effect;
            AppCompatImageView ivLightingEffect = ViewBindings.findChildViewById(rootView, id);
            if (ivLightingEffect == null) {
                break missingId;
            }

            id = R.id.iv_var_active;
            AppCompatImageView ivVarActive = ViewBindings.findChildViewById(rootView, id);
            if (ivVarActive == null) {
                break missingId;
            }

            id = R.id.msb_progress;
            // MediaSeekBar, MultipleSpeedControlButton, PlayWaveLineViewV2 and TextViewMarquee are
            // custom classes, so a plain view under these ids fails the cast with
            // ClassCastException.
            MediaSeekBar msbProgress = ViewBindings.findChildViewById(rootView, id);
            if (msbProgress == null) {
                break missingId;
            }

            id = R.id.mscb_speed;
            MultipleSpeedControlButton mscbSpeed = ViewBindings.findChildViewById(rootView, id);
            if (mscbSpeed == null) {
                break missingId;
            }

            // This id is written in camel case, unlike the snake-case ids around it, so the layout
            // must use exactly that name.
            id = R.id.pwlAmplitudeRecord;
            PlayWaveLineViewV2 pwlAmplitudeRecord = ViewBindings.findChildViewById(rootView, id);
            if (pwlAmplitudeRecord == null) {
                break missingId;
            }

            id = R.id.rv_highlight;
            // bind only finds the RecyclerView; no adapter or layout manager is set here.
            RecyclerView rvHighlight = ViewBindings.findChildViewById(rootView, id);
            if (rvHighlight == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.tv_current_progress;
            // The progress and highlight texts all share AppCompatTextView, so a wrong id among
            // them is not caught by type.
            AppCompatTextView tvCurrentProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentProgress == null) {
                break missingId;
            }

            id = R.id.tv_highlight;
            AppCompatTextView tvHighlight = ViewBindings.findChildViewById(rootView, id);
            if (tvHighlight == null) {
                break missingId;
            }

            id = R.id.tv_highlight_empty;
            AppCompatTextView tvHighlightEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvHighlightEmpty == null) {
                break missingId;
            }

            id = R.id.tv_highlight_more;
            AppCompatTextView tvHighlightMore = ViewBindings.findChildViewById(rootView, id);
            if (tvHighlightMore == null) {
                break missingId;
            }

            id = R.id.tv_indicated_weight;
            AppCompatTextView tvIndicatedWeight = ViewBindings.findChildViewById(rootView, id);
            if (tvIndicatedWeight == null) {
                break missingId;
            }

            id = R.id.tv_positing;
            TextViewMarquee tvPositing = ViewBindings.findChildViewById(rootView, id);
            if (tvPositing == null) {
                break missingId;
            }

            id = R.id.tv_total_progress;
            AppCompatTextView tvTotalProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalProgress == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.vertical_guideline;
            // This is the last lookup; passing it means no null reaches the constructor.
            Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (verticalGuideline == null) {
                break missingId;
            }

            // Reached only when all 28 lookups have succeeded. The root is cast to
            // ConstraintLayout here, which throws ClassCastException for any other root type.
            return new FragmentPlayAudioBinding((ConstraintLayout) rootView, apPlayAudio, cvAudioInfo, cvHighlight, groupHighlightEmpty, guideline, ibPlayerForward, ibPlayerNext, ibPlayerPointAdd, ibPlayerPrevious, ibPlayerRewind, ibPlayerState, ivHighlightEmpty, ivLightingEffect, ivVarActive, msbProgress, mscbSpeed, pwlAmplitudeRecord, rvHighlight, space, tvCurrentProgress, tvHighlight, tvHighlightEmpty, tvHighlightMore, tvIndicatedWeight, tvPositing, tvTotalProgress, vLine, verticalGuideline);
        }
        // getResourceName turns the last id tried into its package:id/name form, for example
        // ending in id/tv_positing when that view is absent.
        missingId = rootView.getResources().getResourceName(id);
        // Only the first missing child is named; later gaps show up once it is present.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
