// Stand-in for the pull-to-refresh library's default header (not served by any registry):
// a plain centred TextView that SpringView shows above its content while pulling down.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultHeader extends TextView {
    public DefaultHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
