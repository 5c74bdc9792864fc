/*
 * Shows a dialog with a grid of report entries. The constructor displays the pi_history_popview
 * layout, wires the close icon to dismiss the dialog and fills the grid through the inner
 * PiAdapter. Each cell shows an entry's date twice, once plain and once followed by 月, and the
 * entry's type picks how the cell is decorated. Callers react to cell taps through
 * setPiItemListener and close the dialog with Close().
 */
package com.xf.personalEF.oramirror.popview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.pi.domain.ReportKeyValue;
import com.xf.personalEF.oramirror.tools.LogUtity;

import java.util.List;

public class PIhistoryView {
	public Context context;
	private GridView mGridView;
	public AlertDialog ad;
	private ImageView mDismiss;
	public PIhistoryView(Context context,List<ReportKeyValue> list) {

		this.context = context;
		ad = new AlertDialog.Builder(context).create();
		ad.show();
		Window window = ad.getWindow();
		window.setContentView(R.layout.pi_history_popview);
		mDismiss = (ImageView) window.findViewById(R.id.dismiss);
		mGridView = (GridView) window.findViewById(R.id.pi_gridview);
		mDismiss.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
		// The adapter keeps this list reference and getCount calls size() on it, so the list must
		// not be null.
		PiAdapter adapter = new PiAdapter(context);
		adapter.setList(list);
		mGridView.setAdapter(adapter);
	}

	public void Close() {
		ad.dismiss();
	}

	public void setPiItemListener(OnItemClickListener listener) {

		mGridView.setOnItemClickListener(listener);
	}

	/**
	 * Adapter over a list of ReportKeyValue, where each item id is simply its position.
	 */
	class PiAdapter extends BaseAdapter {
		private List<ReportKeyValue> mList;
		private LayoutInflater inflater;

		public PiAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setList(List<ReportKeyValue> mList) {
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Cells are recycled. A new cell is inflated once and its views are cached in a
			// ViewHolder tag, together with the lab visibility and btn background as the layout
			// first set them.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.pi_item, null);
				holder = new ViewHolder();
				holder.btn = (ImageView) convertView.findViewById(R.id.btn);
				holder.mText = (TextView) convertView.findViewById(R.id.text);
				holder.lab = (ImageView) convertView.findViewById(R.id.lab);
				holder.date = (TextView) convertView.findViewById(R.id.date);
				holder.labVisibility = holder.lab.getVisibility();
				holder.btnBackground = holder.btn.getBackground();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.date.setText(mList.get(position).getDate() + "");
			holder.mText.setText(mList.get(position).getDate() + "月");

			int type = mList.get(position).getType();

			LogUtity.getInstance().Log_e("adapter", type + "");

			// The cached defaults are restored first because a recycled cell may still carry an
			// earlier entry's decoration. For example, a cell that showed a type 2 entry with lab
			// visible would otherwise keep lab visible when reused for a type 1 entry.
			holder.lab.setVisibility(holder.labVisibility);
			holder.btn.setBackgroundDrawable(holder.btnBackground);
			// Type 1 keeps the defaults, type 2 shows lab, and type 3 swaps the btn background to
			// wenjianhui. Any other type also keeps the defaults.
			switch (type) {
			case 1:

				break;
			case 2:
				holder.lab.setVisibility(View.VISIBLE);
				break;
			case 3:
				holder.btn.setBackgroundResource(R.drawable.wenjianhui);
				break;
			}

			return convertView;
		}

		class ViewHolder {
			private ImageView btn;
			private TextView mText;
			private ImageView lab;
			private TextView date;
			private int labVisibility;
			private Drawable btnBackground;

		}
	}

}
