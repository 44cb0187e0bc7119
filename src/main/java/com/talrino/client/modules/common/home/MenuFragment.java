/*
 * Shows the main menu entries as a two-column grid with no spacing, behind a loading view.
 * loadData posts message 104 and MenuHandler calls loadMenus. In local mode loadMenus builds a
 * fresh MenuAdapter from the ApiClient list and puts it on the grid, replacing the one made in
 * viewReady. onResult fills the current adapter from a task 2 reply. The listener passed to
 * setActionListener is kept in this class's callback field, and an empty task 2 reply is reported
 * through it.
 */
package com.talrino.client.modules.common.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrino.client.R;
import com.talrino.client.api.ApiClient;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.HomeMainMenuInfo;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.ActivityResultCallback;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.custom.CtmNoScrollGridView;
import com.talrino.client.custom.loadstatus.InnerLoadingView;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ScreenUtil;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;

/**
 * 主菜单页面
 */
public class MenuFragment extends BaseRecommendFragment {

  private static final String TAG = MenuFragment.class.getSimpleName();


  private View rootView;
  private final int menuType = 2;
  /**
   * 分页页码
   **/
  private int page = 1;
  private int pageSize = 10;
  private MenuAdapter menuAdapter;
  private CtmNoScrollGridView gridView;
  private RelativeLayout container;
  private LinearLayout listContainer;
  private Handler handler;
  /**
   * Set only by setActionListener; onResult calls it on an empty reply, so it must be set before
   * such a reply arrives.
   */
  private ActivityResultCallback callback;
  private InnerLoadingView loadingView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.tab_home_main_menu_fragment, null);
    // The handler is created before viewReady and before any loadData post, and viewReady sets
    // gridView before it is used below.
    installCrashHandler();
    initHandler();
    viewReady();
    gridView.setFocusable(false);
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsHelper.startFragmentPage(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    AnalyticsHelper.endFragmentPage(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  protected void loadData() {
    Message msg = new Message();
    // Routed through the handler so loadMenus runs as its own message, after this call returns.
    msg.what = 104;
    handler.sendMessage(msg);
  }

  private void installCrashHandler() {
  }

  @Override
  public void viewReady() {
    loadingView = (InnerLoadingView) findChildView(rootView, R.id.inner_loadding);
    // Hidden again by loadMenus in local mode or by a successful task 2 reply.
    loadingView.showLoading();

    gridView = (CtmNoScrollGridView) findChildView(rootView, R.id.gridView);
    menuAdapter = new MenuAdapter(getActivity());
    gridView.setAdapter(menuAdapter);
    gridView.setHorizontalSpacing(0);
    gridView.setVerticalSpacing(0);
    gridView.setVerticalScrollBarEnabled(true);
    gridView.setNumColumns(2);
    gridView.setFocusableInTouchMode(true);


    gridView.setOnItemClickListener(new MenuItemClickListener());
    // Returns false, so the grid still scrolls and reports item clicks.
    gridView.setOnTouchListener(new MenuTouchListener(this));
  }

  private void initHandler() {
    // Built on the thread that runs onCreateView, which then processes message 104.
    handler = new MenuHandler(this);
  }

  /**
   * 加载主菜单数据
   */
  final void loadMenus() {
    // With the remote API on, nothing happens here and only onResult can fill the grid.
    if (!ApiConfig.useRemoteApi) {
      ApiClient apiClient = ApiClient.getInstance();
      ArrayList<HomeMainMenuInfo> menus = apiClient.getHomeMainMenuList();
      // A new adapter replaces the field, so menuAdapter always points at the adapter the grid
      // shows and the click listener reads the right list.
      menuAdapter = new MenuAdapter(getActivity());
      menuAdapter.setItems(menus);
      gridView.setAdapter(menuAdapter);
      loadingView.hide();
    }
  }

  @Override
  public void onResult(int taskId, int statusCode, String message, ResultHolder resultHolder) {
    // Only task 2 is handled.
    switch (taskId) {
      case 2:
        if (BaseModel.isAvailable(statusCode)) {
          loadingView.hide();
          ArrayList<HomeMainMenuInfo> menus = (ArrayList<HomeMainMenuInfo>) resultHolder.getValue();
          // A non-empty reply replaces the adapter's list and advances page by one.
          if (menus != null && !menus.isEmpty()) {
            menuAdapter.setItems(menus);
            page++;
          } else {
            // For a null or empty list the callback gets code 0 and the grid keeps its current
            // entries.
            callback.onResult(0, null);
          }
        } else {
          // A failed status only shows the server message; the loading view stays up.
          ToastUtils.showShortToast(message);
        }
        break;
    }
  }

  /**
   * 主菜单数据处理
   */
  public class MenuAdapter extends ArrayListAdapter<HomeMainMenuInfo> {
    private ArrayList<HomeMainMenuInfo> menus;
    private int count = 0;
    private Context context;
    private LayoutInflater inflater;

    public MenuAdapter(Context context) {
      this.context = context;
      this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
      return count;
    }

    @Override
    public Object getItem(int position) {
      return menus.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        convertView = inflater.inflate(R.layout.tab_home_main_menu_fragment_item, parent, false);
        // Row height is 5/32 of the screen width in int arithmetic: a 1080 px screen gives 5400 /
        // 32 = 168 px. It is set only when a row is first inflated.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
          ScreenUtil.getScreenWidth(MenuFragment.this.activity) * 5 / 32);
        convertView.setLayoutParams(params);
      }

      /**
       * 数据处理
       */
      HomeMainMenuInfo menu = menus.get(position);
      if (menu != null) {
        ImageView shopImgIv = (ImageView) ViewHolder.findChild(convertView, R.id.shopImgIv);
      }

      return convertView;
    }

    @Override
    public void setItems(ArrayList<HomeMainMenuInfo> items) {
      // Base list, local list and count are updated together, then the grid is told to redraw.
      super.setItems(items);
      menus = items;
      count = (items != null) ? items.size() : 0;
      notifyDataSetChanged();
    }

    public ArrayList<HomeMainMenuInfo> getMenus() {
      return menus;
    }

  }

  /**
   * Item的点击事件拦截
   */
  public class MenuItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Uses the list of the adapter currently in menuAdapter, which loadMenus may have swapped.
      ArrayList<HomeMainMenuInfo> menus = menuAdapter.getMenus();
      if (menus != null && !menus.isEmpty()) {
        HomeMainMenuInfo menu = menus.get(position);
      }
    }

  }

  @Override
  public void setActionListener(ActivityResultCallback actionListener) {
    this.callback = actionListener;
  }
}
