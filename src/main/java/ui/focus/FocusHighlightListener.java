/*
 * Reacts to focus changes on one of two conversation views, chosen by which constructor was used.
 * For a QuickReplyOptionView it passes the stored color, view and focus state to that class's
 * static handler. For a TextCellView it builds a stroked, filled background while the view is
 * focused and calls the cell's a() method when focus is lost. The kind field fixed at construction
 * decides which cast onFocusChange performs.
 */
package ui.focus;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.zenlero.nicebuild.android.nicebuild.R;

import zendesk.ui.android.conversation.quickreply.QuickReplyOptionView;
import zendesk.ui.android.conversation.textcell.TextCellView;

public final class FocusHighlightListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;
    public final int color;

    public FocusHighlightListener(QuickReplyOptionView target, int color) {
        this.kind = 0;
        this.target = target;
        this.color = color;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                QuickReplyOptionView.a((QuickReplyOptionView) this.target, this.color, view, hasFocus);
                return;
            default:
                int highlightColor = this.color;
                TextCellView textCellView = (TextCellView) this.target;
                int cellViewFlag = TextCellView.q;
                Intrinsics.checkNotNullParameter(textCellView, "this$0");
                // On gaining focus the drawable is loaded from the resource id in
                // textCellView.p.d.e. If that id is null or the drawable is not a
                // GradientDrawable, gradientDrawable stays null.
                if (hasFocus) {
                    Number num = textCellView.p.d.e;
                    Drawable drawable;
                    if (num != null) {
                        int intValue = num.intValue();
                        Context context = textCellView.getContext();
                        Object cached = z.a_2.a;
                        drawable = z.a_2.c_2.b(context, intValue);
                    } else {
                        drawable = null;
                    }
                    GradientDrawable gradientDrawable = (GradientDrawable) (!(drawable instanceof GradientDrawable) ? null : drawable);
                    if (gradientDrawable != null) {
                        // mutate gives this drawable its own state, so the stroke and color set
                        // below do not change other drawables loaded from the same resource.
                        gradientDrawable.mutate();
                    }
                    if (gradientDrawable != null) {
                        // The stroke width is the zuia_divider_size dimension in pixels, drawn in
                        // the color the listener was created with.
                        gradientDrawable.setStroke(textCellView.getResources().getDimensionPixelSize(R.dimen.zuia_divider_size), highlightColor);
                    }
                    // The fill color is set only when this second value is non-null; otherwise the
                    // drawable keeps the fill from its resource.
                    Number num2 = textCellView.p.d.d;
                    if (num2 != null) {
                        int intValue2 = num2.intValue();
                        if (gradientDrawable != null) {
                            gradientDrawable.setColor(intValue2);
                        }
                    }
                    // Runs even when gradientDrawable is null, and in that case clears the
                    // background of textCellView.n.
                    textCellView.n.setBackground(gradientDrawable);
                    return;
                }
                textCellView.a();
                return;
        }
    }

    public FocusHighlightListener(TextCellView target, int color) {
        this.kind = 1;
        this.target = target;
        this.color = color;
    }
}
