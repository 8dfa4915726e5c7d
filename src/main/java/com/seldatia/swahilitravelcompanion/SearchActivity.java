/*
 * Builds the search results screen from the launching intent. On ACTION_SEARCH it lowercases the
 * query and walks each header and child array pair in phraseArrays. For each index where either
 * string contains the query, it adds the header to an ordered list and maps that header to a
 * one-item list holding its child. Both collections then go to an EverydayConversationsSubClass
 * adapter on searchElv. With any other action they stay empty, and the list shows no rows.
 */
package com.seldatia.swahilitravelcompanion;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/*Answers the search of the phrase screens: lists every phrase whose English header or Swahili
 * translation contains the query, ignoring case, with its translation as the child.*/
public class SearchActivity extends Activity {

    /*The header and child arrays of the six screens, in pairs.*/
    private int[][] phraseArrays = {
            {R.array.greetingsArray, R.array.kumhorosanaArray},
            {R.array.commonChatArray, R.array.zvajairaKutaurwaArray},
            {R.array.generalTravelArray, R.array.zvekufambaArray},
            {R.array.emergencyArray, R.array.kuminamaArray},
            {R.array.placesArray, R.array.nzvimboArray},
            {R.array.romanceArray, R.array.zverudoArray}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        List<String> dataListHeader = new ArrayList<String>();
        HashMap<String, List<String>> childListData = new HashMap<String, List<String>>();
        Intent intent = getIntent();
        // Only a search intent fills the lists; any other launch still sets an adapter, but one
        // with zero groups.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            // The query and both phrase strings are lowercased with Locale.ROOT, so the match
            // ignores case the same way on every device locale: HOSPITAL becomes hospital and
            // matches Where is the hospital?.
            String query = intent.getStringExtra(SearchManager.QUERY).toLowerCase(Locale.ROOT);
            for (int[] pair : phraseArrays) {
                String[] dataList = getResources().getStringArray(pair[0]);
                String[] childDataList = getResources().getStringArray(pair[1]);
                // Index n pairs a header with the child at the same index, so each child array
                // must be at least as long as its header array.
                for (int n = 0; n < dataList.length; n++) {
                    if (dataList[n].toLowerCase(Locale.ROOT).contains(query)
                            || childDataList[n].toLowerCase(Locale.ROOT).contains(query)) {
                        // Results keep screen order, then array order, and the child list is keyed
                        // by the header text itself.
                        dataListHeader.add(dataList[n]);
                        List<String> searchItem = new ArrayList<String>();
                        searchItem.add(childDataList[n]);
                        childListData.put(dataList[n], searchItem);
                    }
                }
            }
        }
        ExpandableListView searchElv = (ExpandableListView) findViewById(R.id.searchElv);
        searchElv.setAdapter(new EverydayConversationsSubClass(this, dataListHeader, childListData));
    }
}
