package com.seldatia.swahilitravelcompanion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/*Extend BaseExpandableList adapter*/
public class EveryDayConversationsAdapter extends BaseExpandableListAdapter {
    /*Declare fields for the adapter*/
    private Context context;
    private List<String> dataListHeader;
    private HashMap<String,List<String>> childListData;

    /**
     * Keeps references to the caller's lists, not copies, so later changes to those lists show
     * through the adapter.
     */
    public EveryDayConversationsAdapter(Context context,List<String> dataListHeader,HashMap<String,List<String>>childListData){
        this.context=context;
        this.dataListHeader=dataListHeader;
        this.childListData=childListData;
    }
    //Functions to define the properties of the class.These functions can be overridden
    //or changed by the sub class
    @Override
    public int getGroupCount() {
        return this.dataListHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Looks up children by header text. A header with no entry in the map gives null here, and
        // the size call then throws NullPointerException.
        return this.childListData.get(this.dataListHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.dataListHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this.childListData.get(this.dataListHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions. hasStableIds returns false, so the list does not depend on ids
        // staying with an item when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

//Open group
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle=(String)getGroup(groupPosition);
            // Reuses the recycled row when there is one and inflates a new row only when none is
            // given.
            if(convertView==null){//the view ll bring this everyday conversation layout into view or activity
                LayoutInflater infalInflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView=infalInflater.inflate(R.layout.everyday_conversations_group,null);
            }
            //Assign different colours to the backgrounds of the header
            if(isExpanded){
                //Set background colour when the group view is open
                convertView.setBackgroundColor(Color.rgb(254, 209, 0));
            }
            else {
                // bg_Color_Pref holds "1" to "6" and defaults to "1". Any other value leaves
                // whatever background the recycled row already had.
                String bg_Color = PreferenceManager.getDefaultSharedPreferences(this.context)
                        .getString("bg_Color_Pref", "1");
                if (bg_Color.equals("1")) {
                    convertView.setBackgroundResource(R.drawable.gradient_bg);
                } else if (bg_Color.equals("2")) {
                    convertView.setBackgroundResource(R.drawable.light_blue_bg);
                } else if (bg_Color.equals("3")) {
                    convertView.setBackgroundResource(R.drawable.purple_bg);
                } else if (bg_Color.equals("4")) {
                    convertView.setBackgroundResource(R.drawable.pink_bg);
                } else if (bg_Color.equals("5")) {
                    convertView.setBackgroundResource(R.drawable.notebook_cream_bg);
                } else if (bg_Color.equals("6")) {
                    convertView.setBackgroundResource(R.drawable.orange);
                }
            }
            //Set the header text properties e.g. font and sizes
            TextView lblListHeader=(TextView)convertView.findViewById(R.id.bodyListHeader);
            lblListHeader.setTypeface(null,Typeface.BOLD);
            lblListHeader.setText(headerTitle);
        //Set text size of the header
            //Creating object to SharedPreferences to keep track of user settings
            String textSize = PreferenceManager.getDefaultSharedPreferences(this.context).getString("textSizePref", "18");
            // textSizePref is stored as a string, for example "18" gives 18sp. A value that is not
            // a number makes parseInt throw NumberFormatException.
            lblListHeader.setTextSize(Integer.parseInt(textSize));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String itemTitle=(String)getChild(groupPosition,childPosition);
        if(convertView==null){//the view ll bring this everyday conversation items layout into view or activity
            LayoutInflater infalInflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView=infalInflater.inflate(R.layout.everyday_conversations_items,null);
        }
        //Set the child text
        TextView lblListChild=(TextView)convertView.findViewById(R.id.bodyText);
        lblListChild.setText(itemTitle);
        //Set text size of the child
        //Creating object to SharedPreferences to keep track of user settings
        String textSize=PreferenceManager.getDefaultSharedPreferences(this.context).getString("textSizePref", "18");
        // Reads the same textSizePref as the group rows so children match their headers.
        // Non-numeric values throw here as well.
        lblListChild.setTextSize(Integer.parseInt(textSize));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable, or onChildClick in the activity would never fire.
        return true;
    }
}
