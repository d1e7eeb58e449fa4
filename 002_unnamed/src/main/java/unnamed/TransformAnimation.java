/*
 * Gives views alpha, translation, rotation and scale on old Android by attaching a zero-length
 * Animation with fillAfter. The Animation writes the stored alpha, and a matrix built from the
 * stored fields, into the Transformation. forView keeps one instance for each view in a weak
 * cache. The translation setters repaint the parent over the union of the old and new transformed
 * bounds, so no trail is left behind.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class TransformAnimation extends Animation
{
    private final Camera camera = new Camera();

    /**
     * The view is held weakly because CACHE holds its values strongly; a strong reference here
     * would keep the WeakHashMap key alive forever.
     */
    public final WeakReference<View> view;

    public float pivotY;

    public float pivotX;
    public boolean pivotExplicit;

    public float rotationX;
    public float rotationY;
    public float rotationZ;

    public float scaleX = 1;
    public float scaleY = 1;

    public float translationX;
    public float translationY;

    public float mAlpha = 1;
    private final RectF previousBounds = new RectF();
    private final RectF bounds = new RectF();
    private final Matrix transformMatrix = new Matrix();

    private TransformAnimation(View view)
    {
        // A duration of 0 with fillAfter keeps the final transformation applied, so the fields act
        // as a standing transform.
        setDuration(0);
        setFillAfter(true);

        view.setAnimation(this);

        this.view = new WeakReference<View>(view);
    }

    private static final WeakHashMap<View, TransformAnimation>
            CACHE = new WeakHashMap<View, TransformAnimation>();

    public static TransformAnimation forView(View view)
    {
        TransformAnimation animation = CACHE.get(view);
        // A cached instance is reused only while it is still the view's animation. If another
        // animation replaced it, a new instance is attached and cached.
        if (animation == null || animation != view.getAnimation())
        {
            animation = new TransformAnimation(view);
            CACHE.put(view, animation);
        }
        return animation;
    }

    public final void setAlpha(float value)
    {
        if (mAlpha != value)
        {
            mAlpha = value;
            View view = this.view.get();
            if (view != null)
            {
                view.invalidate();
            }
        }
    }

    public final void setTranslationX(float value)
    {
        if (translationX != value)
        {
            // The old bounds are captured before the change so that invalidateBounds also repaints
            // the area the view leaves.
            cacheBounds();
            translationX = value;
            invalidateBounds();
        }
    }

    public final void setTranslationY(float value)
    {
        if (translationY != value)
        {
            cacheBounds();
            translationY = value;
            invalidateBounds();
        }
    }

    public final void cacheBounds()
    {
        View view = this.view.get();
        if (view != null)
        {
            computeBounds(previousBounds, view);
        }
    }

    public final void invalidateBounds()
    {
        View view = this.view.get();
        if (view == null)
        {
            return;
        }

        ViewParent parent = view.getParent();
        if (parent == null)
        {
            return;
        }

        RectF b = bounds;
        computeBounds(b, view);
        // The new bounds are united with the previous ones and rounded outward to whole pixels.
        // For example, old x 10..60 and new x 40..90 invalidate 10..90.
        b.union(previousBounds);
        ((View) parent).invalidate((int) Math.floor(b.left), (int) Math.floor(b.top),
                (int) Math.ceil(b.right), (int) Math.ceil(b.bottom));
    }

    private void computeBounds(RectF bounds, View view)
    {
        bounds.set(0, 0, view.getWidth(), view.getHeight());

        Matrix m = transformMatrix;
        m.reset();
        computeMatrix(m, view);
        m.mapRect(bounds);

        // mapRect works in the view's own coordinates; offsetting by left and top moves the box
        // into the parent's coordinates that invalidate needs.
        bounds.offset(view.getLeft(), view.getTop());

        if (bounds.right < bounds.left)
        {
            final float f = bounds.right;
            bounds.right = bounds.left;
            bounds.left = f;
        }
        if (bounds.bottom < bounds.top)
        {
            final float f = bounds.top;
            bounds.top = bounds.bottom;
            bounds.bottom = f;
        }
    }

    private void computeMatrix(Matrix matrix, View view)
    {
        float width = (float) view.getWidth();
        float height = (float) view.getHeight();

        float px;
        float py;
        if (this.pivotExplicit)
        {
            px = this.pivotX;
            py = this.pivotY;
        }
        else
        {
            px = width / 2.0f;
            py = height / 2.0f;
        }

        float rx = this.rotationX;
        float ry = this.rotationY;
        float rz = this.rotationZ;
        if (rx != 0.0f || ry != 0.0f || rz != 0.0f)
        {
            Camera c = this.camera;
            c.save();
            c.rotateX(rx);
            c.rotateY(ry);
            c.rotateZ(-rz);
            c.getMatrix(matrix);
            c.restore();

            // Camera rotates about the origin, so shifting by -pivot first and +pivot afterwards
            // makes the rotation turn about the pivot.
            matrix.preTranslate(-px, -py);
            matrix.postTranslate(px, py);
        }

        float sx = this.scaleX;
        float sy = this.scaleY;
        if (sx != 1.0f || sy != 1.0f)
        {
            matrix.postScale(sx, sy);
            // postScale scales about the origin, so this shift of -px*(sx-1) keeps the pivot
            // fixed. For example, with width 100, pivot 50 and sx 2, x=50 maps to 100 and is then
            // shifted back to 50.
            matrix.postTranslate(-(px / width) * ((sx * width) - width),
                    -(py / height) * ((sy * height) - height));
        }

        matrix.postTranslate(this.translationX, this.translationY);
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t)
    {
        View view = this.view.get();
        if (view == null)
        {
            return;
        }

        t.setAlpha(mAlpha);

        Matrix m = t.getMatrix();

        computeMatrix(m, view);
    }

    public final static boolean LEGACY_ANIMATION =
            Integer.valueOf(Build.VERSION.SDK) < 11;
}
