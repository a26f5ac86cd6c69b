/*
 * Acts as a function from an inflater, an optional container and an attach flag to a
 * FragmentPlayAudioBinding for the play-audio layout. The layout is always inflated unattached and
 * is then added to the container by hand only when asked. Its root must be a ConstraintLayout, or
 * the cast fails. Every child the binding holds is looked up by ID under that root, so a layout
 * missing any one of them throws before any binding is built.
 */
package com.zenlero.nicebuild.android.nicebuild.playAudio

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.component.AppBarView
import com.zenlero.nicebuild.android.nicebuild.component.MediaSeekBar
import com.zenlero.nicebuild.android.nicebuild.component.MultipleSpeedControlButton
import com.zenlero.nicebuild.android.nicebuild.component.PlayWaveLineViewV2
import com.zenlero.nicebuild.android.nicebuild.component.TextViewMarquee
import app.ui.binding.FragmentPlayAudioBinding

object PlayAudioFragmentBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentPlayAudioBinding> {

    /**
     * Each call inflates a fresh view tree and returns a new binding whose root is the inflated
     * ConstraintLayout, whether or not it was attached.
     */
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachLayout: Boolean
    ): FragmentPlayAudioBinding {
        // With false the inflater returns the inflated root itself rather than the parent, while
        // the container still supplies layout parameters; attaching is then done on the next line.
        return (inflater.inflate(R.layout.fragment_play_audio, container, false).also {
            // When attachLayout is true the container must be non-null or the !! throws a
            // NullPointerException; with false a null container is accepted.
            if (attachLayout) container!!.addView(it)
        } as ConstraintLayout).run {
            // Looks up a child view that the layout must contain, failing with its resource name when absent
            fun <T : View> requireView(id: Int): T =
                findViewById<T>(id)
                    ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

            // Arguments are positional, so their order must match the binding's constructor: the
            // root first, then each child as listed, and adding or moving a view means changing
            // this list and the constructor together.
            FragmentPlayAudioBinding(
                this,
                requireView<AppBarView>(R.id.ap_play_audio),
                requireView<CardView>(R.id.cv_audio_info),
                requireView<CardView>(R.id.cv_highlight),
                requireView<Group>(R.id.group_highlight_empty),
                requireView<Guideline>(R.id.guideline),
                requireView<AppCompatImageButton>(R.id.ib_player_forward),
                requireView<AppCompatImageButton>(R.id.ib_player_next),
                requireView<AppCompatImageButton>(R.id.ib_player_point_add),
                requireView<AppCompatImageButton>(R.id.ib_player_previous),
                requireView<AppCompatImageButton>(R.id.ib_player_rewind),
                requireView<AppCompatImageButton>(R.id.ib_player_state),
                requireView<AppCompatImageView>(R.id.iv_highlight_empty),
                requireView<AppCompatImageView>(R.id.iv_lighting_effect),
                requireView<AppCompatImageView>(R.id.iv_var_active),
                requireView<MediaSeekBar>(R.id.msb_progress),
                requireView<MultipleSpeedControlButton>(R.id.mscb_speed),
                requireView<PlayWaveLineViewV2>(R.id.pwlAmplitudeRecord),
                requireView<RecyclerView>(R.id.rv_highlight),
                requireView<Space>(R.id.space),
                requireView<AppCompatTextView>(R.id.tv_current_progress),
                requireView<AppCompatTextView>(R.id.tv_highlight),
                requireView<AppCompatTextView>(R.id.tv_highlight_empty),
                requireView<AppCompatTextView>(R.id.tv_highlight_more),
                requireView<AppCompatTextView>(R.id.tv_indicated_weight),
                requireView<TextViewMarquee>(R.id.tv_positing),
                requireView<AppCompatTextView>(R.id.tv_total_progress),
                requireView<View>(R.id.v_line),
                requireView<Guideline>(R.id.vertical_guideline),
            )
        }
    }
}
