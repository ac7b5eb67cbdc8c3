// Part of the vivo ad SDK stand-in: the placeholder an ad of this stand-in shows, a solid block with the
// word "AD" and the position id.
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView {
    public static TextView make(Context context, String positionId, int colour) {
        TextView v = new TextView(context);
        v.setText("AD " + positionId);
        v.setTextColor(Color.WHITE);
        v.setBackgroundColor(colour);
        v.setGravity(Gravity.CENTER);
        v.setMinHeight(120);
        return v;
    }
}
