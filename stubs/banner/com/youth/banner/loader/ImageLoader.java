// Stand-in for the image banner library's image loader base, which no registry serves: a subclass
// says how one image (any model: URL, resource id, file) is shown in an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
