/*
 * Search button handler for the host screen: non-empty text in the search box is sent to
 * NetworkApi.search with the fragment's handler, then the box is cleared.
 */
package com.lorvatec.qianfan.fragment;

import android.view.View;

import com.lorvatec.qianfan.data.remote.NetworkApi;

class SearchClickListener implements View.OnClickListener {

    final HostFragment fragment;

    SearchClickListener(HostFragment hostFragment) {
        fragment = hostFragment;
    }

    @Override
    public void onClick(View view) {
        // Only exactly empty text is skipped; a string of spaces is still sent.
        if( !"".equals(fragment.searchView.getText().toString())) {
            NetworkApi.search(fragment.context, fragment.handler, fragment.searchView
                    .getText().toString());
            // The box is cleared right after the request is sent, not when the result arrives.
            fragment.searchView.setText("");
        }
    }
}
