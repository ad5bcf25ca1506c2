/*
 * Shared stateless close listener for a SearchView. Returning false lets the SearchView carry out
 * its default close behavior.
 */
package app.screens.countrylist;

import androidx.appcompat.widget.SearchView;

public final class SearchCloseListener implements SearchView.OnCloseListener {

    public static final SearchCloseListener INSTANCE = new SearchCloseListener();

    @Override
    public final boolean onClose() {
        return false;
    }
}
