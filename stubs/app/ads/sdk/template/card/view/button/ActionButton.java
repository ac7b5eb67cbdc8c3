// Stand-in for the ad SDK's card action button (not here): a button with the card's action word.
package app.ads.sdk.template.card.view.button;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import app.ads.core.model.CardItem;
import app.ads.sdk.track.EventTypes;
import app.ads.sdk.track.TrackingEvent;
import app.ads.sdk.template.card.listener.OnCardClickListener;

public class ActionButton extends TextView {
    public ActionButton(Context context) {
        super(context);
    }

    public void setupStyle() {
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0, 110, 220));
        setPadding(24, 8, 24, 8);
    }

    public void setText(CardItem item) {
        setText("Open");
    }

    public void setOnAWClickListener(OnCardClickListener listener) {
        setOnClickListener(v -> listener.onClick(v,
                TrackingEvent.obtain(0, 0, 0, 0, false, EventTypes.ClickType.CLICK).withView(v)));
    }
}
