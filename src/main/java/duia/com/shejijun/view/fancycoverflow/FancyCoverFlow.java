/*
 * A Gallery that sets a static transformation on each child as it is drawn, which works because
 * the constructor enables static transformations. The child's distance from the middle, in child
 * widths and capped at 1, moves alpha, size and rotation linearly from their full values toward
 * the unselected or maximum ones.
 */
package duia.com.shejijun.view.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A cover-flow banner: the picture in the middle at full size, its neighbours scaled down (toward
 * the gravity's height), faded and turned by up to the maximum rotation by their distance from the
 * middle.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {
    private final Camera camera = new Camera();
    private float unselectedAlpha = 1f;
    private float unselectedScale = 1f;
    private int maxRotation;
    private float scaleDownGravity = 0.5f;

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int middle = getWidth() / 2;
        int childMiddle = child.getLeft() + child.getWidth() / 2;
        // A 100-pixel child whose middle lies 50 pixels from the gallery's middle has offset 0.5,
        // so with unselectedScale 0.6 it draws at 0.8 and with maxRotation 40 it turns 20 degrees;
        // a zero-width child gets 0 and no division.
        float offset = child.getWidth() == 0 ? 0 : Math.min(1f, Math.abs(childMiddle - middle) / (float) child.getWidth());
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        t.setAlpha(1f - offset * (1f - unselectedAlpha));
        float scale = 1f - offset * (1f - unselectedScale);
        Matrix matrix = t.getMatrix();
        camera.save();
        // The sign turns children left of the middle one way and children right of it the other.
        camera.rotateY(Math.signum(middle - childMiddle) * offset * maxRotation);
        camera.getMatrix(matrix);
        camera.restore();
        // The pivot moves to the horizontal centre at scaleDownGravity of the height, so the child
        // shrinks toward that point: 0.5 keeps its centre in place, 1 its bottom edge.
        matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() * scaleDownGravity);
        matrix.postScale(scale, scale);
        matrix.postTranslate(child.getWidth() / 2f, child.getHeight() * scaleDownGravity);
        return true;
    }
}
