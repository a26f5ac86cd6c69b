/*
 * Implements ViewBinding by holding views that the caller has already found. It does no lookup
 * itself, so every argument must be non-null, as the annotations state. getRoot returns whichever
 * view was passed as rootView, which is the view any code using it as a ViewBinding treats as the
 * layout root.
 */
package holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The "no device found" views of fragment_device_connection.xml (icon, search-again button and the
 * two texts); DeviceConnectionFragment looks them up from its root and builds this holder.
 */
public final class IncludeBindHolder implements ViewBinding {

    @NonNull
    public final View rootView;
    @NonNull
    public final AppCompatImageView ivBtNodevice;
    @NonNull
    public final MaterialButton mbSearchAgain;
    @NonNull
    public final AppCompatTextView tvCheckBt;
    @NonNull
    public final AppCompatTextView tvNodevice;

    /**
     * Stores the references as given. A null passed here is not rejected at runtime despite the
     * annotations.
     */
    public IncludeBindHolder(@NonNull View rootView, @NonNull AppCompatImageView ivBtNodevice,
                             @NonNull MaterialButton mbSearchAgain, @NonNull AppCompatTextView tvCheckBt,
                             @NonNull AppCompatTextView tvNodevice) {
        this.rootView = rootView;
        this.ivBtNodevice = ivBtNodevice;
        this.mbSearchAgain = mbSearchAgain;
        this.tvCheckBt = tvCheckBt;
        this.tvNodevice = tvNodevice;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
