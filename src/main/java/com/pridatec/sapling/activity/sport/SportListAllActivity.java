/*
 * Shows a paged, filterable course list with pull-to-refresh and load-more, plus three category
 * tabs that each open a shared drop-down picker. Every list fetch sends the current page, the
 * three selected category ids, the search text and a page size of 10. A good reply replaces or
 * extends totalList and then triggers the category fetch, which rebuilds the three picker lists.
 * Both requests report to onGetting and are told apart by request id 1 (categories) or 2 (list).
 * Picking an entry stores its id, relabels the tab, closes the popup and reloads from page one.
 */
package com.pridatec.sapling.activity.sport;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.InternetInterface;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.StatusbarUtil;
import com.pridatec.mclibrary.utils.StringUtils;
import com.pridatec.mclibrary.utils.Utils;
import com.pridatec.mclibrary.views.CustomPopWindow;
import com.pridatec.mclibrary.views.swipetoload.SwipeToLoadFooterView;
import com.pridatec.sapling.R;
import com.pridatec.sapling.adapter.AllCourseListAdapter;
import com.pridatec.sapling.adapter.SportSelectAdapter;
import com.pridatec.sapling.basic.BaseActivity;
import com.pridatec.sapling.bean.AllCourseListInfo;
import com.pridatec.sapling.bean.CourseTypeInfo;
import com.pridatec.sapling.utils.ShareUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class SportListAllActivity extends BaseActivity implements OnRefreshListener,
		OnLoadMoreListener, SportSelectAdapter.CallBack, InternetCallBack {


	@BindView(R.id.iv_title_left)
	ImageView ivTitleLeft;
	@BindView(R.id.iv_share)
	ImageView ivShare;
	@BindView(R.id.swipe_target)
	RecyclerView swipeTarget;
	@BindView(R.id.tv_tab_1)
	TextView tvTab1;
	@BindView(R.id.tv_tab_2)
	TextView tvTab2;
	@BindView(R.id.tv_tab_3)
	TextView tvTab3;
	@BindView(R.id.et_search)
	EditText etSearch;
	@BindView(R.id.rg_worker)
	LinearLayout rg_worker;
	@BindView(R.id.swipeToLoadLayout)
	SwipeToLoadLayout swipeToLoadLayout;
	@BindView(R.id.swipe_load_more_footer)
	SwipeToLoadFooterView swipeLoadMoreFooter;


	/**
	 * Shared first entry of all three picker lists; setOthers gives it id "0", the same value the
	 * selected ids start with, so picking it clears that filter.
	 */
	private CourseTypeInfo.DataBean.XiangmuBean all = new CourseTypeInfo.DataBean.XiangmuBean();


	/**
	 * Next page to request; onRefresh resets it to 1 and onLoadMore advances it only after a
	 * successful fetch.
	 */
	private int page = 1;
	/**
	 * Gates the page increment in onLoadMore.
	 */
	private boolean isSuccess;
	AllCourseListAdapter adapter;
	SportSelectAdapter selectAdapter;


	private List<CourseTypeInfo.DataBean.XiangmuBean> xiangmu = new ArrayList<>();
	private List<CourseTypeInfo.DataBean.XiangmuBean> suzhi = new ArrayList<>();
	private List<CourseTypeInfo.DataBean.XiangmuBean> nandu = new ArrayList<>();


	/**
	 * Filter ids sent with every list request; "0" is both their starting value and the id of the
	 * shared first picker entry.
	 */
	private String selectXiangMuId = "0";
	private String selectSuZhiId = "0";
	private String selectNuangDuId = "0";

	/**
	 * newList holds only the latest page, while totalList accumulates pages and is what the list
	 * adapter shows.
	 */
	private List<AllCourseListInfo.DataBean.ListBean> newList = new ArrayList<>();
	private List<AllCourseListInfo.DataBean.ListBean> totalList = new ArrayList<>();
	CustomPopWindow selectPopup;
	View selectView;
	RecyclerView recySelect;






	@Override
	public void initView() {
		setContentView(R.layout.fragment_class_all);
		StatusbarUtil.setBgColorLight(this, R.color.white, true);

		// The picker layout is inflated once and reused by the lazily built popup, so setListener
		// can wire its views before any popup exists.
		selectView = LayoutInflater.from(this).inflate(R.layout.pop_class_select,null);
		recySelect = findView(R.id.recy_class_select,selectView);
	}


	/**
	 * num is 10, the same size below which setListDate treats a page as the last one; request id 2
	 * routes the reply to the list branch of onGetting.
	 */
	private void getNet() {
		FormBody.Builder builder = new FormBody.Builder()
				.add("page", "" + page)
				.add("xiangmu_id", ""+ selectXiangMuId)
				.add("suzhi_id", "" + selectSuZhiId)
				.add("nandu_id", ""+ selectNuangDuId)
				.add("title", StringUtils.getText(etSearch))
				.add("num", "10");
		InternetInterface.request(this, "https://api.example/app/lesson/all_lesson", builder, 2, this);
	}

	/**
	 * Request id 1 routes the reply to setTypeDate; the dismissLoading at the start of onGetting
	 * hides this loader.
	 */
	private void getTypeNet() {
		showLoading();
		FormBody.Builder builder = new FormBody.Builder();
		InternetInterface.request(this, "https://api.example/app/lesson/all_lesson_cate", builder, 1, this);
	}


	@Override
	public void setListener() {
		// Tapping the popup's full-screen background closes it; selectPopup is built on the first
		// tab tap, before this view can be shown.
		findView(R.id.ll_popup_view,selectView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPopup.dissmiss();
			}
		});

		swipeTarget.setLayoutManager(new LinearLayoutManager(SportListAllActivity.this));
		swipeToLoadLayout.setOnRefreshListener(this);
		swipeToLoadLayout.setOnLoadMoreListener(this);

		recySelect.setLayoutManager(new LinearLayoutManager(SportListAllActivity.this));
	}



	@Override
	public void setOthers() {
		ivTitleLeft.setImageResource(R.mipmap.p9);
		// The shared entry needs its id and title before the first category reply, since
		// setTypeDate puts it first in each list and onSelect compares the title.
		all.id = "0";
		all.title = "全部";

		// Initial load fetches page 1; the category lists follow once that list reply arrives.
		onRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SportListAllActivity");

		// adapter stays null until the first list reply with a non-null list.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

	}

	@OnClick({R.id.iv_title_left, R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3, R.id.et_search, R.id.iv_share})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_title_left:
				finish();
				break;
			case R.id.et_search:
				startActivity(new Intent(this, SearchActivity.class));
				break;
			case R.id.iv_share:
				ShareUtils sharePopup = new ShareUtils(this, "1", null);
				sharePopup.share();
				break;
			// Each tab disables its own label, loads its list into the shared picker with its type
			// number, marks the current tab text as selected and opens the popup below the tab;
			// onSelect uses that type number to choose which filter to change.
			case R.id.tv_tab_1:
				try {
					setTabSelect(1);
					setAdapterList(xiangmu);
					selectAdapter.setType(1);
					selectAdapter.setSelectValue(Utils.getText(tvTab1));
					showSelectPopup(view);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			case R.id.tv_tab_2:
				try {
					setTabSelect(2);
					setAdapterList(suzhi);
					selectAdapter.setType(2);
					selectAdapter.setSelectValue(Utils.getText(tvTab2));
					showSelectPopup(view);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.tv_tab_3:
				try {
					setTabSelect(3);
					setAdapterList(nandu);
					selectAdapter.setType(3);
					selectAdapter.setSelectValue(Utils.getText(tvTab3));
					showSelectPopup(view);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	private void setAdapterList(List<CourseTypeInfo.DataBean.XiangmuBean> datas) {
		// One picker adapter serves all three tabs; later calls only swap its list.
		if (selectAdapter == null) {
			selectAdapter = new SportSelectAdapter(this, datas
					, R.layout.recy_sport_select, this);
			recySelect.setAdapter(selectAdapter);
		} else {
			selectAdapter.setListToAdapter(datas);
		}
	}


	public void showSelectPopup(View v) {
		// Built on the first call and then reused; its dismiss listener re-enables every tab,
		// undoing setTabSelect.
		if (selectPopup == null) {
			selectPopup = new CustomPopWindow.PopupWindowBuilder(this)
					.setView(selectView)
					.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
					.setOnDissmissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							clearSelect();
						}
					})
					.create()
					.showAsDropDown(v);
		} else {
			selectPopup.showAsDropDown(v);
		}
	}


	@Override
	public void onRefresh() {
		page = 1;
		getNet();
	}

	@Override
	public void onLoadMore() {
		// Example: page 3 has loaded, so load-more asks for 4; if that request fails, the next
		// load-more asks for 4 again.
		if (isSuccess) {
			page++;
		}
		getNet();
	}

	@Override
	public void onSelect(int type, String value, String id) {
		// Types 1 to 3 match tabs 1 to 3; choosing the shared first entry sets the id back to "0"
		// and restores the tab's default label, while any other entry shows its own title.
		switch (type) {
			case 1:
				selectXiangMuId = id;
				if ("全部".equals(value)) {
					tvTab1.setText("项目分类");
				} else {
					tvTab1.setText(value);
				}
				selectPopup.dissmiss();
				onRefresh();
				break;
			case 2:
				selectSuZhiId = id;
				if ("全部".equals(value)) {
					tvTab2.setText("素质分类");
				} else {
					tvTab2.setText(value);
				}
				selectPopup.dissmiss();
				onRefresh();
				break;
			case 3:
				selectNuangDuId = id;
				if ("全部".equals(value)) {
					tvTab3.setText("难度分类");
				} else {
					tvTab3.setText(value);
				}
				selectPopup.dissmiss();
				onRefresh();
				break;
		}
	}

	@Override
	public void onGetting(Boolean isSuccess, String result, int requstId) {
		// Runs for both request ids and for failures, so the loader is hidden whichever reply
		// arrives.
		dismissLoading();
		if (isSuccess) {
			switch (requstId) {
				case 1:
					CourseTypeInfo info = JsonPraise.jsonToObj(result, CourseTypeInfo.class);
					// A reply whose sta is not 200 leaves the picker lists unchanged.
					if (200 == info.sta) {
						setTypeDate(info.data);
					}
					break;
				case 2:
					// The swipe indicators stop on any successful reply, even when sta is not 200.
					swipeToLoadLayout.setRefreshing(false);
					swipeToLoadLayout.setLoadingMore(false);
					AllCourseListInfo infoAll = JsonPraise.jsonToObj(result, AllCourseListInfo.class);
					if (200 == infoAll.sta) {
						setListDate(infoAll.data);
					}
					break;
			}
		} else if (requstId == 2) {
			//课程列表请求失败：停止刷新和加载，再加载更多时重新请求这一页
			swipeToLoadLayout.setRefreshing(false);
			swipeToLoadLayout.setLoadingMore(false);
			this.isSuccess = false;
		}
	}

	private void setListDate(AllCourseListInfo.DataBean data) {
		newList = data.list;
		// On page 1, after a refresh or a new filter, the earlier pages are dropped before the new
		// rows are appended.
		if (page == 1) {
			totalList.clear();
		}
		if (newList == null || newList.size() == 0) {
			isSuccess = false;
			swipeToLoadLayout.setLoadingMore(false);
			dismissLoading();
		}

		if (newList != null) {
			isSuccess = true;
			totalList.addAll(newList);

			// A page shorter than the requested 10 is taken as the last one and turns load-more
			// off; 7 rows disables it, 10 keeps it on.
			if (newList.size() < 10) {
				swipeToLoadLayout.setLoadMoreEnabled(false);
			} else {
				swipeToLoadLayout.setLoadMoreEnabled(true);
			}
			setAdapterListData();
		}
	}

	private void setAdapterListData() {

		if (adapter == null) {
			adapter = new AllCourseListAdapter(this, totalList, R.layout.recycler_class_view);
			swipeTarget.setAdapter(adapter);

		} else {
			adapter.setListToAdapter(totalList);
		}
		// The category lists are fetched again after every list reply whose list is non-null.
		getTypeNet();
	}

	private void setTypeDate(CourseTypeInfo.DataBean data) {
		// Each list is rebuilt with the shared entry first, so position 0 in every picker is the
		// clear-filter choice.
		xiangmu.clear();
		xiangmu.add(all);
		xiangmu.addAll(data.xiangmu);

		suzhi.clear();
		suzhi.add(all);
		suzhi.addAll(data.suzhi);

		nandu.clear();
		nandu.add(all);
		nandu.addAll(data.nandu);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results to UMShareAPI for the share flow started from iv_share.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onPageStart in onResume under the same page name.
		MobclickAgent.onPageEnd("SportListAllActivity");
	}

	public void setTabSelect(int position) {
		// Re-enables all tabs before disabling the chosen one, so at most one tab is disabled at a
		// time.
		clearSelect();
		switch (position) {
			case 1:
				tvTab1.setEnabled(false);
				break;
			case 2:
				tvTab2.setEnabled(false);
				break;
			case 3:
				tvTab3.setEnabled(false);
				break;
		}
	}

	public void clearSelect() {
		tvTab1.setEnabled(true);
		tvTab2.setEnabled(true);
		tvTab3.setEnabled(true);
	}
}
