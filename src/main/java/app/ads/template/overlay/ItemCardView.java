/*
 * Builds a horizontal ad card from a CardItem, with an icon on the left, a one-line title and
 * subtitle in the middle, and an action button on the right. bind stores the item and rebuilds
 * every child view through buildLayout. It then fills in the texts, shows the icon and wires
 * button tracking. setScene must come before bind, because scene decides compact mode, placement
 * and tracking. onTouchEvent keeps the last release coordinates, which the card click listener
 * from setBtnClick packs into a TrackingEvent; setBtnClick does nothing until bind has created
 * actionView.
 */
package app.ads.template.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.core.ui.drawable.ShapeFactory;
import app.ads.core.model.CardItem;
import app.ads.core.model.ItemContent;
import app.ads.core.model.ItemLabel;
import app.shake.BaseLayout;
import app.shake.RoundImageView;
import app.ads.sdk.cache.BitmapCache;
import app.ads.sdk.track.EventTypes;
import app.ads.sdk.track.TrackingEvent;
import app.ads.sdk.template.card.listener.OnCardClickListener;
import app.ads.sdk.template.card.view.button.ActionButton;
import app.ads.sdk.util.DensityUtils;
import app.ads.sdk.util.DeviceUtils;
import app.ads.sdk.util.ExposureTracker;
import app.ads.sdk.util.IdGenerator;
import app.ads.sdk.util.ItemText;
import app.ads.sdk.util.ItemTracker;
import app.ads.sdk.util.ItemTypeChecker;
import app.ads.sdk.util.ViewEventUtils;
import app.ads.sdk.util.thread.MainThreadTask;
import app.ads.sdk.util.image.loader.ImageLoader;
import app.ads.sdk.util.image.loader.callback.ImageLoadCallback;

import java.io.File;

/**
 * Simply styled card item
 */
public class ItemCardView extends BaseLayout {

    private String firstType = "1";
    private String secondType = "2";
    private String thirdType = "4";
    private RoundImageView imageView;
    private TextView titleView;
    private TextView subtitleView;
    private ActionButton actionView;
    private CardItem item;
    /**
     * Stays 0 until setScene is called. buildLayout reads it for compact mode and promoted
     * placement, and bind passes it to ItemTracker.bindButton.
     */
    private int scene;
    /**
     * Coordinates of the last ACTION_UP, truncated to int by the casts. They stay 0 until the
     * first release.
     */
    private int touchRawX;
    private int touchRawY;
    private int touchX;
    private int touchY;
    /**
     * Recomputed on every buildLayout. bind reads it afterwards to decide whether to skip title
     * exposure tracking.
     */
    boolean compact = false;

    public ItemCardView(Context context) {
        super(context);
    }

    public static ItemCardView create(Context context) {
        return new ItemCardView(context);
    }

    /**
     * Requires item to be set, since it calls item.getTemplateType() without a null check.
     * getCardWidth reads compact, so compact must be assigned before that call.
     */
    private void buildLayout() {
        int padding = DensityUtils.dpToPx(getContext(), 8.0F);
        int andPadding = DensityUtils.dpToPx(getContext(), 10.0F);
        int imgWidth = DensityUtils.dpToPx(getContext(), 40.0F);
        int halfImgWidth = DensityUtils.dpToPx(getContext(), 32.0F);

        // Compact only when all three hold: the device is a tablet, the template type is 104 and
        // the scene is 1.
        compact = DeviceUtils.isTablet(getContext()) && item.getTemplateType() == 104 && scene == 1;
        padding = compact?padding:andPadding;
        setPadding(padding,padding,padding,padding);

        int width = DensityUtils.dpToPx(getContext(), compact?48.0F:60.0F);
        // The height is fixed at 48dp compact or 60dp otherwise. The width and margins are filled
        // in by getCardWidth on this same params object.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(0,width);
        int cardWidth = getCardWidth(lp);
        lp.width = cardWidth;
        if (isPromoted()){
            // Promoted cards in scene 4 or 2 sit against the right edge with a 390dp right margin.
            // Every other case is centred horizontally.
            if (scene == 4 || scene == 2){
                lp.rightMargin = DensityUtils.dpToPx(getContext(), 390.0F);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }else {
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        }else{
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        // The rules added above only take effect when the parent lays this view out with
        // RelativeLayout rules.
        setLayoutParams(lp);
        setBackground(ShapeFactory.createRoundRect(getContext(), compact?6.0F:16.0F, "#E6FFFFFF"));
        // A later bind builds the views afresh, so the earlier item's views go first.
        removeAllViews();
        actionView = new ActionButton(getContext());
        actionView.setId(IdGenerator.generateId());
        actionView.setupStyle();
        RelativeLayout.LayoutParams action_lp = new RelativeLayout.LayoutParams(-2,-2);
        action_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        action_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(actionView, action_lp);
        // Not clickable, so touches on the icon fall through to the card's own onTouchEvent and
        // click listener.
        imageView = new RoundImageView(getContext(),DensityUtils.dpToPx(getContext(),compact?6.0F:8.0F));
        imageView.setClickable(false);
        imageView.setId(IdGenerator.generateId());
        // The icon side is 32dp in compact mode, otherwise 40dp.
        int w = compact?halfImgWidth:imgWidth;
        RelativeLayout.LayoutParams img_lp = new RelativeLayout.LayoutParams(w,w);
        img_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        img_lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(imageView,img_lp);

        titleView = new TextView(getContext());
        titleView.setId(IdGenerator.generateId());
        RelativeLayout.LayoutParams title_lp = new RelativeLayout.LayoutParams(-2,-2);
        title_lp.leftMargin = DensityUtils.dpToPx(getContext(), 8.0F);
        title_lp.rightMargin = DensityUtils.dpToPx(getContext(), 10.0F);
        if (compact){
            title_lp.topMargin = DensityUtils.dpToPx(getContext(), 2.67F);
            title_lp.bottomMargin = DensityUtils.dpToPx(getContext(), 2.0F);
        }
        // The generated ids let the title sit between the icon and the button. The ellipsis keeps
        // it to one line in that gap.
        title_lp.addRule(RelativeLayout.RIGHT_OF,imageView.getId());
        title_lp.addRule(RelativeLayout.LEFT_OF,actionView.getId());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,compact?10:16);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        addView(titleView,title_lp);
        subtitleView = new TextView(getContext());
        // Reuses the img_lp variable for the subtitle. The icon already holds its own params
        // object, so reassigning this local does not change the icon.
        img_lp = new RelativeLayout.LayoutParams(-2,-2);
        img_lp.addRule(RelativeLayout.RIGHT_OF,imageView.getId());
        img_lp.addRule(RelativeLayout.LEFT_OF,actionView.getId());
        img_lp.addRule(RelativeLayout.BELOW,titleView.getId());
        // Aligning both edges with the title gives the subtitle the same width as the title.
        img_lp.addRule(RelativeLayout.ALIGN_LEFT,titleView.getId());
        img_lp.addRule(RelativeLayout.ALIGN_RIGHT,titleView.getId());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,compact?8:13);
        subtitleView.setGravity(Gravity.LEFT);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setSingleLine();
        subtitleView.setIncludeFontPadding(false);
        subtitleView.setTextColor(Color.parseColor(compact?"#999999":"#000000"));
        addView(subtitleView,img_lp);
    }

    // Computes the card width and sets the matching margins on the given params
    private int getCardWidth(RelativeLayout.LayoutParams lp) {
        int width;
        if (DensityUtils.getOrientation(getContext()) == 1){
            width = -1;
            lp.leftMargin = DensityUtils.dpToPx(getContext(), 13.3F);
            lp.rightMargin = DensityUtils.dpToPx(getContext(), 13.3F);
        }else{
            if (item.getTemplateType() == 103){
                lp.topMargin = DensityUtils.dpToPx(getContext(), 10.0F);
                width = DensityUtils.dpToPx(getContext(), 251.0F);
            }else{
                if (compact){
                    lp.topMargin = DensityUtils.dpToPx(getContext(), 10.0F);
                    // Example: on a 2000 px wide screen where 33.33dp converts to 67 px, the width
                    // is 600 - 67 = 533 px.
                    width = (int) (DeviceUtils.getScreenWidth()*0.3F - DensityUtils.dpToPx(getContext(), 33.33F));
                }else{
                    lp.topMargin = DensityUtils.dpToPx(getContext(), 10.0F);
                    width = DensityUtils.dpToPx(getContext(), 333.0F);
                }
            }
        }
        return width;
    }

    /**
     * Returns false for a null item or null content. Otherwise it returns true only on a tablet
     * with content style type 101.
     */
    private boolean isPromoted() {
        boolean pv = false;
        if (item != null){
            ItemContent content = item.getContent();
            if (content != null){
                if( DeviceUtils.isTablet(getContext()) && content.getStyleType() == 101){
                    pv = true;
                }
            }
        }
        return pv;
    }


    public void bind(CardItem item){
        // A null item is ignored, so the previous item and its views stay shown.
        if (item == null){return;}
        this.item = item;
        buildLayout();

        // Label-style items take the title from their label. A null label leaves the freshly built
        // title empty.
        if (ItemTypeChecker.isLabelStyle(this.item)){
            ItemLabel lb = this.item.getLabel();
            if (lb!= null){
                titleView.setText(lb.getTitle());
            }
        } else {
            titleView.setText(ItemText.getTitle(item));
        }
        // Exposure tracking runs only in non-compact mode, with the title text as shown.
        if (!compact){
            ExposureTracker.trackTitle(getContext(),item,titleView,titleView.getText().toString());
        }
        subtitleView.setText(ItemText.getDescription(item));
        final String imgUrl = ItemText.getIconUrl(item);
        // Only URLs ending in .gif are fetched. View.post runs setGifData on the UI thread,
        // whichever thread delivers the callback. The callback reads the imageView field, not a
        // local.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.endsWith(".gif")){
            ImageLoader.getInstance().load(imgUrl, new ImageLoadCallback() {
                @Override
                public void onLoaded(final String url, final byte[] bytes, final File file) {
                    super.onLoaded(url, bytes, file);
                    ItemCardView.this.post(new MainThreadTask() {
                        @Override
                        public void execute() {
                            imageView.setGifData(bytes,file);
                        }
                    });

                }
            });
        }else{
            // All other URLs, including empty ones, are looked up in BitmapCache at once. No load
            // is started here.
            Bitmap bitmap = BitmapCache.getInstance().getBitmap(imgUrl);
            imageView.setImageBitmap(bitmap);
        }
        actionView.setText(item);
        ItemTracker.bindButton(getContext(), scene, item, actionView);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before super.onTouchEvent handles the release, so the click that
        // release triggers sees fresh values. The event is still passed on unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP){
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Must be called after bind, because before that actionView is null and the call does nothing.
     * A null listener also does nothing. The button and the card both report to the same listener,
     * and a second call replaces the card's click handler.
     */
    public void setBtnClick(final OnCardClickListener listener){
        if (actionView != null && listener != null){
            actionView.setOnAWClickListener(listener);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event uses the coordinates saved by onTouchEvent, so a click made
                    // without a touch carries 0 or stale values.
                    TrackingEvent event = TrackingEvent
                    .obtain(touchRawX, touchRawY, touchX, touchY,false,EventTypes.ClickType.CLICK)
                    .withView(v);
                    ViewEventUtils.recordClick(v,event);
                    listener.onClick(v,event);
                }
            });
        }
    }

    /**
     * Only stores the value, which takes effect at the next bind.
     */
    public void setScene(int scene){
        this.scene = scene;
    }

}
