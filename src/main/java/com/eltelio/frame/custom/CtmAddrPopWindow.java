/*
 * Shows a popup grid for picking a place in up to three steps (a top-level entry, then a
 * second-level one, then a third-level one) and writes the joined names into a TextView the caller
 * supplies. The constructor resolves every array resource id up front through getResourceId. It
 * keeps a top-level table city plus one third-level table per top-level position, then inflates
 * the layout and fills the grid with the province_item array. A single item-click handler, driven
 * by the field mark (0, 1, 2), reads the tapped text, stores the position, swaps the grid's
 * adapter to the next array and updates the title. The level passed to the constructor decides
 * after which step the text goes to the TextView given through setAddressTextView and the window
 * closes.
 */
package com.eltelio.frame.custom;

import static com.eltelio.frame.util.CommonUtils.getResourceId;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 地区选择器
 */
public class CtmAddrPopWindow extends PopupWindow implements OnClickListener {
	
	/**
	 * Title line above the grid; the click handler rewrites it after each step with the names
	 * chosen so far, for example "P", then "P C", then "P C D".
	 */
	TextView addressTitleTv;
	/**
	 * The one grid reused for all three steps; each step replaces its adapter instead of creating
	 * a new view, so positions always count from 0 within the list currently shown.
	 */
	CtmFillGridView addressGridView;
	ArrayAdapter<CharSequence> city_adapter;
	ArrayAdapter<CharSequence> county_adapter;

	/**
	 * 地区层级（默认3级），传入1、2、3进行控制，最多3级地区，即：省->市->区
	 */
	int LEVEL = 3;
	
	/** 用于确定当前是选择的省级地区，还是市级地区 */
	int mark = 0;
	
	/** 省级ID */
	int provinceId = -1;
	
	/** 市级ID */
	int cityId = -1;
	
	/** 省级名称 */
	String provinceName = "";
	
	/** 市级名称 */
	String cityName = "";
	
	/** 县级（区）名称 */
	String countyName = "";
	
	/**
	 * Its listener, set in init, only dismisses the window, so tapping it closes the popup without
	 * writing anything to addressTv.
	 */
	private Button commitBtn;
	
	/** TextView设置地址 */
	TextView addressTv;
	
	/**
	 * Receives clicks forwarded by onClick; it stays null until setOnClickListener is called, and
	 * while null the forwarding does nothing.
	 */
	private OnClickListener listener;
	
	/**
	 * Root of the inflated layout and the popup's content view; setLayoutParams and setPadding act
	 * on it, and they rely on init having run in the constructor.
	 */
	private View view;
	
	/**
	 * Used as the inflater source and as the context of every ArrayAdapter the grid receives.
	 */
	private Activity mActivity;
	
	/**
	 * Handed to selectAndChange, which builds its own adapter from the array resource and does not
	 * read this field.
	 */
	private ArrayAdapter<CharSequence> province_adapter;     //省级适配器
	
	/**
	 * Index i holds the array resource listing the second-level names for position i of
	 * province_item; the click handler reads city[position], so province_item may list at most 34
	 * entries, the length of this table.
	 */
	int[] city;  //对应省市
	
	/**
	 * Each countyOf table is indexed by the second-level position within one top-level entry; the
	 * switch in the click handler picks the table by provinceId, so case numbers 0 to 33 must
	 * follow the same order as city.
	 */
	int[] countyOfBeiJing ;
	int[] countyOfTianJing ;
	int[] countyOfHeBei;
	int[] countyOfShanXi1 ;
	int[] countyOfNeiMengGu ;
	int[] countyOfLiaoNing;
	int[] countyOfJiLin ;
	int[] countyOfHeiLongJiang;
	int[] countyOfShangHai;
	int[] countyOfJiangSu ;
	int[] countyOfZheJiang;
	int[] countyOfAnHui;
	int[] countyOfFuJian;
	int[] countyOfJiangXi ;
	int[] countyOfShanDong ;
	int[] countyOfHeNan ;
	int[] countyOfHuBei ;
	int[] countyOfHuNan ;
	int[] countyOfGuangDong ;
	int[]  countyOfGuangXi ;
	int[]  countyOfHaiNan ;
	int[]  countyOfChongQing ;
	int[]  countyOfSiChuan;
	int[] countyOfGuiZhou ;
	int[]  countyOfYunNan ;
	int[]  countyOfXiZang ;
	int[] countyOfShanXi2 ;
	int[] countyOfGanSu ;
	int[] countyOfQingHai ;
	int[] countyOfNingXia;
	int[] countyOfXinJiang;
	/**
	 * These three end up as empty arrays, which sends top-level positions 31, 32 and 33 to the
	 * two-step finish in the click handler.
	 */
	int[] countyOfHongKong ;
	int[] countyOfAoMen ;
	int[] countyOfTaiWan ;
	
	/**
	 * Context for every getResourceId lookup in the class; replaced, together with mActivity, by
	 * setActivity.
	 */
	Context mContext;

	/**
	 * level sets how many steps finish a selection: 1 and 2 end early in the click handler, and
	 * any other value, such as 3, 0 or 4, runs all three steps because only 1 and 2 are tested.
	 * The context is cast to Activity, so any other Context type throws ClassCastException here.
	 */
	public CtmAddrPopWindow(Context context,int level){
		super(context);
		// init() and the lookups below read mActivity and mContext, so both are assigned first.
		mActivity = (Activity) context;
		mContext = context;
		
		// Built in the same order as the province_item entries: the id at index 0 is the
		// second-level list shown after tapping grid position 0, and so on through index 33.
		city =new int[]{
				getResourceId(mContext,"array", "beijin_province_item"), 
				getResourceId(mContext, "array", "tianjin_province_item"), 
				getResourceId(mContext, "array", "heibei_province_item"), 
				getResourceId(mContext, "array", "shanxi1_province_item"), 
				getResourceId(mContext, "array", "neimenggu_province_item"), 
				getResourceId(mContext, "array", "liaoning_province_item"), 
				getResourceId(mContext, "array", "jilin_province_item"), 
				getResourceId(mContext, "array", "heilongjiang_province_item"), 
				getResourceId(mContext, "array", "shanghai_province_item"), 
				getResourceId(mContext, "array", "jiangsu_province_item"), 
				getResourceId(mContext, "array", "zhejiang_province_item"), 
				getResourceId(mContext, "array", "anhui_province_item"), 
				getResourceId(mContext, "array", "fujian_province_item"), 
				getResourceId(mContext, "array", "jiangxi_province_item"), 
				getResourceId(mContext, "array", "shandong_province_item"), 
				getResourceId(mContext, "array", "henan_province_item"), 
				getResourceId(mContext, "array", "hubei_province_item"), 
				getResourceId(mContext, "array", "hunan_province_item"), 
				getResourceId(mContext, "array", "guangdong_province_item"), 
				getResourceId(mContext, "array", "guangxi_province_item"), 
				getResourceId(mContext, "array", "hainan_province_item"), 
				getResourceId(mContext, "array", "chongqing_province_item"), 
				getResourceId(mContext, "array", "sichuan_province_item"), 
				getResourceId(mContext, "array", "guizhou_province_item"), 
				getResourceId(mContext, "array", "yunnan_province_item"), 
				getResourceId(mContext, "array", "xizang_province_item"), 
				getResourceId(mContext, "array", "shanxi2_province_item"), 
				getResourceId(mContext, "array", "gansu_province_item"), 
				getResourceId(mContext, "array", "qinghai_province_item"), 
				getResourceId(mContext, "array", "linxia_province_item"), 
				getResourceId(mContext, "array", "xinjiang_province_item"), 
				getResourceId(mContext, "array", "hongkong_province_item"), 
				getResourceId(mContext, "array", "aomen_province_item"), 
				getResourceId(mContext, "array", "taiwan_province_item")};
		
		// Two entries, so the list at city[0] may offer at most two second-level names; cityId 0
		// or 1 picks the matching third-level array.
		countyOfBeiJing =new int[]{
				getResourceId(mContext, "array", "beijin_city_item0"), 
				getResourceId(mContext, "array", "beijin_city_item1")};
		countyOfTianJing = new int[] { 
				getResourceId(mContext, "array", "tianjin_city_item0"), 
				getResourceId(mContext, "array", "tianjin_city_item1")};
		// Eleven entries covering positions 0 to 10 of the list at city[2]; for example, cityId 5
		// selects the array named baoding_city_item.
		countyOfHeBei = new int[] { 
				getResourceId(mContext, "array", "shijiazhuang_city_item"), 
				getResourceId(mContext, "array", "tangshan_city_item"), 
				getResourceId(mContext, "array", "qinghuangdao_city_item"), 
				getResourceId(mContext, "array", "handan_city_item"), 
				getResourceId(mContext, "array", "xingtai_city_item"), 
				getResourceId(mContext, "array", "baoding_city_item"), 
				getResourceId(mContext, "array", "zhangjiakou_city_item"), 
				getResourceId(mContext, "array", "chengde_city_item"), 
				getResourceId(mContext, "array", "cangzhou_city_item"), 
				getResourceId(mContext, "array", "langfang_city_item"), 
				getResourceId(mContext, "array", "hengshui_city_item") };
		// Indexed by the second-level positions of city[3], matched in the switch by case 3.
		countyOfShanXi1 = new int[] { 
				getResourceId(mContext, "array", "taiyuan_city_item"), 
				getResourceId(mContext, "array", "datong_city_item"), 
				getResourceId(mContext, "array", "yangquan_city_item"), 
				getResourceId(mContext, "array", "changzhi_city_item"), 
				getResourceId(mContext, "array", "jincheng_city_item"), 
				getResourceId(mContext, "array", "shuozhou_city_item"), 
				getResourceId(mContext, "array", "jinzhong_city_item"), 
				getResourceId(mContext, "array", "yuncheng_city_item"), 
				getResourceId(mContext, "array", "xinzhou_city_item"), 
				getResourceId(mContext, "array", "linfen_city_item"), 
				getResourceId(mContext, "array", "lvliang_city_item") };
		countyOfNeiMengGu = new int[] { 
				getResourceId(mContext, "array", "huhehaote_city_item"), 
				getResourceId(mContext, "array", "baotou_city_item"), 
				getResourceId(mContext, "array", "wuhai_city_item"), 
				getResourceId(mContext, "array", "chifeng_city_item"), 
				getResourceId(mContext, "array", "tongliao_city_item"), 
				getResourceId(mContext, "array", "eerduosi_city_item"), 
				getResourceId(mContext, "array", "hulunbeier_city_item"), 
				getResourceId(mContext, "array", "bayannaoer_city_item"), 
				getResourceId(mContext, "array", "wulanchabu_city_item"), 
				getResourceId(mContext, "array", "xinganmeng_city_item"), 
				getResourceId(mContext, "array", "xilinguolemeng_city_item"), 
				getResourceId(mContext, "array", "alashanmeng_city_item") };
		countyOfLiaoNing = new int[] { 
				getResourceId(mContext, "array", "shenyang_city_item"), 
				getResourceId(mContext, "array", "dalian_city_item"), 
				getResourceId(mContext, "array", "anshan_city_item"), 
				getResourceId(mContext, "array", "wushun_city_item"), 
				getResourceId(mContext, "array", "benxi_city_item"), 
				getResourceId(mContext, "array", "dandong_city_item"), 
				getResourceId(mContext, "array", "liaoning_jinzhou_city_item"), 
				getResourceId(mContext, "array", "yingkou_city_item"), 
				getResourceId(mContext, "array", "fuxin_city_item"), 
				getResourceId(mContext, "array", "liaoyang_city_item"), 
				getResourceId(mContext, "array", "panjin_city_item"), 
				getResourceId(mContext, "array", "tieling_city_item"), 
				getResourceId(mContext, "array", "zhaoyang_city_item"), 
				getResourceId(mContext, "array", "huludao_city_item") };
		countyOfJiLin = new int[] { 
				getResourceId(mContext, "array", "changchun_city_item"), 
				getResourceId(mContext, "array", "jilin_city_item"), 
				getResourceId(mContext, "array", "siping_city_item"), 
				getResourceId(mContext, "array", "liaoyuan_city_item"), 
				getResourceId(mContext, "array", "tonghua_city_item"), 
				getResourceId(mContext, "array", "baishan_city_item"), 
				getResourceId(mContext, "array", "songyuan_city_item"), 
				getResourceId(mContext, "array", "baicheng_city_item"), 
				getResourceId(mContext, "array", "yanbian_city_item") };
		countyOfHeiLongJiang = new int[] { 
				getResourceId(mContext, "array", "haerbing_city_item"), 
				getResourceId(mContext, "array", "qiqihaer_city_item"), 
				getResourceId(mContext, "array", "jixi_city_item"), 
				getResourceId(mContext, "array", "hegang_city_item"), 
				getResourceId(mContext, "array", "shuangyashan_city_item"), 
				getResourceId(mContext, "array", "daqing_city_item"), 
				getResourceId(mContext, "array", "heilongjiang_yichun_city_item"), 
				getResourceId(mContext, "array", "jiamusi_city_item"), 
				getResourceId(mContext, "array", "qitaihe_city_item"), 
				getResourceId(mContext, "array", "mudanjiang_city_item"), 
				getResourceId(mContext, "array", "heihe_city_item"), 
				getResourceId(mContext, "array", "suihua_city_item"), 
				getResourceId(mContext, "array", "daxinganling_city_item") };
		// Two entries for top-level position 8, like the tables at positions 0 and 1.
		countyOfShangHai = new int[] { 
				getResourceId(mContext, "array", "shanghai_city_item0"), 
				getResourceId(mContext, "array", "shanghai_city_item1") };
		countyOfJiangSu = new int[] { 
				getResourceId(mContext, "array", "nanjing_city_item"), 
				getResourceId(mContext, "array", "wuxi_city_item"), 
				getResourceId(mContext, "array", "xuzhou_city_item"), 
				getResourceId(mContext, "array", "changzhou_city_item"), 
				getResourceId(mContext, "array", "nanjing_suzhou_city_item"), 
				getResourceId(mContext, "array", "nantong_city_item"), 
				getResourceId(mContext, "array", "lianyungang_city_item"), 
				getResourceId(mContext, "array", "huaian_city_item"), 
				getResourceId(mContext, "array", "yancheng_city_item"), 
				getResourceId(mContext, "array", "yangzhou_city_item"), 
				getResourceId(mContext, "array", "zhenjiang_city_item"), 
				getResourceId(mContext, "array", "jiangsu_taizhou_city_item"), 
				getResourceId(mContext, "array", "suqian_city_item") };
		countyOfZheJiang = new int[] { 
				getResourceId(mContext, "array", "hangzhou_city_item"), 
				getResourceId(mContext, "array", "ningbo_city_item"), 
				getResourceId(mContext, "array", "wenzhou_city_item"), 
				getResourceId(mContext, "array", "jiaxing_city_item"), 
				getResourceId(mContext, "array", "huzhou_city_item"), 
				getResourceId(mContext, "array", "shaoxing_city_item"), 
				getResourceId(mContext, "array", "jinhua_city_item"), 
				getResourceId(mContext, "array", "quzhou_city_item"), 
				getResourceId(mContext, "array", "zhoushan_city_item"), 
				getResourceId(mContext, "array", "zejiang_huzhou_city_item"), 
				getResourceId(mContext, "array", "lishui_city_item") };
		countyOfAnHui = new int[] { 
				getResourceId(mContext, "array", "hefei_city_item"), 
				getResourceId(mContext, "array", "wuhu_city_item"), 
				getResourceId(mContext, "array", "bengbu_city_item"), 
				getResourceId(mContext, "array", "huainan_city_item"), 
				getResourceId(mContext, "array", "maanshan_city_item"), 
				getResourceId(mContext, "array", "huaibei_city_item"), 
				getResourceId(mContext, "array", "tongling_city_item"), 
				getResourceId(mContext, "array", "anqing_city_item"), 
				getResourceId(mContext, "array", "huangshan_city_item"), 
				getResourceId(mContext, "array", "chuzhou_city_item"), 
				getResourceId(mContext, "array", "fuyang_city_item"), 
				getResourceId(mContext, "array", "anhui_suzhou_city_item"), 
				getResourceId(mContext, "array", "chaohu_city_item"), 
				getResourceId(mContext, "array", "luan_city_item"), 
				getResourceId(mContext, "array", "haozhou_city_item"), 
				getResourceId(mContext, "array", "chizhou_city_item"), 
				getResourceId(mContext, "array", "xuancheng_city_item") };
		countyOfFuJian = new int[] { 
				getResourceId(mContext, "array", "fuzhou_city_item"), 
				getResourceId(mContext, "array", "xiamen_city_item"), 
				getResourceId(mContext, "array", "putian_city_item"), 
				getResourceId(mContext, "array", "sanming_city_item"), 
				getResourceId(mContext, "array", "quanzhou_city_item"), 
				getResourceId(mContext, "array", "zhangzhou_city_item"), 
				getResourceId(mContext, "array", "nanp_city_item"), 
				getResourceId(mContext, "array", "longyan_city_item"), 
				getResourceId(mContext, "array", "ningde_city_item") };
		countyOfJiangXi = new int[] { 
				getResourceId(mContext, "array", "nanchang_city_item"), 
				getResourceId(mContext, "array", "jingdezhen_city_item"), 
				getResourceId(mContext, "array", "pingxiang_city_item"), 
				getResourceId(mContext, "array", "jiujiang_city_item"), 
				getResourceId(mContext, "array", "xinyu_city_item"), 
				getResourceId(mContext, "array", "yingtan_city_item"), 
				getResourceId(mContext, "array", "ganzhou_city_item"), 
				getResourceId(mContext, "array", "jian_city_item"), 
				getResourceId(mContext, "array", "jiangxi_yichun_city_item"), 
				getResourceId(mContext, "array", "jiangxi_wuzhou_city_item"), 
				getResourceId(mContext, "array", "shangrao_city_item") };
		countyOfShanDong = new int[] { 
				getResourceId(mContext, "array", "jinan_city_item"), 
				getResourceId(mContext, "array", "qingdao_city_item"), 
				getResourceId(mContext, "array", "zaobo_city_item"), 
				getResourceId(mContext, "array", "zaozhuang_city_item"), 
				getResourceId(mContext, "array", "dongying_city_item"), 
				getResourceId(mContext, "array", "yantai_city_item"), 
				getResourceId(mContext, "array", "weifang_city_item"), 
				getResourceId(mContext, "array", "jining_city_item"), 
				getResourceId(mContext, "array", "taian_city_item"), 
				getResourceId(mContext, "array", "weihai_city_item"), 
				getResourceId(mContext, "array", "rizhao_city_item"), 
				getResourceId(mContext, "array", "laiwu_city_item"), 
				getResourceId(mContext, "array", "linxi_city_item"), 
				getResourceId(mContext, "array", "dezhou_city_item"), 
				getResourceId(mContext, "array", "liaocheng_city_item"), 
				getResourceId(mContext, "array", "shandong_bingzhou_city_item"), 
				getResourceId(mContext, "array", "heze_city_item") };
		countyOfHeNan = new int[] { 
				getResourceId(mContext, "array", "zhenshou_city_item"), 
				getResourceId(mContext, "array", "kaifang_city_item"), 
				getResourceId(mContext, "array", "luoyang_city_item"), 
				getResourceId(mContext, "array", "kaipingshan_city_item"), 
				getResourceId(mContext, "array", "anyang_city_item"), 
				getResourceId(mContext, "array", "hebi_city_item"), 
				getResourceId(mContext, "array", "xinxiang_city_item"), 
				getResourceId(mContext, "array", "jiaozuo_city_item"), 
				getResourceId(mContext, "array", "buyang_city_item"), 
				getResourceId(mContext, "array", "xuchang_city_item"), 
				getResourceId(mContext, "array", "leihe_city_item"), 
				getResourceId(mContext, "array", "sanmenxia_city_item"), 
				getResourceId(mContext, "array", "nanyang_city_item"), 
				getResourceId(mContext, "array", "shangqiu_city_item"),
				getResourceId(mContext, "array", "xinyang_city_item"), 
				getResourceId(mContext, "array", "zhoukou_city_item"), 
				getResourceId(mContext, "array", "zhumadian_city_item") };
		countyOfHuBei = new int[] { 
				getResourceId(mContext, "array", "wuhan_city_item"), 
				getResourceId(mContext, "array", "huangshi_city_item"), 
				getResourceId(mContext, "array", "shiyan_city_item"), 
				getResourceId(mContext, "array", "yichang_city_item"), 
				getResourceId(mContext, "array", "xiangpan_city_item"), 
				getResourceId(mContext, "array", "erzhou_city_item"), 
				getResourceId(mContext, "array", "jinmen_city_item"), 
				getResourceId(mContext, "array", "xiaogan_city_item"), 
				getResourceId(mContext, "array", "hubei_jinzhou_city_item"), 
				getResourceId(mContext, "array", "huanggang_city_item"), 
				getResourceId(mContext, "array", "xianning_city_item"), 
				getResourceId(mContext, "array", "suizhou_city_item"), 
				getResourceId(mContext, "array", "enshi_city_item"), 
				getResourceId(mContext, "array", "shenglongjia_city_item") };
		countyOfHuNan = new int[] { 
				getResourceId(mContext, "array", "changsha_city_item"), 
				getResourceId(mContext, "array", "zhuzhou_city_item"), 
				getResourceId(mContext, "array", "xiangtan_city_item"), 
				getResourceId(mContext, "array", "hengyang_city_item"), 
				getResourceId(mContext, "array", "shaoyang_city_item"), 
				getResourceId(mContext, "array", "yueyang_city_item"), 
				getResourceId(mContext, "array", "changde_city_item"), 
				getResourceId(mContext, "array", "zhangjiajie_city_item"), 
				getResourceId(mContext, "array", "yiyang_city_item"), 
				getResourceId(mContext, "array", "hunan_bingzhou_city_item"), 
				getResourceId(mContext, "array", "yongzhou_city_item"), 
				getResourceId(mContext, "array", "huaihua_city_item"), 
				getResourceId(mContext, "array", "loudi_city_item"), 
				getResourceId(mContext, "array", "xiangxi_city_item") };
		countyOfGuangDong = new int[] { 
				getResourceId(mContext, "array", "guangzhou_city_item"), 
				getResourceId(mContext, "array", "shaoguan_city_item"), 
				getResourceId(mContext, "array", "shenzhen_city_item"), 
				getResourceId(mContext, "array", "zhuhai_city_item"), 
				getResourceId(mContext, "array", "shantou_city_item"), 
				getResourceId(mContext, "array", "foshan_city_item"), 
				getResourceId(mContext, "array", "jiangmen_city_item"), 
				getResourceId(mContext, "array", "zhangjiang_city_item"), 
				getResourceId(mContext, "array", "maoming_city_item"), 
				getResourceId(mContext, "array", "zhaoqing_city_item"), 
				getResourceId(mContext, "array", "huizhou_city_item"), 
				getResourceId(mContext, "array", "meizhou_city_item"), 
				getResourceId(mContext, "array", "shanwei_city_item"), 
				getResourceId(mContext, "array", "heyuan_city_item"), 
				getResourceId(mContext, "array", "yangjiang_city_item"), 
				getResourceId(mContext, "array", "qingyuan_city_item"), 
				getResourceId(mContext, "array", "dongguan_city_item"), 
				getResourceId(mContext, "array", "zhongshan_city_item"), 
				getResourceId(mContext, "array", "chaozhou_city_item"), 
				getResourceId(mContext, "array", "jiyang_city_item"), 
				getResourceId(mContext, "array", "yunfu_city_item") };
		countyOfGuangXi = new int[] { 
				getResourceId(mContext, "array", "nanning_city_item"), 
				getResourceId(mContext, "array", "liuzhou_city_item"), 
				getResourceId(mContext, "array", "guilin_city_item"), 
				getResourceId(mContext, "array", "guangxi_wuzhou_city_item"), 
				getResourceId(mContext, "array", "beihai_city_item"), 
				getResourceId(mContext, "array", "fangchenggang_city_item"), 
				getResourceId(mContext, "array", "qinzhou_city_item"), 
				getResourceId(mContext, "array", "guigang_city_item"), 
				getResourceId(mContext, "array", "yuelin_city_item"), 
				getResourceId(mContext, "array", "baise_city_item"), 
				getResourceId(mContext, "array", "hezhou_city_item"), 
				getResourceId(mContext, "array", "hechi_city_item"), 
				getResourceId(mContext, "array", "laibing_city_item"), 
				getResourceId(mContext, "array", "chuangzuo_city_item") };
		// Only two entries, so the list at city[20] may show at most two second-level names.
		countyOfHaiNan = new int[] { 
				getResourceId(mContext, "array", "haikou_city_item"), 
				getResourceId(mContext, "array", "sanya_city_item") };
		// Three entries, so the list at city[21] may show up to three second-level names.
		countyOfChongQing = new int[] { 
				getResourceId(mContext, "array", "chongqing_city_item0"), 
				getResourceId(mContext, "array", "chongqing_city_item1"), 
				getResourceId(mContext, "array", "chongqing_city_item2") };
		countyOfSiChuan = new int[] { 
				getResourceId(mContext, "array", "chengdu_city_item"), 
				getResourceId(mContext, "array", "zigong_city_item"), 
				getResourceId(mContext, "array", "panzhihua_city_item"), 
				getResourceId(mContext, "array", "luzhou_city_item"), 
				getResourceId(mContext, "array", "deyang_city_item"), 
				getResourceId(mContext, "array", "mianyang_city_item"), 
				getResourceId(mContext, "array", "guangyuan_city_item"), 
				getResourceId(mContext, "array", "suining_city_item"), 
				getResourceId(mContext, "array", "neijiang_city_item"), 
				getResourceId(mContext, "array", "leshan_city_item"), 
				getResourceId(mContext, "array", "nanchong_city_item"), 
				getResourceId(mContext, "array", "meishan_city_item"), 
				getResourceId(mContext, "array", "yibing_city_item"), 
				getResourceId(mContext, "array", "guangan_city_item"), 
				getResourceId(mContext, "array", "dazhou_city_item"), 
				getResourceId(mContext, "array", "yaan_city_item"), 
				getResourceId(mContext, "array", "bazhong_city_item"), 
				getResourceId(mContext, "array", "ziyang_city_item"), 
				getResourceId(mContext, "array", "abei_city_item"), 
				getResourceId(mContext, "array", "ganmu_city_item"), 
				getResourceId(mContext, "array", "liangshan_city_item") };
		countyOfGuiZhou = new int[] { 
				getResourceId(mContext, "array", "guiyang_city_item"), 
				getResourceId(mContext, "array", "lupanshui_city_item"), 
				getResourceId(mContext, "array", "zhunyi_city_item"), 
				getResourceId(mContext, "array", "anshun_city_item"), 
				getResourceId(mContext, "array", "tongren_city_item"), 
				getResourceId(mContext, "array", "qingxinan_city_item"), 
				getResourceId(mContext, "array", "biji_city_item"), 
				getResourceId(mContext, "array", "qingdongnan_city_item"), 
				getResourceId(mContext, "array", "qingnan_city_item") };
		countyOfYunNan = new int[] { 
				getResourceId(mContext, "array", "kunming_city_item"), 
				getResourceId(mContext, "array", "qujing_city_item"), 
				getResourceId(mContext, "array", "yuexi_city_item"), 
				getResourceId(mContext, "array", "baoshan_city_item"), 
				getResourceId(mContext, "array", "zhaotong_city_item"), 
				getResourceId(mContext, "array", "lijiang_city_item"), 
				getResourceId(mContext, "array", "simao_city_item"), 
				getResourceId(mContext, "array", "lingcang_city_item"), 
				getResourceId(mContext, "array", "chuxiong_city_item"), 
				getResourceId(mContext, "array", "honghe_city_item"), 
				getResourceId(mContext, "array", "wenshan_city_item"), 
				getResourceId(mContext, "array", "xishuangbanna_city_item"), 
				getResourceId(mContext, "array", "dali_city_item"), 
				getResourceId(mContext, "array", "dehuang_city_item"), 
				getResourceId(mContext, "array", "nujiang_city_item"), 
				getResourceId(mContext, "array", "diqing_city_item") };
		// Seven entries for top-level position 25, matched by case 25.
		countyOfXiZang = new int[] { 
				getResourceId(mContext, "array", "lasa_city_item"), 
				getResourceId(mContext, "array", "changdu_city_item"), 
				getResourceId(mContext, "array", "shannan_city_item"), 
				getResourceId(mContext, "array", "rgeze_city_item"), 
				getResourceId(mContext, "array", "naqu_city_item"), 
				getResourceId(mContext, "array", "ali_city_item"), 
				getResourceId(mContext, "array", "linzhi_city_item") };
		countyOfShanXi2 = new int[] { 
				getResourceId(mContext, "array", "xian_city_item"), 
				getResourceId(mContext, "array", "tongchuan_city_item"), 
				getResourceId(mContext, "array", "baoji_city_item"), 
				getResourceId(mContext, "array", "xianyang_city_item"), 
				getResourceId(mContext, "array", "weinan_city_item"), 
				getResourceId(mContext, "array", "yanan_city_item"), 
				getResourceId(mContext, "array", "hanzhong_city_item"), 
				getResourceId(mContext, "array", "yulin_city_item"), 
				getResourceId(mContext, "array", "ankang_city_item"), 
				getResourceId(mContext, "array", "shangluo_city_item") };
		countyOfGanSu = new int[] { 
				getResourceId(mContext, "array", "lanzhou_city_item"), 
				getResourceId(mContext, "array", "jiayuguan_city_item"), 
				getResourceId(mContext, "array", "jinchang_city_item"), 
				getResourceId(mContext, "array", "baiyin_city_item"), 
				getResourceId(mContext, "array", "tianshui_city_item"), 
				getResourceId(mContext, "array", "wuwei_city_item"), 
				getResourceId(mContext, "array", "zhangyue_city_item"), 
				getResourceId(mContext, "array", "pingliang_city_item"), 
				getResourceId(mContext, "array", "jiuquan_city_item"), 
				getResourceId(mContext, "array", "qingyang_city_item"), 
				getResourceId(mContext, "array", "dingxi_city_item"), 
				getResourceId(mContext, "array", "longnan_city_item"), 
				getResourceId(mContext, "array", "linxia_city_item"), 
				getResourceId(mContext, "array", "gannan_city_item") };
		countyOfQingHai = new int[] { 
				getResourceId(mContext, "array", "xining_city_item"), 
				getResourceId(mContext, "array", "haidong_city_item"), 
				getResourceId(mContext, "array", "haibai_city_item"), 
				getResourceId(mContext, "array", "huangnan_city_item"), 
				getResourceId(mContext, "array", "hainan_city_item"), 
				getResourceId(mContext, "array", "guluo_city_item"), 
				getResourceId(mContext, "array", "yushu_city_item"), 
				getResourceId(mContext, "array", "haixi_city_item") };
		countyOfNingXia = new int[] { 
				getResourceId(mContext, "array", "yinchuan_city_item"), 
				getResourceId(mContext, "array", "shizuishan_city_item"), 
				getResourceId(mContext, "array", "wuzhong_city_item"), 
				getResourceId(mContext, "array", "guyuan_city_item"), 
				getResourceId(mContext, "array", "zhongwei_city_item") };
		countyOfXinJiang = new int[] { 
				getResourceId(mContext, "array", "wulumuqi_city_item"), 
				getResourceId(mContext, "array", "kelamayi_city_item"), 
				getResourceId(mContext, "array", "tulyfan_city_item"), 
				getResourceId(mContext, "array", "hami_city_item"), 
				getResourceId(mContext, "array", "changji_city_item"), 
				getResourceId(mContext, "array", "boertala_city_item"), 
				getResourceId(mContext, "array", "bayinguolen_city_item"), 
				getResourceId(mContext, "array", "akesu_city_item"), 
				getResourceId(mContext, "array", "kemuleisu_city_item"), 
				getResourceId(mContext, "array", "geshen_city_item"), 
				getResourceId(mContext, "array", "hetian_city_item"), 
				getResourceId(mContext, "array", "yili_city_item"), 
				getResourceId(mContext, "array", "tacheng_city_item"), 
				getResourceId(mContext, "array", "aleitai_city_item"), 
				getResourceId(mContext, "array", "shihezi_city_item"), 
				getResourceId(mContext, "array", "alaer_city_item"), 
				getResourceId(mContext, "array", "tumushihe_city_item"), 
				getResourceId(mContext, "array", "wujiaqu_city_item") };
		// Empty, so the bound check in cases 31 to 33 fails for every position and sets noCounty,
		// closing the window after the second step even when LEVEL is 3.
		countyOfHongKong = new int[] {};
		countyOfAoMen = new int[] {};
		countyOfTaiWan = new int[] {};
		
		// Only the click handler reads LEVEL, so storing it just before init has no effect on
		// building the view.
		this.LEVEL = level;
		
		// Builds the content view, wires the grid and shows the top-level list; once this returns
		// the window is ready to be shown.
		init();
	}
	
	/**
	 * 为窗口提供Activity
	 * @param activity
	 */
	public void setActivity(Activity activity){
		// The content view and the first list were already built in the constructor with the
		// earlier activity; only later work, such as the adapters made on each tap and further
		// resource lookups, uses the new one.
		this.mActivity = activity;
		this.mContext = activity;
	}
	
	private void init() {
		
		// Inflated with a null parent, so the root's layout_ width and height attributes are not
		// applied; the size comes from the two calls below.
		view = LayoutInflater.from(mActivity).inflate(getResourceId(mContext,"layout", "ctm_address_popwindow"), null);
		setContentView(view);
		// WRAP_CONTENT in both directions sizes the popup to its content;
		// RelativeLayout.LayoutParams only supplies the constant.
		setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
		setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
		// A focusable popup takes input focus, so key events such as back reach it while it is
		// shown.
		setFocusable(true);
		// A fully transparent color as the background, so only the layout's own drawing is
		// visible.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		commitBtn = (Button) view.findViewById(getResourceId(mContext, "id", "commitBtn"));
		// This anonymous listener, not the window's own onClick, handles the button; it closes
		// without recording any selection.
		commitBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onDismiss();
			}

		});
		
		
		// Both ids must exist in the inflated layout; the cast requires addressGridView to be a
		// CtmFillGridView.
		addressTitleTv = (TextView) view.findViewById(getResourceId(mContext, "id", "addressTitleTv"));
		addressGridView = (CtmFillGridView) view.findViewById(getResourceId(mContext, "id", "addressGridView"));
		
		// Registers the item-click handler before the first list is set; mark starts at 0, so the
		// first tap is treated as a top-level choice.
		loadGridView();
		
		// Fills the grid with the province_item array; its positions are the indices later used on
		// city and as provinceId.
		selectAndChange(addressGridView, province_adapter, getResourceId(mContext,"array", "province_item"));
	}
	
	/**
	 * 用于填充选择地区的gridview中item的数据
	 * @param mGridView 传入本地gridview
	 * @param mAdapter	传入adapter,没任何用处
	 * @param mId		传入数据的ID
	 */
	private void selectAndChange(CtmFillGridView mGridView,
			ArrayAdapter<CharSequence> mAdapter, int mId){
		// Makes the grid visible and installs a fresh adapter built from the array resource mId,
		// each item laid out with ctm_address_gridview_item; unlike loadGridViewData it also sets
		// visibility.
		mGridView.setVisibility(View.VISIBLE);
		mGridView.setAdapter(ArrayAdapter.createFromResource(mActivity, mId,
				getResourceId(mContext,"layout", "ctm_address_gridview_item")));
	}
	
	/**
	 * 重新加载GridView数据
	 */
	final void loadGridViewData(CtmFillGridView mGridView,
			ArrayAdapter<CharSequence> mAdapter, int mId) {
		
		// Replaces the grid's adapter with a new one built from mId, so the previous step's items
		// disappear and positions restart at 0.
		mGridView.setAdapter(ArrayAdapter.createFromResource(mActivity, mId,
				getResourceId(mContext,"layout", "ctm_address_gridview_item")));
		
	}
	
	/**
	 * 用于在选中地址后填充到对应的TextView
	 * @param mTextView
	 */
	public void setAddressTextView(TextView mTextView){
		// Only stored; the click handler writes the final text here at the step chosen by LEVEL
		// and skips writing while it is null.
		this.addressTv = mTextView;
	}
	
	/**
	 * gridview加载省、市、县数据的函数，添加数据，并响应onclick事件
	 */

	private void loadGridView() {
		// mark walks 0 to 1 to 2, one step per tap: 0 handles a top-level pick, 1 a second-level
		// pick, 2 a third-level pick. Each branch sets mark for the next tap before loading the
		// next list.
		addressGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Top-level tap: position indexes city, so it must be below 34.
						if (mark == 0) {
							mark = 1;

							// Kept so the second step can pick the third-level table in the switch
							// below.
							provinceId = position;

							// The name is read from the tapped item's own text view, so the stored
							// name is exactly what the grid shows.
							TextView txt = (TextView) view.findViewById(getResourceId(mContext, "id", "text_adapter_item"));

							/** 省级名称 */
							provinceName = (String) txt.getText();

							// The title shows only the first name at this point, for example "P".
							addressTitleTv.setText(provinceName);

							// Loads city[position] even when LEVEL is 1; the window then closes
							// right after, so that list is never picked from.
							loadGridViewData(addressGridView, city_adapter,
									city[position]);

							/** 若只需1级地区，则直接填充地址并关闭窗口 */
							if (LEVEL == 1) {
								// A null addressTv skips the write, but the window still closes.
								if (addressTv != null) {
									addressTv.setText(provinceName);
								}
								onDismiss();
							}
						}

						else if (mark == 1) {
							mark = 2;

							cityId = position;
							
							TextView txt = (TextView) view.findViewById(getResourceId(mContext, "id", "text_adapter_item"));
							// The leading space separates the names, so provinceName "P" and item
							// text "C" give the title "P C".
							cityName = " " + (String) txt.getText();

							addressTitleTv.setText(provinceName + cityName);

							// Becomes true only when the top-level entry has no third-level array
							// for cityId, which ends the selection after this step.
							boolean noCounty = false;
							// Chooses the third-level table by the stored top-level position; for
							// provinceId 2 and cityId 5 the grid gets countyOfHeBei[5]. In cases 0
							// to 30, cityId must be below that table's length or the indexing
							// throws.
							switch (provinceId) {
							case 0:
								loadGridViewData(addressGridView, county_adapter,
										countyOfBeiJing[cityId]);
								break;			
							case 1:
								loadGridViewData(addressGridView, county_adapter,
										countyOfTianJing[cityId]);
								break;
							case 2:
								loadGridViewData(addressGridView, county_adapter,
										countyOfHeBei[cityId]);
								break;
							case 3:
								loadGridViewData(addressGridView, county_adapter,
										countyOfShanXi1[cityId]);
								break;
							case 4:
								loadGridViewData(addressGridView, county_adapter,
										countyOfNeiMengGu[cityId]);
								break;
							case 5:
								loadGridViewData(addressGridView, county_adapter,
										countyOfLiaoNing[cityId]);
								break;
							case 6:
								loadGridViewData(addressGridView, county_adapter,
										countyOfJiLin[cityId]);
								break;
							case 7:
								loadGridViewData(addressGridView, county_adapter,
										countyOfHeiLongJiang[cityId]);
								break;
							case 8:
								loadGridViewData(addressGridView, county_adapter,
										countyOfShangHai[cityId]);
								break;
							case 9:
								loadGridViewData(addressGridView, county_adapter,
										countyOfJiangSu[cityId]);
								break;
							case 10:
								loadGridViewData(addressGridView, county_adapter,
										countyOfZheJiang[cityId]);
								break;
							case 11:
								loadGridViewData(addressGridView, county_adapter,
										countyOfAnHui[cityId]);
								break;
							case 12:
								loadGridViewData(addressGridView, county_adapter,
										countyOfFuJian[cityId]);
								break;
							case 13:
								loadGridViewData(addressGridView, county_adapter,
										countyOfJiangXi[cityId]);
								break;
							case 14:
								loadGridViewData(addressGridView, county_adapter,
										countyOfShanDong[cityId]);
								break;
							case 15:
								loadGridViewData(addressGridView, county_adapter,
										countyOfHeNan[cityId]);
								break;
							case 16:
								loadGridViewData(addressGridView, county_adapter,
										countyOfHuBei[cityId]);
								break;
							case 17:
								loadGridViewData(addressGridView,  county_adapter,
										countyOfHuNan[cityId]);
								break;
							case 18:
								loadGridViewData(addressGridView,  county_adapter,
										countyOfGuangDong[cityId]);
								break;
							case 19:
								loadGridViewData(addressGridView,  county_adapter,
										countyOfGuangXi[cityId]);
								break;
							case 20:
								loadGridViewData(addressGridView,  county_adapter,
										countyOfHaiNan[cityId]);
								break;
							case 21:
								loadGridViewData(addressGridView,  county_adapter,
										countyOfChongQing[cityId]);
								break;
							case 22:
								loadGridViewData(addressGridView,  county_adapter,
										countyOfSiChuan[cityId]);
								break;
							case 23:
								loadGridViewData(addressGridView,  county_adapter,
										countyOfGuiZhou[cityId]);
								break;
							case 24:
								loadGridViewData(addressGridView,  county_adapter,
										countyOfYunNan[cityId]);
								break;
							case 25:
								loadGridViewData(addressGridView,  county_adapter,
										countyOfXiZang[cityId]);
								break;
							case 26:
								loadGridViewData(addressGridView,  county_adapter,
										countyOfShanXi2[cityId]);
								break;
							case 27:
								loadGridViewData(addressGridView,  county_adapter,
										countyOfGanSu[cityId]);
								break;
							case 28:
								loadGridViewData(addressGridView,  county_adapter,
										countyOfQingHai[cityId]);
								break;
							case 29:
								loadGridViewData(addressGridView,  county_adapter,
										countyOfNingXia[cityId]);
								break;
							case 30:
								loadGridViewData(addressGridView,  county_adapter,
										countyOfXinJiang[cityId]);
								break;
							case 31:
								// Compares cityId with the table length; with the empty table
								// every cityId fails, so nothing is loaded and noCounty is set.
								if (cityId < countyOfHongKong.length) {
									loadGridViewData(addressGridView,  county_adapter,
											countyOfHongKong[cityId]);
								} else {
									noCounty = true;
								}
								break;
							case 32:
								if (cityId < countyOfAoMen.length) {
									loadGridViewData(addressGridView,  county_adapter,
											countyOfAoMen[cityId]);
								} else {
									noCounty = true;
								}
								break;
							case 33:
								if (cityId < countyOfTaiWan.length) {
									loadGridViewData(addressGridView,  county_adapter,
											countyOfTaiWan[cityId]);
								} else {
									noCounty = true;
								}
								break;

							// provinceId always comes from a position that already indexed city
							// successfully, so it lies in 0 to 33; this branch leaves the grid
							// unchanged.
							default:
								break;
							}

							// Ends after two steps when LEVEL is 2 or the entry had no third
							// level; for example, with LEVEL 3 and provinceId 31 the text "P C" is
							// written and the window closes.
							if (LEVEL == 2 || noCounty) {
								if (addressTv != null) {
									addressTv.setText(provinceName + cityName);
								}
								onDismiss();
							}
						}

						else if (mark == 2) {
							// Reads the tapped text the same way as the earlier steps.
							TextView txt = (TextView) view.findViewById(getResourceId(mContext, "id", "text_adapter_item"));
							// Same spacing rule: "P", " C" and " D" join to "P C D".
							countyName = " " + (String) txt.getText();

								
							addressTitleTv.setText(provinceName + cityName + countyName);
							// Writes the full three-part name; a null addressTv skips the write,
							// but the window still closes.
							if (addressTv != null) {
								addressTv.setText(provinceName + cityName + countyName);
							}
							onDismiss();
						}
					}
				});

	}
	
	/**
	 * Applies to the content view built in init, not to the popup window's own width and height.
	 */
	public void setLayoutParams(RelativeLayout.LayoutParams params) {
		view.setLayoutParams(params);
	}
	
	/**
	 * Sets padding on the content view, so the title and grid sit inside the wrap-content size
	 * with that inset.
	 */
	public void setPadding(int left, int top, int right, int bottom) {
		view.setPadding(left, top, right, bottom);
	}
	
	/**
	 * Only stores the listener; it is called from onClick.
	 */
	public void setOnClickListener(View.OnClickListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		// Forwards the click when a listener has been set; otherwise the click is ignored.
		if(null != listener) {
			listener.onClick(v);
		}
	}
	
	/**
	 * Places the popup from the parent's on-screen location: x is the parent's horizontal center
	 * plus xoff, and y is the parent's top minus the sys_bottom_height dimension plus yoff. For a
	 * parent at (100, 1800) that is 200 wide, with the dimension at 150 pixels and zero offsets, x
	 * is 200 and y is 1650.
	 */
	public void showAsPullUp(View parent, int xoff, int yoff) {
	    int[] location = new int[2];
	    int[] position = new int[2];
	    parent.getLocationOnScreen(location);
	    position[0] = location[0] + parent.getWidth() / 2;
	    position[1] = location[1];
	    // The dimension id is resolved with mContext but read through the parent's resources; with
	    // Gravity.TOP, the y value is measured from the top of the window.
	    super.showAtLocation(parent, 
	    		Gravity.TOP, position[0] + xoff, position[1] - parent.getContext().getResources().getDimensionPixelSize(getResourceId(mContext, "dimen", "sys_bottom_height")) + yoff);
	}
	
	/**
	 * Every path that finishes a selection, and the confirm button, closes the window through this
	 * method.
	 */
	public void onDismiss() {
		dismiss();
	}
	
}
