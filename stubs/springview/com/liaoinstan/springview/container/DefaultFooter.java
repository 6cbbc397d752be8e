// Stand-in for the pull-to-refresh library's default footer (not served by any registry):
// a plain centred TextView that SpringView shows below its content while pulling up.
package com.liaoinstan.springview.container;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class DefaultFooter extends TextView {
    public DefaultFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }
}
