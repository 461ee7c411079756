// Stand-in for the trikita Anvil library, written for this project from the app's call sites.
package trikita.anvil;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import java.util.Arrays;

/** Framework view creators and attribute setters; each setter acts only when its value changed. */
public class DSL extends BaseDSL {

    // ---- views: create or reuse a child of that class at the current index ----

    public static void button(Anvil.Renderable r) { v(Button.class, r); }
    public static void checkBox(Anvil.Renderable r) { v(CheckBox.class, r); }
    public static void datePicker(Anvil.Renderable r) { v(DatePicker.class, r); }
    public static void editText(Anvil.Renderable r) { v(EditText.class, r); }
    public static void horizontalScrollView(Anvil.Renderable r) { v(HorizontalScrollView.class, r); }
    public static void imageButton(Anvil.Renderable r) { v(ImageButton.class, r); }
    public static void imageView(Anvil.Renderable r) { v(ImageView.class, r); }
    public static void linearLayout(Anvil.Renderable r) { v(LinearLayout.class, r); }
    public static void listView(Anvil.Renderable r) { v(ListView.class, r); }
    public static void progressBar(Anvil.Renderable r) { v(ProgressBar.class, r); }
    public static void relativeLayout(Anvil.Renderable r) { v(RelativeLayout.class, r); }
    public static void scrollView(Anvil.Renderable r) { v(ScrollView.class, r); }
    public static void spinner(Anvil.Renderable r) { v(Spinner.class, r); }
    public static void textView(Anvil.Renderable r) { v(TextView.class, r); }
    public static void timePicker(Anvil.Renderable r) { v(TimePicker.class, r); }
    public static void view(Anvil.Renderable r) { v(View.class, r); }

    // ---- View ----

    public static void id(int id) {
        Anvil.set("id", id, View.class, v -> v.setId(id));
    }

    public static void tag(Object tag) {
        Anvil.set("tag", tag, View.class, v -> v.setTag(tag));
    }

    public static void alpha(float alpha) {
        Anvil.set("alpha", alpha, View.class, v -> v.setAlpha(alpha));
    }

    // background, backgroundColor and backgroundResource share one key: the last one called wins.
    public static void background(Drawable d) {
        // Here background, backgroundColor and backgroundResource all store under the one key
        // "background", so switching between them counts as a change and the newly set one is
        // applied; Anvil keys each of these setters by its own name instead.
        Anvil.set("background", d, View.class, v -> v.setBackground(d));
    }

    public static void backgroundColor(int color) {
        Anvil.set("background", Arrays.asList("color", color), View.class, v -> v.setBackgroundColor(color));
    }

    public static void backgroundResource(int res) {
        Anvil.set("background", Arrays.asList("resource", res), View.class, v -> v.setBackgroundResource(res));
    }

    public static void backgroundTintList(ColorStateList tint) {
        Anvil.set("backgroundTintList", tint, View.class, v -> v.setBackgroundTintList(tint));
    }

    public static void clickable(boolean on) {
        Anvil.set("clickable", on, View.class, v -> v.setClickable(on));
    }

    public static void enabled(boolean on) {
        Anvil.set("enabled", on, View.class, v -> v.setEnabled(on));
    }

    public static void focusable(boolean on) {
        Anvil.set("focusable", on, View.class, v -> v.setFocusable(on));
    }

    public static void focusableInTouchMode(boolean on) {
        Anvil.set("focusableInTouchMode", on, View.class, v -> v.setFocusableInTouchMode(on));
    }

    public static void scrollBarStyle(int style) {
        Anvil.set("scrollBarStyle", style, View.class, v -> v.setScrollBarStyle(style));
    }

    public static void verticalScrollBarEnabled(boolean on) {
        Anvil.set("verticalScrollBarEnabled", on, View.class, v -> v.setVerticalScrollBarEnabled(on));
    }

    public static void textAlignment(int alignment) {
        Anvil.set("textAlignment", alignment, View.class, v -> v.setTextAlignment(alignment));
    }

    public static void top(int top) {
        Anvil.set("top", top, View.class, v -> v.setTop(top));
    }

    public static void minHeight(int px) {
        Anvil.set("minHeight", px, View.class, v -> {
            if (v instanceof TextView t) t.setMinHeight(px);
            else v.setMinimumHeight(px);
        });
    }

    public static void gravity(int gravity) {
        Anvil.set("gravity", gravity, View.class, v -> {
            if (v instanceof TextView t) t.setGravity(gravity);
            else if (v instanceof LinearLayout l) l.setGravity(gravity);
            else if (v instanceof RelativeLayout rl) rl.setGravity(gravity);
        });
    }

    public static void selection(int position) {
        Anvil.set("selection", position, View.class, v -> {
            if (v instanceof EditText e) e.setSelection(position);
            else if (v instanceof AdapterView<?> a) a.setSelection(position);
        });
    }

    // ---- TextView ----

    public static void text(int res) {
        Anvil.set("text", res, TextView.class, v -> v.setText(res));
    }

    public static void textColor(int color) {
        Anvil.set("textColor", color, TextView.class, v -> v.setTextColor(color));
    }

    public static void textColor(ColorStateList colors) {
        Anvil.set("textColor", colors, TextView.class, v -> v.setTextColor(colors));
    }

    public static void hint(int res) {
        Anvil.set("hint", res, TextView.class, v -> v.setHint(res));
    }

    public static void hint(CharSequence hint) {
        Anvil.set("hint", hint, TextView.class, v -> v.setHint(hint));
    }

    public static void hintTextColor(int color) {
        Anvil.set("hintTextColor", color, TextView.class, v -> v.setHintTextColor(color));
    }

    public static void ellipsize(TextUtils.TruncateAt where) {
        Anvil.set("ellipsize", where, TextView.class, v -> v.setEllipsize(where));
    }

    public static void filters(InputFilter[] filters) {
        Anvil.set("filters", filters, TextView.class, v -> v.setFilters(filters));
    }

    public static void imeOptions(int options) {
        Anvil.set("imeOptions", options, TextView.class, v -> v.setImeOptions(options));
    }

    public static void inputType(int type) {
        Anvil.set("inputType", type, TextView.class, v -> v.setInputType(type));
    }

    public static void lines(int lines) {
        Anvil.set("lines", lines, TextView.class, v -> v.setLines(lines));
    }

    public static void maxLines(int lines) {
        Anvil.set("maxLines", lines, TextView.class, v -> v.setMaxLines(lines));
    }

    public static void singleLine(boolean on) {
        Anvil.set("singleLine", on, TextView.class, v -> v.setSingleLine(on));
    }

    public static void movementMethod(MovementMethod method) {
        Anvil.set("movementMethod", method, TextView.class, v -> v.setMovementMethod(method));
    }

    public static void showSoftInputOnFocus(boolean on) {
        Anvil.set("showSoftInputOnFocus", on, TextView.class, v -> v.setShowSoftInputOnFocus(on));
    }

    // ---- CompoundButton ----

    public static void checked(boolean on) {
        Anvil.set("checked", on, CompoundButton.class, v -> v.setChecked(on));
    }

    // ---- ImageView (imageResource and imageBitmap share one key) ----

    public static void imageResource(int res) {
        // imageResource and imageBitmap share the key "image" in this stub, so switching from one
        // to the other is seen as a change and reapplied; Anvil keys them separately as
        // imageResource and imageBitmap.
        Anvil.set("image", res, ImageView.class, v -> v.setImageResource(res));
    }

    public static void imageBitmap(Bitmap bitmap) {
        Anvil.set("image", bitmap, ImageView.class, v -> v.setImageBitmap(bitmap));
    }

    public static void imageLevel(int level) {
        Anvil.set("imageLevel", level, ImageView.class, v -> v.setImageLevel(level));
    }

    public static void imageTintList(ColorStateList tint) {
        Anvil.set("imageTintList", tint, ImageView.class, v -> v.setImageTintList(tint));
    }

    public static void scaleType(ImageView.ScaleType type) {
        Anvil.set("scaleType", type, ImageView.class, v -> v.setScaleType(type));
    }

    public static void colorFilter(int color) {
        Anvil.set("colorFilter", color, ImageView.class, v -> v.setColorFilter(color));
    }

    public static void colorFilter(ColorFilter filter) {
        Anvil.set("colorFilter", filter, ImageView.class, v -> v.setColorFilter(filter));
    }

    // ---- LinearLayout ----

    public static void orientation(int orientation) {
        Anvil.set("orientation", orientation, LinearLayout.class, v -> v.setOrientation(orientation));
    }

    public static void weightSum(float sum) {
        Anvil.set("weightSum", sum, LinearLayout.class, v -> v.setWeightSum(sum));
    }

    public static void baselineAligned(boolean on) {
        Anvil.set("baselineAligned", on, LinearLayout.class, v -> v.setBaselineAligned(on));
    }

    // ---- AdapterView / ListView ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void adapter(Adapter adapter) {
        Anvil.set("adapter", adapter, AdapterView.class, v -> v.setAdapter(adapter));
    }

    public static void divider(Drawable divider) {
        Anvil.set("divider", divider, ListView.class, v -> v.setDivider(divider));
    }

    public static void dividerHeight(int px) {
        Anvil.set("dividerHeight", px, ListView.class, v -> v.setDividerHeight(px));
    }

    // ---- ProgressBar ----

    public static void progress(int progress) {
        Anvil.set("progress", progress, ProgressBar.class, v -> v.setProgress(progress));
    }

    public static void indeterminate(boolean on) {
        Anvil.set("indeterminate", on, ProgressBar.class, v -> v.setIndeterminate(on));
    }

    public static void indeterminateTintList(ColorStateList tint) {
        Anvil.set("indeterminateTintList", tint, ProgressBar.class, v -> v.setIndeterminateTintList(tint));
    }

    public static void progressDrawable(Drawable d) {
        Anvil.set("progressDrawable", d, ProgressBar.class, v -> v.setProgressDrawable(d));
    }

    // ---- NumberPicker ----

    public static void minValue(int value) {
        Anvil.set("minValue", value, NumberPicker.class, v -> v.setMinValue(value));
    }

    public static void maxValue(int value) {
        Anvil.set("maxValue", value, NumberPicker.class, v -> v.setMaxValue(value));
    }

    public static void value(int value) {
        Anvil.set("value", value, NumberPicker.class, v -> v.setValue(value));
    }

    public static void formatter(NumberPicker.Formatter formatter) {
        Anvil.set("formatter", formatter, NumberPicker.class, v -> v.setFormatter(formatter));
    }
}
