/*
 * Records one expense: the user picks one of seven categories in a grid, types an amount on a
 * custom keypad shown as a separate window panel, and adds a note and a date. The fragment then
 * fills an Outlay and passes it to CreateService.myIBindService to save or update, and the result
 * comes back as a message to mBalanceHandler, which shows a toast or clears the form. The methods
 * share several fields: id is the chosen category (-1 means none), mOutlay is the record being
 * built, a non-null windowmanager means the keypad panel is attached, and sends blocks a second
 * double-tap submit while one is pending. setData must run before onCreate and onCreateView,
 * because both read isChoose.
 */
package com.xf.personalEF.oramirror.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.customView.KeyBroadView;
import com.xf.personalEF.oramirror.finance.domain.Outlay;
import com.xf.personalEF.oramirror.popview.BrowDateView;
import com.xf.personalEF.oramirror.popview.ToastView;
import com.xf.personalEF.oramirror.service.CreateService;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.domain.UserInfoDetail;
import com.xf.personalEF.oramirror.user.service.UserService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * onClick handles two views: the date field opens the date popup, and R.id.submit reads the
 * popup's wheels to build the date text.
 */
public class OutPayFragment extends Fragment implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    private KeyBroadView dpk;
    private String hello;
    private static final String ARG_PARAM = "hello";
    private static final String TAG = "TestFragment";
    private GridView mGridView;
    private EditText mEditText;
    private OutPayAdapter adapter;
    private TextView mDate;
    private EditText mBeizhu;
    private ImageButton mSubmit;
    private BrowDateView mBrowDateView;
    private WindowManager windowmanager;
    private View passwdview;
    private String defaultHello = "default value";
    /**
     * True when an existing outlay is being edited, set through setData. When true, onCreate skips
     * today's date and onCreateView fills the form from mOutlay.
     */
    private boolean isChoose = false;
    /**
     * The category id taken from MagentOutPay.id, from 1 to 7 as initList assigns them. A value of
     * -1 means no category, and setBtn will not submit while it holds -1.
     */
    private int id = -1;
    /**
     * The same Outlay object is filled again on every save, unless setData or initBalacneData
     * replaces it.
     */
    Outlay mOutlay = new Outlay();

    /**
     * The argument is stored under "hello", the same key that ARG_PARAM reads back in onCreate.
     */
    public static OutPayFragment newInstance(String param1) {
        OutPayFragment fragment = new OutPayFragment();
        Bundle args = new Bundle();
        args.putString("hello", param1);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Submits only when the amount field is not empty and a category is chosen. The amount text
     * must parse as a double. index "200" calls saveOutlay and any other value calls updateOutlay.
     * The outcome arrives later in mBalanceHandler.
     */
    public void setBtn(String index) {
        LogUtity.getInstance().Log_i("TestFragment", "outpay onclick");
        if (!mEditText.getText().toString().isEmpty() && id != -1) {
            double outlaynum = Double.valueOf(mEditText.getText().toString());
            String beizhu = mBeizhu.getText().toString();
            mOutlay.setAmount(outlaynum);
            mOutlay.setNote(beizhu);
            mOutlay.setOutlayCategory_id(id);
            mOutlay.setExecDate(mDate.getText().toString());
            Log.i("outlau_id", "" + mOutlay.getOutlayCategory_id());
            Log.d(TAG, "commitBalance 2");
            UserInfoDetail detail = UserService.GET_USERINFO_DETAIL();
            UserInfo user = detail.getUserInfo();
            if (index.equals("200")) {
                CreateService.myIBindService.saveOutlay(mBalanceHandler,
                        mOutlay, user);
            } else {
                CreateService.myIBindService.updateOutlay(mBalanceHandler,
                        mOutlay, user);
            }

            Log.d(TAG, "outLay=" + outlaynum + ",outNotes=" + beizhu
                    + ",clickCatID=" + id + ",user=" + user);
            // The activity result is set as soon as the request is sent, before the handler learns
            // whether the save worked.
            this.getActivity().setResult(12);
        } else {
            // Asks the user to choose a category and enter an amount.
            showToast("请选择类别和输入金额");
        }
    }

    /**
     * Must be called before the view is created. onCreateView only passes mOutlay to
     * initBalacneData when isChoose is true.
     */
    public void setData(Outlay outlay, boolean isChoose) {
        mOutlay = outlay;
        this.isChoose = isChoose;
    }

    /**
     * Copies a stored outlay into the form. A null outlay is ignored. initList gives ids 1 to 7 in
     * list order, so the grid position is id - 1: category 3 ("住") highlights position 2.
     */
    public void initBalacneData(Outlay outlay) {
        if (outlay != null) {
            mOutlay = outlay;
            // Concatenating the double gives its Java string form, so an amount of 12 shows as
            // "12.0".
            mEditText.setText(mOutlay.getAmount() + "");
            id = (int) mOutlay.getOutlayCategory_id();
            mDate.setText(mOutlay.getExecDate());
            mBeizhu.setText(mOutlay.getNote());
            adapter.setPosition(id - 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Messages with what 0 mean success, and the negative values are the failures the service
     * reports. With arg2 == 1, obj must be an Integer: a non-zero value is passed to ToastView,
     * and zero shows "saved successfully". With arg2 == 0, the form is cleared.
     */
    private Handler mBalanceHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showLog("Commit Success!");

                    if (msg.arg2 == 1) {
                        int num = (Integer) msg.obj;

                        if (num != 0) {
                            new ToastView(getActivity(), num);
                        } else {
                            showToast("保存成功");
                        }
                    } else if (msg.arg2 == 0) {
                        // 成功清局数据
                        clearAllViewsInfo();
                    }
                    break;

                // Each of the codes -1 to -4 logs its own tag and shows the same "save failed"
                // toast.
                case -1:
                    showLog("runtime");
                    showToast("保存失败");
                    break;
                case -2:
                    showLog("net_exception");
                    showToast("保存失败");
                    break;
                case -3:
                    showLog("warm_data");
                    showToast("保存失败");
                    break;
                case -4:
                    showLog("connection");
                    showToast("保存失败");
                    break;
                default:
                    showToast("未知");
                    break;
            }
            // Every reply, success or failure, resets sends, so a later double-tap can submit
            // again.
            sends = false;
        }

    };

    /**
     * The parameter id hides the field, so the category is written to this.id. The tapped position
     * is highlighted straight away, and the adapter redraws its items.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        LogUtity.getInstance().Log_e("TestFragment", "onclick");
        if (adapter.getlist() == null) {
            initList();
        }
        List<MagentOutPay> list = adapter.getlist();
        this.id = list.get(position).id;
        adapter.setPosition(position);
        adapter.notifyDataSetChanged();

        // a second tap on the same category within two seconds saves the outlay
        if (this.id == pass_id) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                exitTime = System.currentTimeMillis();
            } else {
                if (!sends) {
                    // sends becomes true only when setBtn will pass its own check. An empty amount
                    // therefore does not block later taps, since no handler reply would arrive to
                    // clear the flag.
                    sends = !mEditText.getText().toString().isEmpty() && this.id != -1;
                    setBtn("200");
                    exitTime = 0;
                } else {
                    // "Saving, please wait". The duration 0 equals Toast.LENGTH_SHORT.
                    Toast.makeText(getActivity(), "正在保存，请稍等", 0).show();
                }
            }
        } else {
            // Tapping a different category only records it and does not arm the timer.
            pass_id = this.id;
        }

    }

    /**
     * 0 means the double-tap window is not armed.
     */
    private long exitTime = 0;
    /**
     * The starting value matches none of the ids 1 to 7 from initList, so the first tap always
     * takes the else branch.
     */
    private int pass_id = 123210;
    /**
     * One grid item: mDrawable is the normal icon, passd is the icon shown while selected, and id
     * is the category id written into Outlay. click is only logged, never used for drawing.
     */
    public class MagentOutPay {

        public int mDrawable;

        public boolean click = false;
        public String title;
        public int passd;
        public int id;

        public MagentOutPay(int mDrawable, int passd, String title, int id) {
            super();
            this.mDrawable = mDrawable;
            this.title = title;
            this.passd = passd;
            this.id = id;
        }

    }

    /**
     * posion is the highlighted list position, -1 for none. Callers call notifyDataSetChanged
     * after setPosition so the grid redraws.
     */
    public class OutPayAdapter extends BaseAdapter {

        public Context context;
        public List<MagentOutPay> mList;
        public LayoutInflater mInflater;
        public int posion = -1;

        public OutPayAdapter(Context context, List<MagentOutPay> mList) {
            super();
            this.context = context;
            this.mList = mList;
            this.mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public void setList(List<MagentOutPay> mList) {
            this.mList = mList;
        }

        public List<MagentOutPay> getlist() {
            return mList;
        }

        /**
         * Takes a list position, not a category id.
         */
        public void setPosition(int id) {
            posion = id;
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
            // Returns the position, not the category id.
            return position;
        }

        /**
         * Recycled views keep the icon of their previous item. Both branches therefore set the
         * background every time, so a recycled cell never keeps a stale highlight.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_magent_outpay,
                        null);
                viewHolder = new ViewHolder();
                viewHolder.mButton = (ImageView) convertView
                        .findViewById(R.id.imageView1);
                viewHolder.mTextView = (TextView) convertView
                        .findViewById(R.id.textView1);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.mTextView.setText(mList.get(position).title);
            LogUtity.getInstance().Log_e("adapter", mList.get(position).click);
            if (posion == position) {
                viewHolder.mButton.setBackgroundResource(mList.get(position).passd);
            } else {
                viewHolder.mButton.setBackgroundResource(mList.get(position).mDrawable);
            }


            return convertView;
        }

        public class ViewHolder {

            public ImageView mButton;
            public TextView mTextView;

        }
    }

    /**
     * When not editing, fills mYear, Month and mDay with today's date. Calendar.MONTH counts from
     * zero, so its value 2 becomes 3.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "TestFragment-----onCreate");
        Bundle bundle = getArguments();
        hello = bundle != null ? bundle.getString(ARG_PARAM) : defaultHello;
        if (!isChoose) {
            final Calendar c = Calendar.getInstance();
            int c_year = c.get(Calendar.YEAR);
            int c_month = c.get(Calendar.MONTH) + 1;
            int c_day = c.get(Calendar.DAY_OF_MONTH);
            mYear = c_year;
            Month = c_month;
            mDay = c_day;
        }
    }

    /**
     * The amount field's input type, saved before the custom keypad takes over.
     */
    private int mInputType;

    /**
     * Returns true when the back key removed the keypad panel, so the caller can consume the
     * event. It returns false when the panel is not shown or another key was pressed.
     */
    public boolean cleanIMME(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && windowmanager != null) {
            windowmanager.removeView(passwdview);
            windowmanager = null;
            return true;
        }
        return false;
    }

    /**
     * Resets the keypad's digit buffer and its own edit text, so the next amount starts empty. It
     * does nothing if the keypad was never created.
     */
    public void cleanKeyBroadViewValue() {
        if (dpk != null) {
            dpk.setDigitnum("");
            dpk.clean();
            EditText editText = dpk.getDigitkeypad_edittext();
            if (editText != null) {
                editText.setText("");
            }
        }
    }

    /**
     * Removes the panel and sets the amount field to TYPE_NULL, which keeps the system keyboard
     * from opening for it.
     */
    public void cleanSelfIME() {
        if (windowmanager != null) {
            windowmanager.removeView(passwdview);
            windowmanager = null;
            mEditText.setInputType(InputType.TYPE_NULL);
        }

    }

    /**
     * Needs dpk and mEditText, so onCreateView calls it last. passwdview is the keypad view that
     * showPassWdPadView later adds as a window.
     */
    private void initKeybord() {
        passwdview = dpk.setup();
        LinearLayout layout = (LinearLayout) passwdview
                .findViewById(R.id.transpwdpdpanel);

        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 保存当前的inputType
        mInputType = mEditText.getInputType();
        // 隐藏系统键盘
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        // EditText控件不弹出系统键盘，只是获取光标
        resetEditTextCursor();
        // The keypad's OK button always saves a new outlay ("200") and never updates one.
        dpk.setOKListner(new KeyBroadView.OKListner() {

            @Override
            public void closeKeyBroad() {
                setBtn("200");
            }
        });

        // A click and gaining focus both show the panel. showPassWdPadView only adds the view
        // while windowmanager is null, so a repeated call does not add it twice.
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // 当或许焦点的时候显示自定义键盘
                showPassWdPadView();
                // 显示光标闪动
                resetEditTextCursor();

                boolean isOpen = imm.isActive();
                if (isOpen) {
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                }

            }
        });
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);

                if (v.isFocused()) {
                    // 当或许焦点的时候显示自定义键盘
                    showPassWdPadView();
                    // 显示光标的时候，自定义软件盘要隐藏之前打开的键盘
                    resetEditTextCursor();
                    boolean isOpen = imm.isActive();
                    if (isOpen) {
                        imm.hideSoftInputFromWindow(
                                mEditText.getWindowToken(), 0);
                    }
                } else {
                    // Losing focus removes the panel and sets windowmanager to null, so the next
                    // focus can add the panel again.
                    imm.hideSoftInputFromWindow(
                            v.getWindowToken(), 0);
                    if (windowmanager != null) {
                        windowmanager.removeView(passwdview);
                        windowmanager = null;
                    }
                }
            }
        });

        // Gives focus to the note field first, so the amount field's focus listener does not add
        // the keypad as soon as setup ends.
        mBeizhu.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Focusing the amount field fires its focus listener, which shows the keypad panel.
     */
    public void requestEditFocus() {
        if (mEditText != null) {
            mEditText.requestFocus();
            resetEditTextCursor();
        }
    }

    /**
     * On API level 10 and lower, TYPE_NULL alone keeps the system keyboard away. On later levels,
     * the window's soft input is kept hidden and setShowSoftInputOnFocus(false) is called by
     * reflection, so the field keeps its cursor without opening the keyboard. Any reflection
     * failure is printed and then ignored.
     */
    private void resetEditTextCursor() {
        if (android.os.Build.VERSION.SDK_INT <= 10) {
            mEditText.setInputType(InputType.TYPE_NULL);
        } else {
            Activity phoneActivity = getActivity();
            phoneActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEditText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Finds the views, builds the keypad on the amount field, sets the listeners and the category
     * adapter, then fills the date. Edit mode uses the outlay's date, and a new entry uses today's
     * date without zero padding, such as "Y-3-5". Last it builds the date popup and sets up the
     * keypad.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "TestFragment-----onCreateView");
        View view = inflater
                .inflate(R.layout.fragment_outpay, container, false);
        mGridView = (GridView) view.findViewById(R.id.gridView1);
        mEditText = (EditText) view.findViewById(R.id.editText1);

        mBeizhu = (EditText) view.findViewById(R.id.editText2);
        mDate = (TextView) view.findViewById(R.id.date1);
        dpk = new KeyBroadView(getActivity(), mEditText);
        // A transparent selector means a selection shows only through the icon swap in getView.
        mGridView.setSelector(new ColorDrawable(0));
        // Tapping the note field closes the keypad panel.
        mBeizhu.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (windowmanager != null) {
                    windowmanager.removeView(passwdview);
                    windowmanager = null;
                }
            }
        });

        mBeizhu.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                InputMethodManager systemService = (InputMethodManager) getActivity()
                        .getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                if (v.isFocused()) {
                    if (windowmanager != null) {
                        windowmanager.removeView(passwdview);
                        windowmanager = null;
                    }
                }
            }
        });

        // The hint reads "record your expense here", at size 18 in dip because the second argument
        // is true.
        SpannableString ss = new SpannableString("在此记录你的支出");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(18, true);
        ss.setSpan(ass, 0, ss.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditText.setHint(new SpannedString(ss));
        mGridView.setOnItemClickListener(this);
        adapter = new OutPayAdapter(this.getActivity(), initList());
        mGridView.setAdapter(adapter);
        mDate.setOnClickListener(this);
        if (isChoose) {
            initBalacneData(mOutlay);
        } else {
            mDate.setText(mYear + "-" + Month + "-" + mDay);
        }
        final Calendar c = Calendar.getInstance();
        int c_year = c.get(Calendar.YEAR);
        int c_month = c.get(Calendar.MONTH);
        int c_day = c.get(Calendar.DAY_OF_MONTH);
        // The year is passed as an offset from 1900, the month from zero and the day minus one.
        // These match onClick, which maps the year index through getBrowYear and adds 1 to the
        // month and day wheels.
        mBrowDateView = new BrowDateView(getActivity(), this, null,
                c_year - 1900, c_month, c_day - 1);
        initKeybord();
        return view;
    }

    public void sssas() {
        mEditText.requestFocus();
    }

    /**
     * Runs on the UI thread and adds passwdview as a full-width application panel at the bottom of
     * the window. FLAG_NOT_FOCUSABLE keeps key focus on the fragment's own window. A non-null
     * windowmanager marks the panel as attached.
     */
    private void showPassWdPadView() {
        Activity activity = getActivity();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (windowmanager == null) {
                    windowmanager = (WindowManager) getActivity()
                            .getSystemService(Context.WINDOW_SERVICE);

                    WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT, // 窗口的宽和高
                            WindowManager.LayoutParams.WRAP_CONTENT,
                            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, 1);

                    layoutparams.gravity = Gravity.BOTTOM; // 窗口对齐方式
                    windowmanager.addView(passwdview, layoutparams);
                }
            }
        });
    }

    /**
     * These defaults are replaced in onCreate unless an existing outlay is being edited.
     */
    private int mYear = 2010;
    private int Month = 1;
    private int mDay = 1;
    @Override
    public void onDestroy() {

        super.onDestroy();
        Log.d(TAG, "TestFragment-----onDestroy");
    }

    protected void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    protected void showLog(String text) {
        Log.d(TAG, text);
    }

    /**
     * True from a double-tap submit until mBalanceHandler receives a reply.
     */
    private boolean sends = false;

    /**
     * Seven categories, numbered 1 to 7 in list order: clothing, food, housing, transport, medical
     * and education, entertainment and social, and other. initBalacneData depends on position = id
     * - 1.
     */
    public List<MagentOutPay> initList() {
        List<MagentOutPay> list = new ArrayList<MagentOutPay>();

        MagentOutPay magent1 = new MagentOutPay(R.drawable.icon9,
                R.drawable.icon9_1, "衣", 1);
        MagentOutPay magent2 = new MagentOutPay(R.drawable.icon10,
                R.drawable.icon10_1, "食", 2);
        MagentOutPay magent3 = new MagentOutPay(R.drawable.icon11,
                R.drawable.icon11_1, "住", 3);
        MagentOutPay magent4 = new MagentOutPay(R.drawable.icon12,
                R.drawable.icon12_1, "行", 4);
        MagentOutPay magent5 = new MagentOutPay(R.drawable.icon13,
                R.drawable.icon13_1, "医疗教育", 5);
        MagentOutPay magent6 = new MagentOutPay(R.drawable.icon14,
                R.drawable.icon14_1, "娱乐社交通讯", 6);
        MagentOutPay magent7 = new MagentOutPay(R.drawable.icon8,
                R.drawable.icon8_1, "其他", 7);

        list.add(magent1);
        list.add(magent2);
        list.add(magent3);
        list.add(magent4);
        list.add(magent5);
        list.add(magent6);
        list.add(magent7);
        return list;
    }

    /**
     * Resets the amount, the note, the highlight and the category. The date and the mOutlay object
     * stay, so the next save fills the same Outlay again.
     */
    protected void clearAllViewsInfo() {
        mEditText.setText("");
        mBeizhu.setText("");
        adapter.setPosition(-1);
        adapter.notifyDataSetChanged();
        id = -1;
        cleanKeyBroadViewValue();
    }

    /**
     * Holds the years 1900 to 2030, 131 entries, where index i is the year 1900 + i. This matches
     * the offset passed to the date popup.
     */
    public List<Integer> getBrowYear() {
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 1900; i <= 2030; i++) {
            list.add(Integer.valueOf(i));
        }
        return list;
    }

    /**
     * Pads a single character with a leading zero: "3" becomes "03", while "12" and null come back
     * unchanged.
     */
    private String getMonthOrDay(String source) {
        if (source != null && source.length() == 1) {
            return 0 + "" + source;
        } else {
            return source;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.date1:
                mBrowDateView.showAtLocation(mDate, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.submit:
                // The wheels count from zero. Year item 100 maps to 1900 + 100 = 2000, and month
                // item 2 becomes 3, padded to "03".
                int index = mBrowDateView.getyearWheel().getCurrentItem();
                int month = mBrowDateView.getMonthWheel().getCurrentItem() + 1;
                int day = mBrowDateView.getDayWheel().getCurrentItem() + 1;
                int year = getBrowYear().get(index);
                LogUtity.getInstance()
                        .Log_i("userinfor",
                                year + "----" + month + "----" + day);

                String time = year + "-" + getMonthOrDay(month + "") + "-"
                        + getMonthOrDay(day + "");
                // Dates chosen here are zero-padded, unlike the unpadded default that onCreateView
                // sets.
                mDate.setText(time);

                if (mBrowDateView != null) {
                    mBrowDateView.dismiss();
                }

                break;
            default:
                break;
        }
    }
}
