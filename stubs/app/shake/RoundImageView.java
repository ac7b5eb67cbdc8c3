// Stand-in for the ad SDK's rounded image view (app.shake.RoundImageView, not here): an ImageView with a
// corner radius; GIF data is shown as its first frame.
package app.shake;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class RoundImageView extends ImageView {
    private final int radius;

    public RoundImageView(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    public void setGifData(byte[] bytes, File file) {
        if (bytes != null) {
            setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } else if (file != null) {
            setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
    }
}
