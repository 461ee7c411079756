// Stand-in for the trikita Anvil library, written for this project from the app's call sites.
package trikita.anvil;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

/** Mounts Renderables on views and runs the render passes that the DSL calls act on. */
public final class Anvil {

    public interface Renderable {
        void view();
    }

    // Key of the per-view State tag; outside the app (0x7f) and framework (0x01) resource ranges.
    private static final int STATE_KEY = 0x7e7a0001;
    private static final int MAX_REPEATS = 10;
    private static final ArrayList<Frame> STACK = new ArrayList<>();

    private Anvil() {}

    /** Mounts r on v (replacing any earlier one), renders it at once and returns v. */
    public static <T extends View> T mount(T v, Renderable r) {
        State s = state(v);
        s.mount = r;
        s.mountPoint = true;
        render(v);
        return v;
    }

    /** Removes the mount of v and of its descendants; with removeChildren also removes v's children. */
    public static void unmount(View v, boolean removeChildren) {
        if (v == null) return;
        State s = peek(v);
        if (s != null) s.mount = null;
        if (v instanceof ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) unmount(g.getChildAt(i), false);
            if (removeChildren) g.removeAllViews();
        }
    }

    /** Re-runs the Renderable mounted on v; no-op when v is null or not mounted. */
    public static void render(View v) {
        State s = v == null ? null : peek(v);
        if (s == null || s.mount == null) return;
        if (s.rendering) {
            s.pending = true; // asked again from inside its own pass: run once more when it ends
            return;
        }
        s.rendering = true;
        try {
            int n = 0;
            do {
                s.pending = false;
                pass(v, s.mount, true);
            } while (s.pending && s.mount != null && ++n < MAX_REPEATS);
        } finally {
            s.rendering = false;
        }
    }

    /** The view being rendered: the innermost DSL block's view, or the mount root; null outside a pass. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T currentView() {
        return STACK.isEmpty() ? null : (T) STACK.get(STACK.size() - 1).view;
    }

    // ---- engine used by BaseDSL, DSL and RenderableAdapter ----

    private static final class Frame {
        final View view;
        int index;

        Frame(View view) {
            this.view = view;
        }
    }

    private static final class State {
        Renderable mount;
        boolean mountPoint; // mounted at some time: only its own passes trim its children
        boolean rendering, pending;
        boolean created; // added by a DSL call, so a later pass may remove it
        int layout;      // layout resource it was inflated from by xml()
        Map<String, Object> attrs;
        Set<Class<?>> inits;
        TextGuard guard;
    }

    /** Tells whether the TextView is inside its own text-change callbacks. */
    private static final class TextGuard implements TextWatcher {
        boolean busy;

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { busy = true; }
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override public void afterTextChanged(Editable s) { busy = false; }
    }

    private static State peek(View v) {
        return (State) v.getTag(STATE_KEY);
    }

    private static State state(View v) {
        State s = peek(v);
        if (s == null) {
            s = new State();
            v.setTag(STATE_KEY, s);
        }
        return s;
    }

    /** Runs r with v as the current view, then drops the DSL-made children of v that r did not reach. */
    static void pass(View v, Renderable r, boolean trim) {
        Frame f = new Frame(v);
        STACK.add(f);
        try {
            if (r != null) r.view();
        } finally {
            STACK.remove(STACK.size() - 1);
        }
        if (trim && v instanceof ViewGroup g) {
            for (int i = g.getChildCount() - 1; i >= f.index; i--) {
                View child = g.getChildAt(i);
                State s = peek(child);
                if (s != null && s.created) g.removeViewAt(i);
            }
        }
    }

    private static Frame parentFrame() {
        if (STACK.isEmpty() || !(STACK.get(STACK.size() - 1).view instanceof ViewGroup)) {
            throw new IllegalStateException("Anvil: views can only be added inside a ViewGroup being rendered");
        }
        return STACK.get(STACK.size() - 1);
    }

    /** Creates, or reuses when the same class is already there, the child at the current index and renders r in it. */
    static void child(Class<? extends View> c, Renderable r) {
        Frame f = parentFrame();
        ViewGroup g = (ViewGroup) f.view;
        View v = f.index < g.getChildCount() ? g.getChildAt(f.index) : null;
        State s = v == null ? null : peek(v);
        if (v == null || v.getClass() != c || (s != null && s.layout != 0)) {
            v = create(c, g.getContext());
            state(v).created = true;
            g.addView(v, f.index, params(g));
        }
        f.index++;
        State own = peek(v);
        pass(v, r, own == null || !own.mountPoint);
    }

    private static View create(Class<? extends View> c, Context context) {
        try {
            return c.getConstructor(Context.class).newInstance(context);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) throw re;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Anvil: cannot create " + c.getName() + " with a (Context) constructor", e);
        }
    }

    /** Inflates layout at the current index (reused while it came from the same layout) and renders r in it. */
    static void xml(int layout, Renderable r) {
        Frame f = parentFrame();
        ViewGroup g = (ViewGroup) f.view;
        View v = f.index < g.getChildCount() ? g.getChildAt(f.index) : null;
        State s = v == null ? null : peek(v);
        if (s == null || s.layout != layout) {
            v = LayoutInflater.from(g.getContext()).inflate(layout, g, false);
            s = state(v);
            s.created = true;
            s.layout = layout;
            g.addView(v, f.index);
        }
        f.index++;
        pass(v, r, false); // the inflated children are not DSL-made
    }

    /** Mounts r on the descendant of the current view with that id and returns it. */
    static View withId(int id, Renderable r) {
        View cur = currentView();
        View v = cur == null ? null : cur.findViewById(id);
        if (v == null) throw new IllegalStateException("Anvil: no view with id " + id + " in the current view");
        return mount(v, r);
    }

    /** Runs r once per view and call site (keyed by the lambda's class), with the view current. */
    static void init(Runnable r) {
        View v = currentView();
        if (v == null) return;
        State s = state(v);
        if (s.inits == null) s.inits = new HashSet<>();
        if (s.inits.add(r.getClass())) r.run();
    }

    /** Layout params of the parent's type for a new child. */
    static ViewGroup.LayoutParams params(ViewGroup g) {
        int w = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (g instanceof LinearLayout) return new LinearLayout.LayoutParams(w, w);
        if (g instanceof RelativeLayout) return new RelativeLayout.LayoutParams(w, w);
        if (g instanceof FrameLayout) return new FrameLayout.LayoutParams(w, w);
        return new ViewGroup.MarginLayoutParams(w, w);
    }

    /** Records value under key for v; true when it differs from the value recorded last time. */
    private static boolean changed(View v, String key, Object value) {
        State s = state(v);
        if (s.attrs == null) s.attrs = new HashMap<>();
        if (s.attrs.containsKey(key) && Objects.equals(s.attrs.get(key), value)) return false;
        s.attrs.put(key, value);
        return true;
    }

    /** Calls setter on the current view when it is a T and value changed since the last call for key. */
    static <T> void set(String key, Object value, Class<T> type, Consumer<T> setter) {
        View v = currentView();
        if (type.isInstance(v) && changed(v, key, value)) setter.accept(type.cast(v));
    }

    /** Same for the current view's layout params, which must be a T; applies them afterwards. */
    static <T extends ViewGroup.LayoutParams> void layout(String key, Object value, Class<T> type, Consumer<T> setter) {
        View v = currentView();
        if (v == null) return;
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = v.getParent() instanceof ViewGroup g ? params(g) : params(null);
            v.setLayoutParams(lp);
        }
        if (type.isInstance(lp) && changed(v, key, value)) {
            setter.accept(type.cast(lp));
            v.setLayoutParams(lp);
        }
    }

    static void rule(int verb, int anchor) {
        layout("rule" + verb, anchor, RelativeLayout.LayoutParams.class, p -> p.addRule(verb, anchor));
    }

    static DisplayMetrics metrics() {
        View v = currentView();
        return (v != null ? v.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    /** text(cs): set only when it changed, never while the view reports its own edit, and not when it already shows cs. */
    static void text(CharSequence cs) {
        View v = currentView();
        if (!(v instanceof TextView tv)) {
            set("text", cs, android.widget.TextSwitcher.class, t -> t.setText(cs));
            return;
        }
        State s = state(v);
        if (s.guard == null) {
            s.guard = new TextGuard();
            tv.addTextChangedListener(s.guard);
        }
        if (s.guard.busy || !changed(v, "text", cs)) return;
        CharSequence want = cs == null ? "" : cs;
        if (!(want instanceof Spanned) && TextUtils.equals(tv.getText(), want)) return;
        tv.setText(cs);
    }
}
