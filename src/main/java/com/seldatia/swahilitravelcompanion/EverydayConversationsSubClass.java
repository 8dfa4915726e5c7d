/*
 * Adds no behaviour of its own: the constructor hands the context, headers and child map to
 * EveryDayConversationsAdapter, which builds the rows, and also keeps the same references in this
 * class's own fields.
 */
package com.seldatia.swahilitravelcompanion;

import android.content.Context;

import java.util.HashMap;
import java.util.List;

/*Extend EveryDayConversationsAdapter*/
public class EverydayConversationsSubClass extends EveryDayConversationsAdapter {
    /*Declare parameters for the super class*/
    private Context context;
    private List<String> dataListHeader;
private HashMap<String,List<String>> childListData;

    public EverydayConversationsSubClass(Context context,List<String> dataListHeader,HashMap<String,List<String>>childListData){
        super(context, dataListHeader, childListData);
        this.context=context;
        this.dataListHeader=dataListHeader;
        this.childListData=childListData;
    }
}
