/*
 * NavDirections for the action R.id.action_myDeviceSecondFragment_to_myDeviceFragment, carrying
 * one UserBindDevice as its only argument; arguments builds a new Bundle on every read.
 */
package app.ui.mydevice

import android.os.Bundle
import android.os.Parcelable
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.UserBindDevice
import java.io.Serializable
import androidx.navigation.NavDirections

class ActionMyDeviceSecondFragmentToMyDeviceFragment(
    val userBindDevice: UserBindDevice
) : NavDirections {
    override val actionId: Int =
        R.id.action_myDeviceSecondFragment_to_myDeviceFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        // The device goes under the key "userBindDevice"; Parcelable is checked first, so a type
        // implementing both interfaces is parcelled rather than serialized.
        if (Parcelable::class.java.isAssignableFrom(UserBindDevice::class.java)) {
            result.putParcelable("userBindDevice", this.userBindDevice as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UserBindDevice::class.java)) {
            result.putSerializable("userBindDevice", this.userBindDevice as Serializable)
        } else {
            // Reached only when UserBindDevice implements neither interface, in which case every
            // read of arguments throws.
            throw UnsupportedOperationException(
                UserBindDevice::class.java.name +
                        " must implement Parcelable or Serializable or must be an" +
                        " Enum."
            )
        }
        return result
    }

    /**
     * Returns the same value as actionId.
     */
    fun b(): Int = actionId

    /**
     * Two directions are equal exactly when their devices are equal, which matches hashCode below
     * since both use only userBindDevice.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionMyDeviceSecondFragmentToMyDeviceFragment) return false

        if (userBindDevice != other.userBindDevice) return false

        return true
    }

    override fun hashCode(): Int {
        return userBindDevice.hashCode()
    }

    override fun toString(): String {
        return "ActionMyDeviceSecondFragmentToMyDeviceFragment(userBindDevice=$userBindDevice)"
    }
}
