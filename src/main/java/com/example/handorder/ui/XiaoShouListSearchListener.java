/*
 * Searches the device contacts as the query changes. Each change queries phone entries whose
 * display name or sort key contains the text and reloads activity.contacts through loadContacts. A
 * fresh ContactAdapter is then attached. Submitting only hides the keyboard and clears focus.
 */
package com.example.handorder.ui;

import android.provider.ContactsContract;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.SearchView;

import com.example.handorder.adapter.ContactAdapter;

class XiaoShouListSearchListener implements SearchView.OnQueryTextListener {
    final XiaoShouListActivity activity;

    XiaoShouListSearchListener(XiaoShouListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        String where = "display_name LIKE ?  OR sort_key LIKE ? ";
        // The text is wrapped in % on both sides and passed as selection arguments, so "li"
        // matches any name containing "li", and an empty query matches every entry.
        String[] whereArgs = new String[]{"%" + newText + "%", "%" + newText + "%"};
        activity.contactCursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                activity.contactProjection, where, whereArgs, null);
        activity.loadContacts(activity.contactCursor);
        activity.contactAdapter = new ContactAdapter(activity, activity.contacts);
        activity.contactList.setAdapter(activity.contactAdapter);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        if (activity.searchView != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.searchView.getWindowToken(), 0);
            }
            activity.searchView.clearFocus();
        }
        return true;
    }
}
