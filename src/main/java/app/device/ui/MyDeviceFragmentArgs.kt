/*
 * Rebuilds the required navigation argument from a Bundle. fromBundle checks that the key exists,
 * that UserBindDevice can be stored in a Bundle, and that the stored value is non-null, and it
 * throws if any check fails. So any instance it returns holds a device.
 */
package app.device.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.zenlero.nicebuild.android.nicebuild.common.dataSource.nicebuild.entity.UserBindDevice
import java.io.Serializable

data class MyDeviceFragmentArgs(
        val userBindDevice: UserBindDevice
)  : NavArgs{

    companion object{

        @JvmStatic
        fun fromBundle(bundle : Bundle) : MyDeviceFragmentArgs{
            // Set before reading so the Bundle can unparcel the app's UserBindDevice class when
            // get runs.
            bundle.classLoader = MyDeviceFragmentArgs::class.java.classLoader
            val __userBindDevice : UserBindDevice? //Java对象的类型是UserBindDevice
            if(bundle.containsKey("userBindDevice")){
                // This depends only on the type, not the value, so it passes or throws the same
                // way on every call.
                if(Parcelable::class.java.isAssignableFrom(UserBindDevice::class.java)
                        || Serializable::class.java.isAssignableFrom(UserBindDevice::class.java)){
                    // 判断UserBindDevice类是否实现了Parcelable或Serializable
                    __userBindDevice = bundle.get("userBindDevice") as UserBindDevice?
                }else{
                    throw UnsupportedOperationException(UserBindDevice::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if(__userBindDevice == null){
                    // 如果传递的值为null, 则不允许null值存在
                    throw IllegalArgumentException("Argument \"userBindDevice\" is marked as non-null "
                            + "but was passed a null value.")
                }
            }else{
                // 参数缺失，直接抛异常
                throw IllegalArgumentException("Required argument \"userBindDevice\" is missing "
                        + "and does not have an android:defaultValue")
            }
            return MyDeviceFragmentArgs(__userBindDevice)
        }
    }
}
