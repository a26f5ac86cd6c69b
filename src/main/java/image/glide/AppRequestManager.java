/*
 * Request manager that hands out AppRequestBuilder instances. as builds one from the inherited n
 * and o and this manager, j asks for a Bitmap builder with RequestManager.y applied, and n wraps
 * any options that are not already AppRequestOptions.
 */
package image.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import image.glide.RequestBuilder;
import image.glide.RequestManager;

import manager.Lifecycle;
import manager.RequestManagerTreeNode;
import image.glide.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @Override
    public RequestBuilder j() {
        return (AppRequestBuilder) as(Bitmap.class).D_2(RequestManager.y);
    }

    @Override
    public RequestBuilder k() {
        return (AppRequestBuilder) super.k();
    }

    @Override
    public RequestBuilder as(Class cls) {
        return new AppRequestBuilder<>(this.n, this, cls, this.o);
    }

    @Override
    public void n(RequestOptions requestOptions) {
        if (requestOptions instanceof AppRequestOptions) {
            super.n(requestOptions);
        } else {
            // Options of another type are applied to a new AppRequestOptions through applyOptions
            // before being passed up.
            super.n(new AppRequestOptions().applyOptions(requestOptions));
        }
    }
}
