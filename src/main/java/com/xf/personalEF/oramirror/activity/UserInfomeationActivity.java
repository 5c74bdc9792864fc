/*
 * Edits the user's detail record, with every field label opening its own pop-up. That pop-up's
 * submit button writes the choice into the shared detail object and into the label. Every click,
 * including those from the pop-ups and the avatar menu, reaches the single onClick, which tells
 * them apart by view id. Nothing is sent until the save button copies the sex choice into detail
 * and hands the whole object to updateUserDetail, whose handler closes the screen on local
 * success. The avatar works on its own: a camera shot or picked image is written to one temp file
 * and passed to savePic at once.
 */
package com.xf.personalEF.oramirror.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.base.BaseActivity;
import com.xf.personalEF.oramirror.customView.RoundImageView;
import com.xf.personalEF.oramirror.entity.Size;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.index.domain.City;
import com.xf.personalEF.oramirror.index.domain.Profession;
import com.xf.personalEF.oramirror.index.domain.Province;
import com.xf.personalEF.oramirror.index.domain.SecondProfession;
import com.xf.personalEF.oramirror.popview.BrowDateView;
import com.xf.personalEF.oramirror.popview.HeighPopView;
import com.xf.personalEF.oramirror.popview.HometownView;
import com.xf.personalEF.oramirror.popview.JobPopView;
import com.xf.personalEF.oramirror.popview.TolPopView;
import com.xf.personalEF.oramirror.popview.ToastView;
import com.xf.personalEF.oramirror.popview.WeighPopView;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.XMLRead;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息：头像、性别、所在城市、职业、出生日期、身高、体重、腰围。
 * 保存时先写本地的userInfoDetail，再由OraService同步到服务器；头像由OraService.savePic保存并上传。
 */
public class UserInfomeationActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "UserInfomeationActivity";
	/**
	 * Request codes that let onActivityResult tell a camera shot, which already wrote the temp
	 * file, from a gallery pick, which must be copied first.
	 */
	private static final int TAKE_PHOTO = 1;
	private static final int CHOOSE_IMAGE = 2;

	private RoundImageView mHeadView;
	private TextView mName;
	private RadioGroup mSex;
	private TextView mCity, mJob, mZhiye, mBirthday, mHeight, mWeight, mWaist;

	/**
	 * The record being edited: every submit case writes into it, and save sends it as a whole.
	 */
	private UserInfoDetail detail;
	private ArrayList<Province> alprov;
	private ArrayList<Profession> alprof;
	/**
	 * Second-level jobs of the chosen profession. It is null until the profession submit sets it
	 * or the zhiye click first derives it from detail.
	 */
	private List<SecondProfession> alsec;
	private List<Size> sizes;

	private HometownView mHometownView;
	private JobPopView mJobPopView;
	private JobPopView mZhiyeView;
	private BrowDateView mBrowDateView;
	private HeighPopView mHeighPopView;
	private WeighPopView mWeighPopView;
	private TolPopView mTolPopView;
	private PopupWindow mFacePop;
	/** 拍照或从相册取来的图片先放在这里，再交给savePic */
	private File mFaceFile;
	private CommonTools tool = new CommonTools();

	/**
	 * updateUserDetail先以arg2=0报告本地保存的结果，再以arg2=1报告服务器的结果，arg1为奖励的金币。
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ExceptionEnum enums = (ExceptionEnum) msg.obj;
			Log.d(TAG, "arg2=" + msg.arg2 + ",result=" + enums);
			// Only a local NOMAIL counts as success and closes the screen. A server NOMAIL only
			// shows the coin award in a ToastView, and other server results show nothing.
			if (msg.arg2 == 0) {
				if (enums == ExceptionEnum.NOMAIL) {
					showToast("保存成功");
					finish();
				} else {
					showToast("保存失败");
				}
			} else if (enums == ExceptionEnum.NOMAIL) {
				new ToastView(UserInfomeationActivity.this, msg.arg1);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_infomation);
		initView();
		initData();
	}

	private void initView() {
		((ImageButton) findViewById(R.id.ib_balance_exit)).setOnClickListener(this);
		mHeadView = (RoundImageView) findViewById(R.id.image_photo);
		mName = (TextView) findViewById(R.id.name);
		mSex = (RadioGroup) findViewById(R.id.radioGroup);
		mCity = (TextView) findViewById(R.id.now_dress);
		mJob = (TextView) findViewById(R.id.hangye);
		mZhiye = (TextView) findViewById(R.id.zhiye);
		mBirthday = (TextView) findViewById(R.id.bron_date);
		mHeight = (TextView) findViewById(R.id.user_high);
		mWeight = (TextView) findViewById(R.id.user_weight);
		mWaist = (TextView) findViewById(R.id.user_yaowei);
		mHeadView.setOnClickListener(this);
		mCity.setOnClickListener(this);
		mJob.setOnClickListener(this);
		mZhiye.setOnClickListener(this);
		mBirthday.setOnClickListener(this);
		mHeight.setOnClickListener(this);
		mWeight.setOnClickListener(this);
		mWaist.setOnClickListener(this);
		findViewById(R.id.updata_userinfo).setOnClickListener(this);
	}

	/**
	 * 显示本地已有的详细信息；城市和职业的列表来自city.xml和job.xml
	 */
	@SuppressWarnings("unchecked")
	private void initData() {
		// When no detail is stored, a blank one is tied to the current user so that the email
		// label and the avatar lookup below still work.
		detail = UserService.GET_USERINFO_DETAIL();
		if (detail == null) {
			detail = new UserInfoDetail();
			detail.setUserInfo(UserService.GET_USERINFO());
		}
		alprov = (ArrayList<Province>) OraService.getInstance().getProvinces();
		alprof = (ArrayList<Profession>) XMLRead.ReadIndustry();
		sizes = CommonTools.CMTOSIZE();

		if (detail.getUserInfo() != null) {
			mName.setText(tool.currEmail(detail.getUserInfo().getEmail()));
		}
		if (detail.getSex() == 1) {
			mSex.check(R.id.rb_male);
		} else if (detail.getSex() == 2) {
			mSex.check(R.id.rb_female);
		}
		City city = detail.getCity();
		// getCity must return an object here, since its id is read without a null check; an id of
		// 0 means no city is set.
		if (city.getId() != 0) {
			mCity.setText((city.getProvince() != null ? city.getProvince().getName() + " " : "") + city.getName());
		}
		SecondProfession sec = detail.getSec();
		if (sec != null && sec.getId() != 0) {
			if (sec.getProfession() != null) {
				mJob.setText(sec.getProfession().getName());
			}
			mZhiye.setText(sec.getName());
		}
		if (detail.getBorn_day() != null && !detail.getBorn_day().equals("")) {
			mBirthday.setText(detail.getBorn_day_YYYYMMDD().trim());
		}
		// Zero means unset for height, weight and waist, so those labels keep the layout's text.
		if (detail.getHeighly() != 0) {
			mHeight.setText(CommonTools.NmuberForMate(detail.getHeighly()) + " cm");
		}
		if (detail.getWeight() != 0) {
			mWeight.setText(CommonTools.NmuberForMate(detail.getWeight()) + " kg");
		}
		if (detail.getWaste() != 0) {
			mWaist.setText(CommonTools.NmuberForMate(detail.getWaste()) + " cm");
		}
		// Falls back to the loading image when no .jpg is found for this user.
		Bitmap face = getfaceimage();
		if (face != null) {
			mHeadView.setImageBitmap(face);
		} else {
			mHeadView.setImageResource(R.drawable.loding);
		}
	}

	@Override
	public void onClick(View view) {
		// pop_main anchors every pop-up, and each opens at the bottom centre.
		View main = findViewById(R.id.pop_main);
		int bottom = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		switch (view.getId()) {
		case R.id.ib_balance_exit:
			onBackPressed();
			break;
		case R.id.image_photo:
			showFacePop();
			break;
		case R.id.take_photo:
			mFacePop.dismiss();
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getFaceFile()));
			startActivityForResult(camera, TAKE_PHOTO);
			break;
		case R.id.choose_image:
			mFacePop.dismiss();
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			startActivityForResult(pick, CHOOSE_IMAGE);
			break;
		case R.id.faceimage_cancle:
			mFacePop.dismiss();
			break;
		case R.id.now_dress:
			if (alprov == null || alprov.isEmpty()) {
				showToast("城市数据未加载");
				break;
			}
			// A new pop-up is built on every tap, so its wheels start from the pop-up's own
			// defaults and not from the saved city.
			mHometownView = new HometownView(this, this, alprov);
			mHometownView.showAtLocation(main, bottom, 0, 0);
			break;
		case R.id.submit_hometown:
			// Both wheel positions are indexes: one into alprov, the other into that province's
			// city list. The city is given its province so the label and the saved value carry
			// both.
			Province province = alprov.get(mHometownView.getProviceWheel().getCurrentItem());
			City city = province.getCitys().get(mHometownView.getcityWheel().getCurrentItem());
			city.setProvince(province);
			detail.setCity(city);
			mCity.setText(province.getName() + " " + city.getName());
			mHometownView.dismiss();
			break;
		case R.id.hangye:
			if (alprof == null || alprof.isEmpty()) {
				showToast("职业数据未加载");
				break;
			}
			// JobPopView takes plain names, and the wheel position maps back to alprof by the same
			// index.
			String[] professions = new String[alprof.size()];
			for (int i = 0; i < professions.length; i++) {
				professions[i] = alprof.get(i).getName();
			}
			mJobPopView = new JobPopView(this, this, professions);
			mJobPopView.showAtLocation(main, bottom, 0, 0);
			break;
		case R.id.zhiye:
			// On first use the list comes from the saved job's profession. After a profession is
			// submitted, alsec holds that profession's list instead.
			if (alsec == null) {
				alsec = secondProfessions();
			}
			if (alsec == null || alsec.isEmpty()) {
				showToast("请先选择职业");
				break;
			}
			String[] secs = new String[alsec.size()];
			for (int i = 0; i < secs.length; i++) {
				secs[i] = alsec.get(i).getName();
			}
			mZhiyeView = new JobPopView(this, this, secs);
			mZhiyeView.showAtLocation(main, bottom, 0, 0);
			break;
		case R.id.submit_job:
			// 职业和具体职业共用submit_job，按正在显示的弹窗区分；换了职业就先取它的第一个具体职业
			if (mJobPopView != null && mJobPopView.isShowing()) {
				Profession profession = alprof.get(mJobPopView.getProviceWheel().getCurrentItem());
				mJob.setText(profession.getName());
				alsec = profession.getProfessions();
				if (alsec != null && !alsec.isEmpty()) {
					// Choosing a profession also sets its first second-level job, so the saved job
					// always belongs to the shown profession.
					setSec(alsec.get(0), profession);
				}
				mJobPopView.dismiss();
			} else if (mZhiyeView != null && mZhiyeView.isShowing()) {
				// Passing null keeps the profession already in detail, which is the one whose list
				// alsec holds.
				setSec(alsec.get(mZhiyeView.getProviceWheel().getCurrentItem()), null);
				mZhiyeView.dismiss();
			}
			break;
		case R.id.bron_date:
			// 轮子的位置：年从1900起，月、日从1起；未填时从1990-01-01开始
			int year = 90, month = 0, day = 0;
			String born = detail.getBorn_day_YYYYMMDD();
			if (born != null && born.trim().length() >= 10) {
				// Expects yyyy-MM-dd: 1985-07-23 gives year 85, month 6, day 22. A string shorter
				// than 10 characters keeps the defaults.
				year = Integer.parseInt(born.substring(0, 4)) - 1900;
				month = Integer.parseInt(born.substring(5, 7)) - 1;
				day = Integer.parseInt(born.substring(8, 10)) - 1;
			}
			mBrowDateView = new BrowDateView(this, this, null, year, month, day);
			mBrowDateView.showAtLocation(main, bottom, 0, 0);
			break;
		case R.id.submit:
			// Turns the wheel positions back into a zero-padded yyyy-MM-dd, so positions 85, 6, 22
			// give 1985-07-23.
			String date = String.format("%04d-%02d-%02d",
					mBrowDateView.getyearWheel().getCurrentItem() + 1900,
					mBrowDateView.getMonthWheel().getCurrentItem() + 1,
					mBrowDateView.getDayWheel().getCurrentItem() + 1);
			detail.setBorn_day_YYYYMMDD(date);
			mBirthday.setText(date);
			mBrowDateView.dismiss();
			break;
		case R.id.user_high:
			mHeighPopView = new HeighPopView(this, this,
					detail.getHeighly() != 0 ? (int) detail.getHeighly() : 170);
			mHeighPopView.showAtLocation(main, bottom, 0, 0);
			break;
		case R.id.submit_height:
			// The wheel position itself is the height, so position 172 saves 172 cm.
			detail.setHeighly(mHeighPopView.getMonthWheel().getCurrentItem());
			mHeight.setText(CommonTools.NmuberForMate(detail.getHeighly()) + " cm");
			mHeighPopView.dismiss();
			break;
		case R.id.user_weight:
			mWeighPopView = new WeighPopView(this, this);
			mWeighPopView.showAtLocation(main, bottom, 0, 0);
			break;
		case R.id.submit_weigh:
			// 整数部分加小数部分，例如60和5为60.5
			detail.setWeight(CommonTools.getTwoValue(mWeighPopView.getyearWheel().getCurrentItem()
					+ mWeighPopView.getMonthWheel().getCurrentItem() / 10.0));
			mWeight.setText(CommonTools.NmuberForMate(detail.getWeight()) + " kg");
			mWeighPopView.dismiss();
			break;
		case R.id.user_yaowei:
			mTolPopView = new TolPopView(this, this, sizes);
			mTolPopView.showAtLocation(main, bottom, 0, 0);
			break;
		case R.id.submit_tol:
			// 左轮是尺，右轮是对应的厘米；腰围按厘米保存
			Size size = sizes.get(mTolPopView.getProviceWheel().getCurrentItem());
			// The right wheel indexes the centimetre list of the size chosen on the left wheel.
			detail.setWaste(size.getCentimetre().get(mTolPopView.getcityWheel().getCurrentItem()).getCentimetre());
			mWaist.setText(CommonTools.NmuberForMate(detail.getWaste()) + " cm");
			mTolPopView.dismiss();
			break;
		case R.id.updata_userinfo:
			save();
			break;
		}
	}

	/**
	 * 记下选中的具体职业；profession为null时沿用它已有的职业
	 */
	private void setSec(SecondProfession sec, Profession profession) {
		if (profession == null) {
			profession = detail.getSec() != null ? detail.getSec().getProfession() : null;
		}
		sec.setProfession(profession);
		detail.setSec(sec);
		mZhiye.setText(sec.getName());
	}

	/**
	 * 当前具体职业所属职业下的全部具体职业
	 */
	private List<SecondProfession> secondProfessions() {
		SecondProfession sec = detail.getSec();
		if (alprof == null || sec == null || sec.getProfession() == null) {
			return null;
		}
		for (Profession p : alprof) {
			if (p.getId() == sec.getProfession().getId()) {
				return p.getProfessions();
			}
		}
		return null;
	}

	private void save() {
		// Sex changes only when a button is checked; with neither checked, the stored value is
		// sent unchanged.
		int checked = mSex.getCheckedRadioButtonId();
		if (checked == R.id.rb_male) {
			detail.setSex(1);
		} else if (checked == R.id.rb_female) {
			detail.setSex(2);
		}
		// The results come back to mHandler, first the local one and then the server one.
		OraService.getInstance().updateUserDetail(detail, mHandler);
	}

	private void showFacePop() {
		View faceView = getLayoutInflater().inflate(R.layout.layout_edit_faceimage, null);
		faceView.findViewById(R.id.take_photo).setOnClickListener(this);
		faceView.findViewById(R.id.choose_image).setOnClickListener(this);
		faceView.findViewById(R.id.faceimage_cancle).setOnClickListener(this);
		// The last argument makes the pop-up focusable. Its three buttons route back to onClick,
		// and each one dismisses it.
		mFacePop = new PopupWindow(faceView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		View main = findViewById(R.id.pop_main);
		mFacePop.showAtLocation(main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Creates the oramirror folder on first use and always returns the same face_temp.jpg. Camera
	 * output, gallery copies and savePic share this one file, and each new image overwrites the
	 * last.
	 */
	private File getFaceFile() {
		if (mFaceFile == null) {
			File dir = new File(XMLRead.querySDCardPath() + "/oramirror");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			mFaceFile = new File(dir, "face_temp.jpg");
		}
		return mFaceFile;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or picker leaves the file and the avatar unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		try {
			if (requestCode == CHOOSE_IMAGE) {
				// 相册给的是Uri，先复制成文件
				InputStream in = getContentResolver().openInputStream(data.getData());
				// The picked content is copied into the temp file 1024 bytes at a time, so both
				// request codes end with the image in the same place.
				FileOutputStream out = new FileOutputStream(getFaceFile());
				byte[] buffer = new byte[1024];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
				out.close();
				in.close();
			}
			// Both paths meet here: the image is decoded from the temp file, and only a successful
			// decode shows it and passes the file to savePic.
			Bitmap bm = tool.InputStream2Drawable(getFaceFile().getPath());
			if (bm != null) {
				mHeadView.setImageBitmap(bm);
				OraService.getInstance().savePic(getFaceFile().getPath(), this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast("头像保存失败");
		}
	}

	/**
	 * 与MainActivity相同：用户目录下的.jpg即头像
	 */
	private Bitmap getfaceimage() {
		Bitmap drawable = null;
		if (detail.getUserInfo() == null) {
			return null;
		}
		// Searches the folder named after the user's email. When several file names contain .jpg,
		// the last one listed is the one returned.
		File file = new File(XMLRead.querySDCardPath() + "/oramirror/" + detail.getUserInfo().getEmail() + "/");
		File[] fileArr = file.listFiles();
		if (fileArr != null) {
			for (File f : fileArr) {
				if (f.isFile() && f.getName().indexOf(".jpg") != -1) {
					drawable = tool.InputStream2Drawable(f.getPath());
				}
			}
		}
		return drawable;
	}
}
