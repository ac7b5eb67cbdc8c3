// Stand-in for the ad SDK's banner dialog view (not here): the panel a template shows beside its content,
// with its scene, listeners and the ad it is bound to.
package app.ads.template.overlay;

import android.content.Context;
import android.widget.FrameLayout;

import app.ads.model.AdData;
import app.ads.template.listener.AdClickListener;
import app.core.data.CardItem;

public class BannerDialogView extends FrameLayout {
    private int scene;
    private AdBaseLayout.DialogListener dialogListener;
    private AdClickListener btnClick;
    private AdClickListener bgClick;
    private CardItem item;

    public BannerDialogView(Context context) {
        super(context);
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setDialogListener(AdBaseLayout.DialogListener listener) {
        dialogListener = listener;
    }

    public void setBtnClick(AdClickListener listener) {
        btnClick = listener;
    }

    public void setBgClick(AdClickListener listener) {
        bgClick = listener;
    }

    public void bindData(CardItem item, AdData data) {
        this.item = item;
    }

    public void handleDismiss(CardItem item) {
        if (dialogListener != null) {
            dialogListener.onDismiss();
        }
    }

    public void pause() {
    }
}
