package adapter;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;

// Resolves the lazy owner and returns its view model store
public final class ViewModelStores{

    /**
     * Calling getValue forces the lazy owner to be created before its store is read.
     */
    public static ViewModelStore viewModelStoreOf(Lazy lazy,String desc) {
        ViewModelStore store = ((ViewModelStoreOwner) lazy.getValue()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(store, desc);
        return store;
    }

}
