/*
 * Reads and writes a view's alpha through TransformAnimation below API 11, where View.setAlpha and
 * View.getAlpha do not exist, and through View's own methods otherwise.
 */
package unnamed;

import android.view.View;

public final class ViewAlphaHelper
{
    public static float getAlpha(View view)
    {
        return TransformAnimation.LEGACY_ANIMATION ?
                TransformAnimation.forView(view).mAlpha : view.getAlpha();
    }

    public static void setAlpha(View view, float value)
    {
        if (TransformAnimation.LEGACY_ANIMATION)
        {
            TransformAnimation.forView(view).setAlpha(value);
        }
        else
        {
            view.setAlpha(value);
        }
    }
}
