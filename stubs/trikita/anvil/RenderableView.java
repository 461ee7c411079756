// Stand-in for the trikita Anvil library, written for this project from the app's call sites.
package trikita.anvil;

import android.content.Context;
import android.widget.FrameLayout;

/** A FrameLayout that renders its own view() while it is attached to a window. */
public abstract class RenderableView extends FrameLayout implements Anvil.Renderable {

    public RenderableView(Context context) {
        super(context);
    }

    @Override
    public abstract void view();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Anvil.mount(this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Anvil.unmount(this, false);
    }
}
