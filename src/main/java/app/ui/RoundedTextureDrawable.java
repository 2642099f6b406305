/*
 * Keeps a local rect that onBoundsChange resets to the new size at the origin and that draw fills
 * with the tiled-bitmap paint. Alpha and color filter go straight to that paint.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

// Drawable that fills a rounded rectangle with a repeating bitmap texture
public final class RoundedTextureDrawable extends Drawable {
    public final RectF bounds = new RectF();
    public final Paint paint;
    public final float radius;

    public RoundedTextureDrawable(Bitmap bmp, float radius) {
        this.radius = radius;
        // REPEAT on both axes tiles the bitmap from the canvas origin. For example, a 32-pixel
        // bitmap on a 100-pixel-wide drawable repeats at x = 0, 32, 64 and 96.
        Shader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        this.paint = paint;
    }

    @Override
    public final void draw(Canvas canvas) {
        float spread = 5.0F;
        // Corner radii are the given radius plus 5, so a radius of 10 yields 15-pixel corners.
        canvas.drawRoundRect(bounds, radius + spread, radius + spread, paint);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(0.0F, 0.0F, bounds.width(), bounds.height());
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

}
