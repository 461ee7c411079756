// Stand-in for the trikita Anvil library, written for this project from the app's call sites.
package trikita.anvil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/** A list adapter whose rows are rendered by view(position), each into its own mounted FrameLayout. */
public abstract class RenderableAdapter extends BaseAdapter {

    public abstract void view(int index);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row = convertView instanceof Row r && r.adapter == this ? r : new Row(parent.getContext(), this);
        row.position = position;
        return Anvil.mount(row, row); // mounting again also covers a row unmounted while detached
    }

    private static final class Row extends FrameLayout implements Anvil.Renderable {
        final RenderableAdapter adapter;
        int position;

        Row(Context context, RenderableAdapter adapter) {
            super(context);
            this.adapter = adapter;
        }

        @Override
        public void view() {
            adapter.view(position);
        }
    }
}
