// Stand-in for the ad SDK's banner dialog view (not here): the panel a template shows beside its content;
// it tells its dialog listener when it is dismissed.
package app.ads.template.overlay;

import android.content.Context;
import android.widget.FrameLayout;

import app.ads.model.AdData;
import app.ads.template.listener.AdClickListener;
import app.core.data.CardItem;

public class BannerDialogView extends FrameLayout {
    private AdBaseLayout.DialogListener dialogListener;

    public BannerDialogView(Context context) {
        super(context);
    }

    public void setScene(int scene) {
    }

    public void setDialogListener(AdBaseLayout.DialogListener listener) {
        dialogListener = listener;
    }

    public void setBtnClick(AdClickListener listener) {
    }

    public void setBgClick(AdClickListener listener) {
    }

    public void bindData(CardItem item, AdData data) {
    }

    public void handleDismiss(CardItem item) {
        if (dialogListener != null) {
            dialogListener.onDismiss();
        }
    }

    public void pause() {
    }
}
