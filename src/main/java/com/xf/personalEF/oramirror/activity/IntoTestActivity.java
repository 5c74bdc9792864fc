/*
 * Lists the entries returned by OraService.dataCoffee and opens ViewpointActivity for the one the
 * user taps. onCreate sets the layout, wires the views and listeners, builds the handler and only
 * then starts the request, because the handler is passed to it. The handler fills the list on
 * success and shows a login dialog when the session is missing or was replaced. The nested
 * TestAdapter shows a title and image for each Point, plus a stamp image when the point has a
 * score of zero or more.
 */
package com.xf.personalEF.oramirror.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.point.domain.Point;
import com.xf.personalEF.oramirror.popview.NoLoginInformateion;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;

import java.util.List;

public class IntoTestActivity extends BaseActivity implements View.OnClickListener {

	private ListView mListView;

	private Handler mHandler;

    int id = 0;
	String type = "";
	String name = "";
    Point point;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The base class's layout call is used instead of setContentView, and it runs before
		// initViews so that findViewById can find the list.
		baseSetContentview(R.layout.layout_intotest);
		initViews();
		initListener();
		initHandler();
        setBarTitileText("数字咖啡");
		// The request is sent last, after initHandler has created mHandler, because a null handler
		// would give the reply nowhere to go.
		OraService.getInstance().dataCoffee(mHandler);
	}

	@Override
	public void initViews() {
		mListView = (ListView) findViewById(R.id.intoListview);
		// Only the left bar button is used on this screen, and it finishes the activity.
		hideButtonRight(true);
	}

	@Override
	public void initListener() {
		getButtonLeft().setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId){

				// The id and score come from the clicked Point in the adapter's list, and the
				// local id hides the field of the same name.
				TestAdapter adapter = (TestAdapter) adapterView.getAdapter();
				int id = adapter.getmList().get(position).getId();
                double point = adapter.getmList().get(position).getScore();
				Intent intent = new Intent(IntoTestActivity.this, ViewpointActivity.class);
                intent.putExtra("id", id);
                // ViewpointActivity receives the id as an int extra and the score as a double
                // extra under "point"; this screen then finishes.
                intent.putExtra("point", point);
				startActivity(intent);
                finish();
			}
		});
	}

	@Override
	public void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ExceptionEnum enums = ExceptionEnum.getValue(msg.what);
				switch (enums) {
					case CONNECTION_EXCEPTION:
						Toast.makeText(IntoTestActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
						break;
					case NOMAIL:
						// action for success
						List<Point> list = (List<Point>) msg.obj;
						if (list != null) {
							// Each successful reply gets a new adapter with its list set before it
							// is attached, since getCount reads the list's size.
							TestAdapter adapter = new TestAdapter(IntoTestActivity.this);
							adapter.setmList(list);
							mListView.setAdapter(adapter);
						}
						break;
                    case NO_LOGIN:
                        // Shows a dialog whose positive button opens RegistLoginActivity and
                        // closes this screen.
                        NoLoginInformateion nologin = new NoLoginInformateion(
                                        IntoTestActivity.this);
                        nologin.setData("未登录");
                        nologin.setPositiveButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view){
                                Intent intent = new Intent(IntoTestActivity.this,
                                                RegistLoginActivity.class);
                                startActivity(intent);
                                finish();

                            }
                        });
                        nologin.setNegativeButton("");
                        break;

                    case OTHER_LOGIN:
                        // Works like NO_LOGIN, but with a different message for a login from
                        // another device.
                        NoLoginInformateion nologins = new NoLoginInformateion(
                                        IntoTestActivity.this);
                        nologins.setData("您的账号在其他设备上登陆，请重新登陆");
                        nologins.setPositiveButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View view){
                                Intent intent = new Intent(IntoTestActivity.this,
                                                RegistLoginActivity.class);
                                startActivity(intent);
                                finish();

                            }
                        });
                        nologins.setNegativeButton("");
                        break;
					default:
						break;
				}

			}
		};
	}

	@Override
	public void onClick(View v) {
		// Only the left bar button is handled here; any other view passed in is ignored.
		if(v==getButtonLeft()){
			finish();
		}
	}


	/**
	 * Adapter for the Point list. setmList must be called before the adapter is attached, because
	 * getCount, getItem and getView all read mList.
	 */
	public class TestAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		private CommonTools mCommonTools;

		private List<Point> mList;

		public List<Point> getmList() {
			return mList;
		}

		public void setmList(List<Point> mList) {
			this.mList = mList;
		}

		public TestAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			mCommonTools = new CommonTools();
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
			// Row ids are just list positions, so they change if the list is reordered.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A row is inflated only when no recycled view is given; its child views are kept in a
			// ViewHolder tag so they are not looked up again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.point_item, null);
				holder.mChuo = (ImageView) convertView.findViewById(R.id.yinzhang);
				holder.mImageView = (ImageView) convertView.findViewById(R.id.image);
				holder.mTitle = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The image is loaded from the point's image address on every getView call, and a null
			// result leaves the ImageView unchanged.
			Bitmap bitmap = mCommonTools.InputStream2Drawable(mList.get(position)
							.getImageAddr());
			if (bitmap != null) {
				holder.mImageView.setImageBitmap(bitmap);
			}
			holder.mTitle.setText(mList.get(position).getTitleName());
            // The stamp is shown for any score of zero or more, so 0.0 shows it and -1.0 hides it;
            // INVISIBLE keeps the stamp's space in the row layout.
            if (mList.get(position).getScore() >= 0.0) {
				holder.mChuo.setVisibility(View.VISIBLE);
			} else {
				holder.mChuo.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		public class ViewHolder {
			private TextView mTitle;

			private ImageView mImageView;

			private ImageView mChuo;
		}
	}
}
