/*
 * Navigation action from the home screen to the device screen that passes one UserBindDevice. The
 * arguments getter chooses how to store it by checking, at run time, which interface the
 * UserBindDevice class implements.
 */
package home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zenlero.nicebuild.android.nicebuild.R
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.UserBindDevice
import java.io.Serializable

data class HomeToMyDeviceDirections(val userBindDevice: UserBindDevice) : NavDirections {
    override val actionId: Int
        get() = R.id.action_homeFragment_to_myDeviceFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked first, so a class that implements both interfaces is stored
            // with putParcelable.
            if (Parcelable::class.java.isAssignableFrom(UserBindDevice::class.java)) {
                result.putParcelable("userBindDevice", this.userBindDevice as Parcelable)
            } else {
                if (Serializable::class.java.isAssignableFrom(UserBindDevice::class.java)) {
                    result.putSerializable("userBindDevice", this.userBindDevice as Serializable)
                } else {
                    // This is reached only when the class implements neither interface, and it is
                    // thrown when arguments is read, not when the object is built.
                    throw UnsupportedOperationException(UserBindDevice::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

            return result
        }

    override fun toString(): String = "ActionHomeFragmentToMyDeviceFragment(userBindDevice=$userBindDevice)"
}
