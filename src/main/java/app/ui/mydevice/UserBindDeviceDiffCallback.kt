/*
 * Treats rows as the same device when SNs match, and as unchanged when ids match, so changes to
 * other fields with an equal id cause no rebind.
 */
package app.ui.mydevice

import androidx.recyclerview.widget.DiffUtil
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.UserBindDevice

class UserBindDeviceDiffCallback : DiffUtil.ItemCallback<UserBindDevice>() {
    override fun areItemsTheSame(oldItem: UserBindDevice, newItem: UserBindDevice): Boolean {
        return oldItem.sn == newItem.sn
    }

    override fun areContentsTheSame(oldItem: UserBindDevice, newItem: UserBindDevice): Boolean {
        return oldItem.id == newItem.id
    }
}
