/*
 * Stand-in for the showcase guide (smartdevelop.ir.eram.showcaseviewlib.GuideView), which no Maven
 * registry serves. Written from the app's calls: a Builder with title, content text, target view
 * and DismissType; show() lays a dimmed overlay over the activity with a clear window around the
 * target and a message box with the title and text beside it; dismiss() removes it.
 */
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;

public class GuideView extends FrameLayout {
    private final View target;
    private final LinearLayout messageBox;
    private final RectF hole = new RectF();
    private final Path dimPath = new Path();
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private GuideView(Context context, Builder builder) {
        super(context);
        target = builder.targetView;
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        dimPaint.setColor(0xB3000000);

        messageBox = new LinearLayout(context);
        messageBox.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(14);
        messageBox.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        messageBox.setBackground(background);
        if (builder.title != null && !builder.title.isEmpty()) {
            messageBox.addView(text(context, builder.title, 18, Typeface.BOLD));
        }
        if (builder.contentText != null && !builder.contentText.isEmpty()) {
            messageBox.addView(text(context, builder.contentText, 14, Typeface.NORMAL));
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = dp(24);
        addView(messageBox, params);

        if (builder.dismissType == DismissType.selfView) {
            setOnClickListener(v -> dismiss());
        } else {
            setClickable(true);
        }
    }

    private TextView text(Context context, String value, int sizeSp, int style) {
        TextView textView = new TextView(context);
        textView.setText(value);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(sizeSp);
        textView.setTypeface(Typeface.DEFAULT, style);
        return textView;
    }

    private int dp(int value) {
        return Math.round(value * density);
    }

    public void show() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || getParent() != null) return;
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    // Finds the target on screen, then puts the message below it, or above when there is no room
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] self = new int[2];
        int[] location = new int[2];
        getLocationInWindow(self);
        if (target != null) {
            target.getLocationInWindow(location);
            hole.set(location[0] - self[0], location[1] - self[1],
                    location[0] - self[0] + target.getWidth(), location[1] - self[1] + target.getHeight());
            hole.inset(-dp(6), -dp(6));
        } else {
            hole.setEmpty();
        }
        float below = hole.bottom + dp(12);
        float y = below + messageBox.getHeight() <= getHeight() ? below : Math.max(0, hole.top - dp(12) - messageBox.getHeight());
        messageBox.setY(y);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (!hole.isEmpty()) dimPath.addRoundRect(hole, dp(8), dp(8), Path.Direction.CW);
        canvas.drawPath(dimPath, dimPaint);
        super.dispatchDraw(canvas);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String contentText;
        private View targetView;
        private DismissType dismissType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setDismissType(DismissType dismissType) {
            this.dismissType = dismissType;
            return this;
        }

        public GuideView build() {
            return new GuideView(context, this);
        }
    }
}
