/*
 * ImageView that clips its picture to a rounded rectangle through an outline provider.
 */
package com.hihonor.gamecenter.fallback.core.widgets;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/** An ImageView whose picture is clipped to rounded corners (16 dp), for the dialogs' cover images. */
public class RadiusImageView extends ImageView {
    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to pixels once, from the display density: at density 3 the radius is 48 px.
        final float radius = 16 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline would shape only the shadow, not the drawn image.
        setClipToOutline(true);
    }
}
