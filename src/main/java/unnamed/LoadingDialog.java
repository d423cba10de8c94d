/*
 * Builder gathers colours, sizes and the corner radius, and build hands the builder itself to the
 * package-private constructor, which reads its fields once. The constructor paints a
 * GradientDrawable card as the FrameLayout's background, centres an indeterminate ProgressBar
 * inside it and clears the window background. Fields that are never set stay at zero: colour 0 is
 * fully transparent, the radius gives square corners and the card has zero size.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

// A small dialog with a spinning progress indicator on a rounded, coloured card.
public class LoadingDialog extends Dialog {
    LoadingDialog(Builder builder) {
        super(builder.context);
        GradientDrawable card = new GradientDrawable();
        card.setColor(builder.backgroundColor);
        card.setCornerRadius(builder.cornerRadius);
        ProgressBar progress = new ProgressBar(builder.context);
        // The tint applies to the indeterminate drawable, which is the one a default ProgressBar
        // spins.
        progress.setIndeterminateTintList(ColorStateList.valueOf(builder.tintColor));
        FrameLayout layout = new FrameLayout(builder.context);
        layout.setBackground(card);
        // The spinner is a square whose side is the card's width, so a card taller than it is wide
        // leaves space above and below it.
        layout.addView(progress, new FrameLayout.LayoutParams(builder.width, builder.width, android.view.Gravity.CENTER));
        setContentView(layout, new FrameLayout.LayoutParams(builder.width, builder.height));
        // Without a transparent window background, the dialog's default frame would show around
        // the rounded card.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        final Context context;
        int backgroundColor, tintColor, width, height;
        float cornerRadius;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        // The dialog shows no message, so the text settings have nothing to style.
        public Builder setTextColor(int color) {
            return this;
        }

        public Builder setTextSize(float size) {
            return this;
        }

        public Builder setCornerRadius(float radius) {
            cornerRadius = radius;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setTintColor(int color) {
            tintColor = color;
            return this;
        }

        public LoadingDialog build() {
            return new LoadingDialog(this);
        }
    }
}
