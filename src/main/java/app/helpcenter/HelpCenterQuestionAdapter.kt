/*
 * Shows help-center questions in a RecyclerView, building each row from the
 * recycler_help_center_question layout. ListAdapter diffs submitted lists with the DiffUtil
 * callback passed to the constructor. onBindViewHolder then picks one of two row styles by
 * questionType and attaches a click listener built from the adapter and the bound entity.
 */
package app.helpcenter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.audio.goneView
import app.audio.showView
import app.dialog.listeners.ItemClickListener
import com.zenlero.nicebuild.android.nicebuild.R
import helpcenter.HelpCenterEntity

/**
 * HelpCenter 問題的列表
 */
class HelpCenterQuestionAdapter(
    diffCallback: DiffUtil.ItemCallback<HelpCenterEntity>
) : ListAdapter<HelpCenterEntity, HelpCenterQuestionAdapter.QuestionViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        // Type 0 rows show the icon-and-title group and hide the subtitle, while any other type
        // hides the group and shows a numbered subtitle. The icon is set only when drawableRes is
        // non-null.
        if (item.questionType == 0) {
            holder.group.showView()
            holder.subtitle.goneView()

            item.drawableRes?.let {
                holder.icon.setImageDrawable(
                    ContextCompat.getDrawable(context, it)
                )
            }
            holder.title.setText(item.contentRes)
        } else {
            holder.group.goneView()
            holder.subtitle.showView()

            // For example, questionNumber 3 with content "Reset password" gives "3.Reset
            // password", with no space after the dot.
            holder.subtitle.text = "${item.questionNumber}.${context.getString(item.contentRes)}"
        }

        // A new listener replaces the old one on every bind, so a recycled view reports the entity
        // currently bound to it.
        holder.itemView.setOnClickListener(ItemClickListener(this, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        return QuestionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.recycler_help_center_question, parent, false)
        )
    }

    var itemClickListener: ((HelpCenterEntity) -> Unit)? = null

    inner class QuestionViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        val icon: AppCompatImageView = view.findViewById(R.id.iv_icon)
        val title: AppCompatTextView = view.findViewById(R.id.tv_content_one)
        val subtitle: AppCompatTextView = view.findViewById(R.id.tv_content_two)
        val group: Group = view.findViewById(R.id.group_have_icon_and_content_one)
    }
}
