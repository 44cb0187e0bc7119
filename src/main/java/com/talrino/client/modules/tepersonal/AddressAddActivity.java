/*
 * Screen for adding a shipping address, or editing one passed in the intent extras. onCreate binds
 * widgets in refresh() before initUncaughtHandler() reads the extras, so the fill step finds its
 * views. Tapping the area field requests the district list for the current city as task 1; the
 * reply fills AreaAdapter and opens a bottom popup whose listener records selectedArea. Saving
 * first validates the form in showUpdateIfNeeded. It then submits either a new address using the
 * application-wide province and city, or an update carrying the edited record's ids, both as task
 * 2. A successful reply finishes with result code 202.
 */
package com.talrino.client.modules.tepersonal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.BusinessCircleInfo;
import com.talrino.client.api.model.CityInfo;
import com.talrino.client.api.model.ShippingAddrInfo;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.SqApplication;
import com.talrino.client.logic.UserSession;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.CommonUtils;
import com.eltelio.frame.util.PreferenceStore;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;

public class AddressAddActivity extends BaseActivity {

    /*编辑模式标志变量，用于判别进入当前页面来源于[添加收货地址]还是[编辑已存在的收货地址]*/
    private boolean editMode= false;
    /**
     * The record taken from the extras; it is only used for editing when editMode is also true.
     */
    private ShippingAddrInfo address;
    private BusinessCircleInfo businessCircleInfo;

    /*保存收货地址按钮*/
    private Button saveBtn;

    private RelativeLayout personalInfoLayout;
    private CheckBox defaultCheckBox;

    private EditText nameEtt , phoneEtt , addrEtt;
    private TextView provinceTv,cityTv,areaTv;
    private ListView oneLevelList;

    /**
     * Filled from the form by showUpdateIfNeeded on each save attempt. provinceName and cityName
     * are loaded from preferences only in add mode.
     */
    private String receiverName = "" , provinceName = "",cityName = "", fullArea = "" ;
    private String detailAddr = "";
    private String receiverPhone = "";

    private PreferenceStore prefs;

    /**
     * The district picked in the popup. Its position field holds its index in areas, so the next
     * pick can clear its highlight.
     */
    private CityInfo selectedArea;
    /**
     * Replaced by each successful district-list reply and shared by the adapter and the item click
     * listener.
     */
    ArrayList<CityInfo> areas;
    private AreaAdapter areaAdapter;
    private View rootView;

    /**
     * Task ids passed to ApiService and matched in onResult. They are final constants so they can
     * serve as switch case labels.
     */
    private final int firstCode = 1;
    private final int secondCode = 2;
    /**
     * Passed as the datafrom argument of both the save and update requests.
     */
    String zeroValue = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psl_ctr_menu_address_add);
        //初始化页面控件
        refresh();
        //读取页面参数并初始化数据
        initUncaughtHandler();
    }

    /**
     * Creates the "setting" preference store and the district adapter, then picks the mode from
     * the extras.
     */
    private void initUncaughtHandler() {
        prefs = new PreferenceStore(this,"setting");
        areaAdapter = new AreaAdapter(this);

        /*区分不同种逻辑添加地址和编辑已有地址) && 是否编辑模式还是添加模式*/
        Bundle bundle = getIntent().getExtras();
        // With no extras the page opens in add mode with the saved province and city.
        if (bundle != null) {
            editMode = bundle.getBoolean("key_address_editmode",false);
            address = (ShippingAddrInfo) bundle.getSerializable("key_address_object");

            //编辑模式==>填充已有地址；否则初始化本地保存的省市
            if (editMode && address != null) {
                fillAddress(address);
            } else {
                initProgressDialog();
            }
        } else {
            initProgressDialog();
        }
    }

    /**
     * In add mode, shows the province and city saved in preferences, with empty text if none is
     * stored.
     */
    private void initProgressDialog() {
        if (!editMode) {
            provinceName = prefs.getString("province_name" , "");
            provinceTv.setText(provinceName);
            cityName = prefs.getString("city_name" , "");
            cityTv.setText(cityName);
        }
    }

    private void fillAddress(ShippingAddrInfo addrInfo) {
        if (addrInfo != null) {
            nameEtt.setText(addrInfo.name);
            phoneEtt.setText(addrInfo.mobile);
            provinceTv.setText(addrInfo.provinceName);
            cityTv.setText(addrInfo.cityName);
            areaTv.setText(addrInfo.areaName);
            addrEtt.setText(addrInfo.addr);

            // The checkbox is only ever switched on here, never off.
            if (addrInfo != null && addrInfo.isDefault()) {
                defaultCheckBox.setChecked(true);
            }
        }
    }

    /**
     * Binds the form widgets and routes clicks on the personal-info row, the area field and the
     * save button to onClick. The checkbox gets its own change listener.
     */
    @Override
    public void refresh() {
        attachContext(this);
        onResume2();
        setTitle("添加送货地址");
        onPause2();
        setTextRes(R.drawable.btn_ic_back);
        rootView = findViewByIdInActivity(this, R.id.rootRl);

        personalInfoLayout = (RelativeLayout) findViewByIdInActivity(this, R.id.personalInfoRl);
        personalInfoLayout.setOnClickListener(this);

        nameEtt  =  (EditText) findViewByIdInActivity(this , R.id.receivedNameTv);
        phoneEtt =  (EditText) findViewByIdInActivity(this , R.id.phoneNoEtt);
        provinceTv = (TextView) findViewByIdInActivity(this , R.id.provinceTv);
        cityTv = (TextView) findViewByIdInActivity(this , R.id.cityTv);
        areaTv = (TextView) findViewByIdInActivity(this , R.id.areaTv);
        areaTv.setOnClickListener(this);

        addrEtt = (EditText) findViewByIdInActivity(this , R.id.addrDetailEtt);

        saveBtn = (Button) findViewByIdInActivity(this , R.id.saveBtn);
        saveBtn.setOnClickListener(this);

        defaultCheckBox = (CheckBox) findViewByIdInActivity(this , R.id.defaultAddressSet);
        defaultCheckBox.setOnCheckedChangeListener(new AddressSwitchListener(this));
    }

    /*查询所选城市下的区县*/
    private void loadAreas(String parentAreaCode) {
        // When the network flag is off, no request is sent and no popup appears. The level "3"
        // matches the type checked by AreaItemClickListener.
        if (ApiConfig.networkEnabled) {
            ApiService.getInstance().fetchDistrictList(firstCode, parentAreaCode, "3", this);
        }
    }

    /**
     * Province and city come from the SqApplication fields, not from the names shown on screen.
     * The loading dialog opened here is dismissed in onResult.
     */
    private void saveAddress(String businessCircleId,String businessCircleName, String address , String recvName,String recvPhone,String datafrom, String addrSource, String shippingAddrName) {
        if (ApiConfig.networkEnabled) {
            loadingDialog.show();
            ApiService.getInstance().submitDetailedOrder(secondCode,
                    UserSession.getInstance().getAccountId(), UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(),
                    SqApplication.provinceCode, SqApplication.provinceName,
                    SqApplication.cityCode, SqApplication.cityDisplayName,
                    businessCircleId, businessCircleName, recvName, address, recvPhone,
                    datafrom, addrSource, shippingAddrName, this);
        }
    }

    /**
     * Keeps the edited record's own addrId and province and city ids and names; only the district
     * and form fields change.
     */
    private void updateAddress(ShippingAddrInfo addrInfo,String businessCircleId, String businessCircleName, String address, String recvName, String recvPhone, String datafrom, String addrSource, String shippingAddrName) {
        if (ApiConfig.networkEnabled) {
            loadingDialog.show();
            ApiService.getInstance().submitDetailedOrderWithExtras(secondCode,
                    addrInfo.addrId, UserSession.getInstance().getAccountId(), UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(),
                    addrInfo.provinceId, addrInfo.provinceName,
                    addrInfo.cityId, addrInfo.cityName,
                    businessCircleId, businessCircleName, recvName, address, recvPhone,
                    datafrom, addrSource, shippingAddrName, this);
        }
    }

    @Override
    public void onResult(int taskId, int code, String error, ResultHolder data) {
        // Dismissed for every task id, including ones that this activity does not handle.
        loadingDialog.dismiss();
        switch (taskId) {
            case firstCode: {
                if (BaseModel.isAvailable(code)) {
                    // The reply value is cast to a list of CityInfo. On failure nothing is shown
                    // and the popup stays closed.
                    areas = (ArrayList<CityInfo>) data.getValue();
                    areaAdapter.setItems(areas);
                    showAreaPopup();
                }
            }
            break;

            case secondCode: {
                if (BaseModel.isAvailable(code)) {
                    Bundle bundleMsg = new Bundle();
                    // The caller receives "data" = false with result code 202.
                    bundleMsg.putBoolean("data", false);
                    FeatureNavigator.finishWithResult(this, 202, bundleMsg);
                } else {
                    ToastUtils.showShortToast(error);
                }
            }
            break;

            // Returns whether the default-address checkbox is ticked under "data" with RESULT_OK,
            // then finishes and calls exitApp.
            case 205:
                if (BaseModel.isAvailable(code)) {
                    boolean isDefaultAddress = (defaultCheckBox != null) ? defaultCheckBox.isChecked() : false;
                    Intent intent = new Intent();
                    intent.putExtra("data", isDefaultAddress);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    exitApp();
                } else {
                    ToastUtils.showShortToast(error);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs after every case, including the ones handled here.
        switch (v.getId()) {
            case R.id.leftBtnIb:
                finish();
                ActivityTransitions.pageExitTransition(this);
                break;

            case R.id.saveBtn:
            case R.id.rightBtn: {
                // Validation also copies the form into the cached fields that are passed below.
                // The district id and name fill the businessCircle parameters.
                if (showUpdateIfNeeded()) {
                    if (editMode && address != null) {
                        // In edit mode the record's own district is sent unless a new one was
                        // picked in the popup.
                        String areaId = address.areaId;
                        String areaName = address.areaName;
                        if (selectedArea != null) {
                            areaId = selectedArea.areaId;
                            areaName = selectedArea.areaName;
                        }

                        updateAddress(address, areaId, areaName, detailAddr, receiverName, receiverPhone, zeroValue, "", "");
                    } else {
                        // In add mode the area text is only set by a popup pick, and validation
                        // requires that text, so selectedArea is normally set at this point.
                        String areaId = "";
                        String areaName = "";
                        if (selectedArea != null) {
                            areaId = selectedArea.areaId;
                            areaName = selectedArea.areaName;
                        }

                        saveAddress(areaId, areaName, detailAddr, receiverName, receiverPhone, zeroValue, "", "");
                    }
                }
            }
            break;

            case R.id.areaTv: {
                // The city for the district query comes from the edited record, or from the
                // "city_code" preference in add mode.
                String cityCode = "";
                if (editMode && address != null) {
                    cityCode = address.cityId;
                } else {
                    cityCode = prefs.getString("city_code" , "");
                }
                loadAreas(cityCode);
            }
            break;

            default:
                break;
        }

        super.onClick(v);
    }

    /**
     * Returns true only if name, phone, area and detail are all non-empty. Otherwise it toasts
     * about the first empty one, checked in that order.
     */
    private boolean showUpdateIfNeeded() {
        boolean isShow = false;

        receiverName = nameEtt.getText().toString();
        receiverPhone = phoneEtt.getText().toString();
        String areaName = areaTv.getText().toString();
        // For example, "A", "B" and area "C" give "A/B/C". In edit mode provinceName and cityName
        // stay empty, giving "//C".
        fullArea = provinceName + "/" + cityName + "/" + areaName;
        detailAddr = addrEtt.getText().toString();

        if (StringUtils.isEmpty(receiverName)) {
            ToastUtils.showShortToast("请输入收件人姓名");
        } else if (StringUtils.isEmpty(receiverPhone)) {
            ToastUtils.showShortToast("请输入收件人联系电话");
        } else if (StringUtils.isEmpty(areaName)) {
            ToastUtils.showShortToast("请输入选择收件县区");
        } else if (StringUtils.isEmpty(detailAddr)) {
            ToastUtils.showShortToast("请输入收件人详细地址");
        } else {
            isShow = true;
        }

        return isShow;
    }

    /**
     * Inflates a new popup layout each time but reuses the same adapter and areas list. The popup
     * spans the screen width and 2/5 of its height (1920 px gives 768) and is shown at the bottom
     * over rootView.
     */
    private void showAreaPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.sq_layout_shippingcart_address_add, null);

        oneLevelList = (ListView) findChildView(view, R.id.oneLevelLv);
        oneLevelList.setAdapter(areaAdapter);
        oneLevelList.setOnItemClickListener(new AreaItemClickListener("3"));
        //显示在PopupWindow到视图
        showPopWindowAtBottom(this, CommonUtils.getScreenWidth(this), CommonUtils.getScreenHeight(this) * 2 / 5, view, rootView);

        clear();
    }

    /**
     * Hides the soft keyboard using the inherited context and activity fields, so the popup is not
     * covered.
     */
    public void clear() {
        InputMethodManager manger = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        manger.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode , resultCode , data);
    }

    /*
     * 统计分析 发送页面启动事件
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.startPageWithName(this, getClass().getName());
    }

    /*
     * 统计分析 发送页面停止事件
     */
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.endPageWithName(this, getClass().getName());
    }

    /**
     * Lists the districts of the chosen city. count is set only by the constructor or setItems.
     * getItem and getView index areas directly, so rows exist only after a non-null list is set.
     */
    public class AreaAdapter extends ArrayListAdapter<CityInfo> {
        private Context context;
        private LayoutInflater inflater;

        private int count = 0;
        private ArrayList<CityInfo> areas;

        public AreaAdapter(Context context) {
            super();
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public AreaAdapter(Context context, ArrayList<CityInfo> areas) {
            this.context = context;
            this.areas = areas;
            this.count = areas == null ? 0 : areas.size();
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return this.count;
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sq_layout_three_level_categray_list_item, parent,false);
            }

            CityInfo area = areas.get(position);
            if (area != null) {
                TextView areaTv = (TextView) ViewHolder.findChild(convertView, R.id.categrayNameTv);
                areaTv.setText(area.areaName);

                // The selected state is set both ways, so a recycled row never keeps an old
                // highlight.
                if (area.isSelected) {
                    areaTv.setSelected(true);
                } else {
                    areaTv.setSelected(false);
                }
            }

            return convertView;
        }

        @Override
        public void setItems(ArrayList<CityInfo> items) {
            this.areas = items;
            this.count = areas == null ? 0 : areas.size();
            notifyDataSetChanged();
        }

        public void refresh() {
            notifyDataSetChanged();
        }
    }

    /**
     * Acts only when its type is "3", the district level used by showAreaPopup.
     */
    class AreaItemClickListener implements AdapterView.OnItemClickListener {

        private String areaType;

        public AreaItemClickListener(String type) {
            areaType = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if ("3".equals(areaType)) {
                if (areas != null && !areas.isEmpty()) {
                    // The old highlight is cleared through the index stored when that district was
                    // chosen. For example, choosing row 2 and then row 4 clears row 2, sets row 4
                    // and records position 4.
                    if (selectedArea != null) {
                        areas.get(selectedArea.position).isSelected = false;
                    }

                    areas.get(position).isSelected = true;
                    selectedArea = areas.get(position);
                    selectedArea.position = position;

                    if (selectedArea != null) {
                        String name = selectedArea.areaName;
                        areaTv.setText(name);
                    }
                }

                // The popup closes after any tap, even when the list is empty.
                dismissPopWindow();
            }
        }
    }
}
