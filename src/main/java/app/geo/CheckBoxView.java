/*
 * Draws a square check box of a fixed pixel size. onDraw strokes an outline with the shared paint
 * and, while checked is true, draws a three-point tick over it. setChecked and setColor store the
 * new value and call invalidate, so the next draw uses it.
 */
package app.geo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import runtime.Kotlin;

public final class CheckBoxView extends View {
    public boolean checked;
    public int color;
    public final int size;
    public final Paint paint;
    public final Path path;

    public CheckBoxView(Context ctx, int size) {
        super(ctx);
        Kotlin.checkNotNullParameter(ctx, "ctx");
        this.size = size;
        this.color = -15658735;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.path = new Path();
    }

    public final boolean getChecked() {
        return this.checked;
    }

    public final int getColor() {
        return this.color;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Kotlin.checkNotNullParameter(canvas, "c");
        float sz = size;
        // The stroke grows with size but never drops below 1.5; for size 36 it is 4.
        float stroke = Math.max(1.5F, sz / 9.0F);

        // box
        Paint p = this.paint;
        p.setColor(this.color);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(stroke);
        // The tick below leaves round caps and joins on the shared paint; the box keeps square ones.
        p.setStrokeCap(Paint.Cap.BUTT);
        p.setStrokeJoin(Paint.Join.MITER);
        // Strokes are centred on the rectangle edges, so insetting by half the stroke keeps the
        // whole outline inside the view.
        float m = stroke / 2;
        canvas.drawRect(m, m, sz - m, sz - m, p);

        // check
        if (this.checked) {
            // The tick is thicker than the box, at least 2; for size 36 it is about 5.5.
            p.setStrokeWidth(Math.max(2.0F, sz / 6.5F));
            p.setStrokeCap(Paint.Cap.ROUND);
            p.setStrokeJoin(Paint.Join.ROUND);
            Path path = this.path;
            path.reset();
            path.moveTo(0.22F * sz, 0.52F * sz);
            path.lineTo(0.42F * sz, 0.72F * sz);
            path.lineTo(0.80F * sz, 0.27F * sz);
            canvas.drawPath(path, p);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so the view always asks for a size-by-size square.
        setMeasuredDimension(this.size, this.size);
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public final void setColor(int color) {
        this.color = color;
        invalidate();
    }
}
