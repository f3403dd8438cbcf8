/*
 * Tests the list adapters by calling getView directly or through a ListView. NameAdapter binds
 * each row's text as "position:item", so a reused row shows whether it was bound again. RowAdapter
 * extends QuickMoreAdapter with two layouts picked by Row.TYPE. A MultiItemQuickAdapter with only
 * type 0 registered is used to check that a row switched to an unregistered type is not drawn on
 * the registered type's row.
 */
package com.torvefen.xiaodaow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvefen.xiaodaow.adapter.view.IViewHolder;
import com.torvefen.xiaodaow.newmodel.entry.MultiItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * The list adapters every screen builds on: rows are bound from their item, reused rows are bound
 * again, and rows of several kinds take the layout of the item's TYPE.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Used only as the parent argument to getView; the rows are never attached to it.
     */
    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    private static class NameAdapter extends QuickAdapter<String> {
        NameAdapter(Context context) {
            super(context, new ArrayList<String>(), android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(IViewHolder viewHolder, String item, int position) {
            // The position is part of the text so that rebinding a reused row for a new position
            // can be seen.
            viewHolder.setText(android.R.id.text1, position + ":" + item);
        }
    }

    public static class Row {
        /**
         * The row's kind; by the assertions below, 0 and 1 pick the first and second layout, and 7
         * falls back to kind 0.
         */
        public int TYPE;
        final String text;

        Row(int type, String text) {
            this.TYPE = type;
            this.text = text;
        }
    }

    private static class RowAdapter extends QuickMoreAdapter<Row> {
        RowAdapter(Context context) {
            // The index in this array is the type: simple_list_item_1 has only text1, while
            // simple_list_item_2 also has text2.
            super(context, new ArrayList<Row>(), new int[]{android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_2});
        }

        @Override
        protected void convert(IViewHolder viewHolder, Row item, int position) {
            viewHolder.setText(android.R.id.text1, item.text);
        }
    }

    @Test
    public void rowsAreBoundFromTheirItemAndReusedRowsRebound() {
        NameAdapter adapter = new NameAdapter(context);
        adapter.addAll(Arrays.asList("Ann", "Bob"));
        // Inserting at 0 makes the list Cid, Ann, Bob, so Cid is bound at position 0.
        adapter.add(0, "Cid");

        assertEquals(3, adapter.getCount());
        View first = adapter.getView(0, null, parent);
        assertEquals("0:Cid", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());

        // Passing the first row as the convertView must return that same view, rebound to position
        // 2.
        View reused = adapter.getView(2, first, parent);
        assertSame(first, reused);
        assertEquals("2:Bob", ((TextView) reused.findViewById(android.R.id.text1)).getText().toString());

        // With Cid removed the list is Ann, Bob, so the first item is Ann and the last is Bob.
        adapter.remove("Cid");
        assertEquals("Ann", adapter.getItem(0));
        assertEquals("Bob", adapter.getLastItem());
        adapter.clear();
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void eachRowTakesTheLayoutOfItsType() {
        RowAdapter adapter = new RowAdapter(context);
        adapter.addAll(Arrays.asList(new Row(0, "plain"), new Row(1, "two lines"), new Row(7, "unknown")));

        assertEquals(2, adapter.getViewTypeCount());
        assertEquals(1, adapter.getItemViewType(1));
        // The item with TYPE 7 has no layout of its own and is given type 0.
        assertEquals(0, adapter.getItemViewType(2));

        View plain = adapter.getView(0, null, parent);
        View twoLines = adapter.getView(1, null, parent);
        // The plain row comes from the one-line layout, so it has no text2.
        assertNull(plain.findViewById(android.R.id.text2));
        assertEquals("two lines", ((TextView) twoLines.findViewById(android.R.id.text1)).getText().toString());
        // a row of the other kind is not reused for this one
        View rebound = adapter.getView(1, plain, parent);
        assertNotSame(plain, rebound);
        assertNotNull(rebound.findViewById(android.R.id.text2));
    }

    private static class Entry extends MultiItemEntity {
        Entry(int type) {
            // The item type is set straight on the inherited itemType field.
            itemType = type;
        }
    }

    @Test
    public void aRowOfAnUnregisteredTypeIsNotBuiltOnARegisteredTypesRow() {
        MultiItemQuickAdapter<Entry> adapter = new MultiItemQuickAdapter<Entry>(context, new ArrayList<Entry>()) {
            {
                // Only type 0 is registered, in the instance initializer, so any other type has no
                // layout.
                addItemType(0, android.R.layout.simple_list_item_2);
            }

            @Override
            protected void convert(IViewHolder viewHolder, Entry item, int position) {
                viewHolder.setText(android.R.id.text1, "type " + item.getItemType());
            }
        };
        adapter.add(new Entry(0));
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        // The first pass lays out a type-0 row, and set then makes it type 5. The second pass lays
        // the row out again as type 5, and the set after it leaves the item at type 5, so the
        // children still match the data.
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            // the list lays the row out again after it becomes one of a type never registered
            adapter.set(0, new Entry(5));
        }
        assertEquals("type 5", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // Without text2, the row is not the two-line layout registered for type 0, even though its
        // text shows it was bound as type 5.
        assertNull(list.getChildAt(0).findViewById(android.R.id.text2));
    }
}
