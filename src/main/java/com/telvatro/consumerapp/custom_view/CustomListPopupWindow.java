/*
 * Shows a modal dropdown list of strings under a view in a given activity and reports the tapped
 * row's position to a registered listener. createCustomListPopWindow stores the list, finds the
 * anchor view and builds an adapter over mmv_list_item. It then opens a separate ListPopupWindow
 * instance, not this object, at the anchor's width. The click handler passes the position on,
 * dismisses that popup and clears the reference to it.
 */
package com.telvatro.consumerapp.custom_view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.telvatro.consumerapp.R;

import java.util.ArrayList;
import java.util.List;

public class CustomListPopupWindow extends ListPopupWindow {

    public Context context;
    View view;
    List<String> dataList = new ArrayList<>();
    ArrayAdapter<String> adapter;
    ListPopupWindow listPopupWindow;
    /**
     * Receives the selected position. It stays null until setOnItemClickListener is called.
     */
    onItemClickListener listener;


    public CustomListPopupWindow(Context context) {
        super(context);
        this.context = context;

    }

    public CustomListPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void createCustomListPopWindow(Activity activity, List<String> dataList, int viewID) {
        this.dataList = dataList;
        view = activity.findViewById(viewID);
        // The adapter must exist before populateListPopWindow runs, because that method hands it
        // to the popup.
        setAdapter();
        populateListPopWindow();

    }

    private void setAdapter() {
        adapter = new ArrayAdapter<>(context, R.layout.mmv_list_item, dataList);
    }

    private void populateListPopWindow() {
        listPopupWindow = new ListPopupWindow(context);
        listPopupWindow.setWidth(view.getWidth());
        listPopupWindow.setAnchorView(view);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(onItemClickListener);
        listPopupWindow.show();


    }

    /**
     * Acts only when a listener is set and the popup is still open, so with no listener a tap
     * leaves the popup showing. Nulling the field afterwards turns any further tap into a no-op.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (listener != null && listPopupWindow != null) {
                listener.itemSelected(position);
                listPopupWindow.dismiss();
                listPopupWindow = null;
            }
        }
    };


    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;

    }

    public interface onItemClickListener {
        public void itemSelected(int position);
    }
}
