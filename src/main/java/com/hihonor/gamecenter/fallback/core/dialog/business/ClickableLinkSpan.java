/*
 * Span that passes taps on its stretch of text to a View.OnClickListener and draws that text
 * without an underline.
 */
package com.hihonor.gamecenter.fallback.core.dialog.business;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link inside dialog text: a tap goes to the listener; the text is drawn without an underline
 * (its colour is set by a separate span).
 */
public class ClickableLinkSpan extends ClickableSpan {
    private final View.OnClickListener listener;

    public ClickableLinkSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // ClickableSpan's default would apply the link colour and an underline; skipping super
        // leaves the colour as it is.
        ds.setUnderlineText(false);
    }
}
