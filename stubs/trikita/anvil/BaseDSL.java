// Stand-in for the trikita Anvil library, written for this project from the app's call sites.
package trikita.anvil;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.Arrays;

/** View building, layout params, units and the few attributes shared by all views. */
public class BaseDSL {

    public static final int FILL = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

    // ---- views ----

    public static void v(Class<? extends View> c, Anvil.Renderable r) {
        // Declared void in this stub, unlike Anvil's BaseDSL, where v(Class, Renderable) returns
        // Void; so here it cannot be the value of an expression lambda.
        Anvil.child(c, r);
    }

    public static void xml(int layoutId, Anvil.Renderable r) {
        Anvil.xml(layoutId, r);
    }

    public static View withId(int id, Anvil.Renderable r) {
        return Anvil.withId(id, r);
    }

    public static void init(Runnable r) {
        Anvil.init(r);
    }

    // ---- units (resources of the view being rendered) ----

    public static int dip(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Anvil.metrics()));
    }

    public static float dip(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Anvil.metrics());
    }

    public static float sip(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Anvil.metrics());
    }

    // ---- layout params ----

    public static void size(int w, int h) {
        Anvil.layout("size", Arrays.asList(w, h), ViewGroup.LayoutParams.class, p -> {
            p.width = w;
            p.height = h;
        });
    }

    public static void margin(int all) {
        margin(all, all, all, all);
    }

    public static void margin(int h, int v) {
        margin(h, v, h, v);
    }

    public static void margin(int l, int t, int r, int b) {
        Anvil.layout("margin", Arrays.asList(l, t, r, b), ViewGroup.MarginLayoutParams.class,
                p -> p.setMargins(l, t, r, b));
    }

    public static void weight(float w) {
        Anvil.layout("weight", w, LinearLayout.LayoutParams.class, p -> p.weight = w);
    }

    public static void layoutGravity(int g) {
        Anvil.layout("layoutGravity", g, ViewGroup.LayoutParams.class, p -> {
            if (p instanceof LinearLayout.LayoutParams lp) lp.gravity = g;
            else if (p instanceof FrameLayout.LayoutParams fp) fp.gravity = g;
        });
    }

    // ---- RelativeLayout rules ----

    public static void above(int id) { Anvil.rule(RelativeLayout.ABOVE, id); }
    public static void below(int id) { Anvil.rule(RelativeLayout.BELOW, id); }
    public static void toLeftOf(int id) { Anvil.rule(RelativeLayout.LEFT_OF, id); }
    public static void toRightOf(int id) { Anvil.rule(RelativeLayout.RIGHT_OF, id); }
    public static void alignTop(int id) { Anvil.rule(RelativeLayout.ALIGN_TOP, id); }
    public static void alignBottom(int id) { Anvil.rule(RelativeLayout.ALIGN_BOTTOM, id); }
    public static void alignLeft(int id) { Anvil.rule(RelativeLayout.ALIGN_LEFT, id); }
    public static void alignRight(int id) { Anvil.rule(RelativeLayout.ALIGN_RIGHT, id); }
    public static void alignParentTop() { Anvil.rule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE); }
    public static void alignParentBottom() { Anvil.rule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE); }
    public static void alignParentLeft() { Anvil.rule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE); }
    public static void alignParentRight() { Anvil.rule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE); }
    public static void alignParentStart() { Anvil.rule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE); }
    public static void alignParentEnd() { Anvil.rule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE); }
    public static void centerHorizontal() { Anvil.rule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE); }
    public static void centerVertical() { Anvil.rule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE); }
    public static void centerInParent() { Anvil.rule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE); }

    // ---- attributes shared by DSL ----

    public static void padding(int all) {
        padding(all, all, all, all);
    }

    public static void padding(int h, int v) {
        padding(h, v, h, v);
    }

    public static void padding(int l, int t, int r, int b) {
        Anvil.set("padding", Arrays.asList(l, t, r, b), View.class, v -> v.setPadding(l, t, r, b));
    }

    public static void visibility(boolean visible) {
        int value = visible ? View.VISIBLE : View.GONE;
        Anvil.set("visibility", value, View.class, v -> v.setVisibility(value));
    }

    public static void text(CharSequence text) {
        Anvil.text(text);
    }

    /** Text size in pixels. */
    public static void textSize(float px) {
        Anvil.set("textSize", px, TextView.class, v -> v.setTextSize(TypedValue.COMPLEX_UNIT_PX, px));
    }

    /** Text size in pixels. */
    public static void textSize(int px) {
        textSize((float) px);
    }

    /** Font from the assets (null for the default font) and style. */
    public static void typeface(String font, int style) {
        Anvil.set("typeface", Arrays.asList(font, style), TextView.class, v -> v.setTypeface(
                font == null ? null : Typeface.createFromAsset(v.getContext().getAssets(), font), style));
    }
}
