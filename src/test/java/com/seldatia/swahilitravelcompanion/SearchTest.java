/*
 * Checks search at two levels: the manifest wiring, read back through the PackageManager, and the
 * results SearchActivity builds for a query. assertMatches starts SearchActivity with an
 * ACTION_SEARCH intent. It then compares the adapter's groups and their first children, in order,
 * with alternating header and child strings.
 */
package com.seldatia.swahilitravelcompanion;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void manifestMakesSearchActivityTheAppsSearch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        // The default_searchable meta-data sends the app's search to SearchActivity; the value is
        // the relative class name exactly as the manifest holds it.
        assertEquals(".SearchActivity", pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("android.app.default_searchable"));
        // setPackage limits resolution to this app, so only its own ACTION_SEARCH filter can
        // answer.
        assertEquals(SearchActivity.class.getName(), pm.resolveActivity(
                new Intent(Intent.ACTION_SEARCH).setPackage(context.getPackageName()), 0).activityInfo.name);
        assertEquals(R.xml.searchable, pm.getActivityInfo(new ComponentName(context, SearchActivity.class),
                PackageManager.GET_META_DATA).metaData.getInt("android.app.searchable"));
    }

    @Test
    public void queryListsEveryPhraseThatContainsItWithItsTranslation() {
        // HOSPITAL matches despite its case because both sides are lowercased. mpenzi appears in
        // no English header, so it matches only through the Swahili children, and xyzzy must give
        // no groups.
        assertMatches("HOSPITAL", "Where is the hospital?", "Hospitali iko wapi?", "Hospital", "Hospitali");
        assertMatches("mpenzi", "My love", "Mpenzi wangu", "Sweetheart", "Mpenzi");
        assertMatches("xyzzy");
    }

    private static void assertMatches(String query, String... headersAndChildren) {
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        ExpandableListAdapter adapter = ((ExpandableListView) activity.findViewById(R.id.searchElv)).getExpandableListAdapter();
        // Half the argument count is the expected number of groups, one header and one child each.
        assertEquals(headersAndChildren.length / 2, adapter.getGroupCount());
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            assertEquals(headersAndChildren[2 * i], adapter.getGroup(i));
            assertEquals(headersAndChildren[2 * i + 1], adapter.getChild(i, 0));
        }
    }
}
