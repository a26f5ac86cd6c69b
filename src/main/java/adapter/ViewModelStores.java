package adapter;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

// Resolves the lazy owner and returns its view model store
public final class ViewModelStores{

    /**
     * Calling getValue forces the lazy owner to be created before its store is read.
     */
    public static ViewModelStore viewModelStoreOf(re.c_2 lazy,String desc) {
        ViewModelStore store = ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, desc);
        return store;
    }

}
