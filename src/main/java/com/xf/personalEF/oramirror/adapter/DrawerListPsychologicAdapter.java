/*
 * Binds a grid of drawer items where every cell uses the same plain layout at colWid by colHei and
 * shows only the item's title and pay text. The LinearLayout with id layout_item is stored as the
 * view's tag on inflation and read back from the tag when a view is recycled; the title and pay
 * views are found under it on each call.
 */
package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.customView.DrawerItem;
import com.xf.personalEF.oramirror.customView.RoundProgressBar;

import java.util.List;

public class DrawerListPsychologicAdapter extends BaseAdapter {

    private final String TAG = "DrawerListPsychologicAdapter";

    private final Context context;

    private LayoutInflater mInflater;

    private List<DrawerItem> drawerItemList;

    private int colWid = 0;
    private int colHei = 0;

    /**
     * These are reassigned on every getView call, so they only hold the views of the cell bound
     * last.
     */
    private LinearLayout layout_item;
    private TextView mItemTitle, mItemInfo, mItemValue, mItemTitle2, mItemPay;

    private RoundProgressBar outlayProcess;

    public List<DrawerItem> getDrawerItemList(){
        return drawerItemList;
    }

    public void setDrawerItemList(List<DrawerItem> drawerItemList) {
        this.drawerItemList = drawerItemList;
    }

    public DrawerListPsychologicAdapter(Context context, int colWid, int colHei, List<DrawerItem> itemList) {
        this.context = context;
        this.colWid = colWid;
        this.colHei = colHei;
        this.drawerItemList = itemList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return drawerItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return drawerItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        DrawerItem it = drawerItemList.get(pos);

        int curColWid = colWid;
        int curColHei = colHei;

        String mTitle = it.getTitle();
        String mTitle2 = it.getTitle2();
        String mInfo = it.getInfo();
        String mValue = it.getValue();
        String mPay = it.getPay();
        int mPicID = it.getPicID();

        Log.d(TAG, "getView pos=" + pos + ",mTitle=" + mTitle + ",mInfo=" + mInfo + ",mValue=" + mValue + ",mPicID=" + mPicID + ",mPay=" + mPay);           
         
        if( convertView == null ) {             
             convertView = mInflater.inflate(R.layout.layout_mi_item_justshow, null);   
             layout_item = (LinearLayout) convertView.findViewById(R.id.layout_item);

             AbsListView.LayoutParams param = new AbsListView.LayoutParams(curColWid, curColHei);
             layout_item.setLayoutParams(param);

             if( colHei != 0 )
             {
             }

            convertView.setTag(layout_item);
        } else {
            layout_item = (LinearLayout) convertView.getTag();
        }

        // Neither view is null-checked, so the layout must contain both item_title and item_pay or
        // setText below throws.
        mItemTitle = (TextView) layout_item.findViewById(R.id.item_title);  
        mItemPay = (TextView) layout_item.findViewById(R.id.item_pay);

        mItemTitle.setText(mTitle);         
        mItemPay.setText(mPay);
        
        Log.d(TAG, "title="+it.getTitle()+",info="+it.getInfo()+",title2="+it.getTitle2()+",value="+it.getValue()+",pay="+it.getPay()); 

        return convertView;
    }
}
