/*
 * Maps the objectFit attribute onto an ImageView's scale type. The key is claimed on any view, but
 * only image views change.
 */
package com.dorrobex.style.attribute;

import android.view.View;
import android.widget.ImageView;

import com.dorrobex.engine.Attributes;
import com.dorrobex.engine.EngineContext;

/**
 * Handles objectFit on image views; other keys are passed on.
 */
class ImageHandler extends AttributeHandler {
    public ImageHandler(EngineContext ctx) {
        super(ctx);
    }

    private void applyObjectFit(View view, Attributes attrs) {
        if (!(view instanceof ImageView)) {
            return;
        }
        ImageView image = (ImageView) view;
        // String.valueOf turns a missing value into the text "null", so the switch never gets
        // null, which would throw. That text and any unlisted word hit default and keep the
        // current scale type. cover crops to fill, contain fits the whole image centered, fill
        // stretches both axes, and none centers it unscaled.
        switch (String.valueOf(attrs.optString("objectFit"))) {
            case "cover":
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case "contain":
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case "fill":
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
            case "none":
                image.setScaleType(ImageView.ScaleType.CENTER);
                break;
            default:
                break;
        }
    }

    @Override
    public Attributes apply(View view, Attributes attrs) {
        return applyEach(view, attrs);
    }

    @Override
    protected boolean applyProperty(View view, String key, Attributes attrs) {
        if ("objectFit".equals(key)) {
            applyObjectFit(view, attrs);
            return true;
        }
        return false;
    }
}
