// Stand-in for the ad SDK's close/mute bar of a template (not here): a close button placed at an offset.
package app.ads.template.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RewardView extends FrameLayout {
    private final TextView close;

    public RewardView(Context context) {
        super(context);
        close = new TextView(context);
        close.setText("X");
        addView(close);
    }

    public void setCloseOffset(Context context, int offsetPx) {
        setTranslationY(offsetPx);
    }

    public void setRewardCloseBg(Drawable background) {
        close.setBackground(background);
    }

    public void setCloseColors(String text, String background, String border) {
        close.setTextColor(Color.parseColor(text));
        close.setBackgroundColor(Color.parseColor(background));
    }

    public void setCloseTextColor(String colour) {
        close.setTextColor(Color.parseColor(colour));
    }

    public void setMuteUi(boolean mute) {
    }
}
