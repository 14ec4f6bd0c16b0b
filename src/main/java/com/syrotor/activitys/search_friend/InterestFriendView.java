/*
 * Inflates a list layout into this LinearLayout, fetches friend groups for tabFlag through
 * SportQRegisiterFlowAPI.getSi_br, and shows them in a ListView through InterestFriendsAdapter.
 * Only a tabFlag of "0" loads during construction; for any other tab the owner must call getData.
 * Each response is filtered, then appended to allList. updateRelStatus edits an entry of allList
 * in place and redraws. Scroll callbacks record the first visible row and switch the adapter's
 * image loading off while the list moves and back on when it stops.
 */
package com.syrotor.activitys.search_friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.MoveWays;
import com.syrotor.activitys.adapter.InterestFriendsAdapter;
import com.syrotor.activitys.userinfo.ChooseSportOfLikeActivity;
import com.syrotor.api.SportQApiCallBack;
import com.syrotor.api.SportQRegisiterFlowAPI;
import com.syrotor.imageCache.ProgressWheel;
import com.syrotor.json.GetInterestFriendHandler;
import com.syrotor.model.entity.GetRegRecomFriendEntity;
import com.syrotor.model.entity.GetRegRecomFriendItemEntity;
import com.syrotor.utils.CheckClickUtil;
import com.syrotor.utils.StringUtils;

import java.util.ArrayList;

/**
 * 类描述：兴趣好友推荐列表视图页面
 */
public class InterestFriendView extends LinearLayout implements
        AbsListView.OnScrollListener {
    public InterestFriendsAdapter adapter;
    public ListView listView;
    /**
     * Filtered groups from every successful getData call; nothing here clears it, so a second call
     * appends its groups after the first.
     */
    public ArrayList<GetRegRecomFriendEntity> allList = new ArrayList<GetRegRecomFriendEntity>();//list集合
    /**
     * Index of the first visible row, rewritten on every onScroll callback.
     */
    public int firstItem = 0;
    ProgressWheel interest_loader_icon;//加载图标
    private View view;//视图
    private Context mContext;//上下文
    private LinearLayout space_layout;//画面无数据时提示
    private TextView add__btn;//添加按钮
    /**
     * Passed to the API and to the adapter; the value "0" starts a load inside initControl.
     */
    private String tabFlag;//分类标识

    /**
     * Builds no child views and leaves tabFlag and the control fields unset; only the two-argument
     * constructor calls initControl.
     */
    public InterestFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public InterestFriendView(Context context, String flag) {
        super(context);
        this.mContext = context;
        // tabFlag must be assigned before initControl runs, because initControl reads it to decide
        // whether to load.
        this.tabFlag = flag;
        addView(initControl());
    }

    private View initControl() {
        // Inflating with a null parent means the layout root's own layout params are not applied;
        // the constructor adds the returned view.
        this.view = LayoutInflater.from(mContext).inflate(
                R.layout.list_view_layout, null);
        listView = (ListView) view.findViewById(R.id.iterst_list_view);
        space_layout = (LinearLayout) view.findViewById(R.id.space_layout);
        add__btn = (TextView) view.findViewById(R.id.add__btn);
        interest_loader_icon = (ProgressWheel) view.findViewById(R.id.interest_loader_icon);
        // The spinner starts whenever a network is available, even if no load starts here; it
        // keeps spinning until a getData callback stops it.
        if (CheckClickUtil.getInstance().checkNetwork()) {
            interest_loader_icon.setVisibility(View.VISIBLE);
            interest_loader_icon.spin();//旋转加载
        }
        if (tabFlag != null && "0".equals(tabFlag)) {
            getData();
        }
        add__btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // clickFLg blocks repeated taps; this class sets it but never resets it, so the
                // button stays inactive until other code clears the flag.
                if (!CheckClickUtil.getInstance().clickFLg) {
                    CheckClickUtil.getInstance().clickFLg = true;
                    Intent intent = new Intent(mContext, ChooseSportOfLikeActivity.class);
                    intent.putExtra("choise.flg", 1);
                    intent.putExtra("FLAG_CODE", 12);
                    ((Activity) mContext).startActivityForResult(intent, 12);
                    MoveWays.getInstance(mContext).In();
                }
            }
        });
        return view;
    }

    /**
     * 接口调用初始化好友兴趣推荐列表
     */
    public void getData() {
        // With no network nothing happens: the spinner and the empty view keep their current
        // state.
        if (CheckClickUtil.getInstance().checkNetwork()) {
            interest_loader_icon.setVisibility(View.VISIBLE);
            interest_loader_icon.spin();//旋转加载
            space_layout.setVisibility(View.GONE);
            SportQRegisiterFlowAPI.getInstance(mContext).getSi_br(tabFlag,
                    new SportQApiCallBack.GetOtherTypePersonalListener() {
                        @Override
                        public void reqSuccess(GetInterestFriendHandler.GetInterestFriendResult eventResult) {
                            // 取消图标加载
                            interest_loader_icon.stopSpinning();
                            interest_loader_icon.setVisibility(View.GONE);

                            // A null result only hides the spinner and leaves the list and the
                            // empty view unchanged.
                            if (eventResult != null) {
                                ArrayList<GetRegRecomFriendEntity> allEntities = eventResult.getEntityList();
                                // The emptiness test runs before filtering, so a response whose
                                // groups are all dropped still hides the empty view and adds no
                                // rows.
                                if (allEntities != null && allEntities.size() > 0) {
                                    //推荐用户信息判空
                                    ArrayList<GetRegRecomFriendEntity> itemList = new ArrayList<GetRegRecomFriendEntity>();
                                    // A group is kept only if every item has both an id and an
                                    // image; an empty item list keeps it. Example: group A with
                                    // items (id, img) and (id, no img), and group B with (id,
                                    // img), leaves only B.
                                    for (GetRegRecomFriendEntity entity : allEntities) {
                                        boolean conFlg = false;
                                        ArrayList<GetRegRecomFriendItemEntity> childList = entity.getList();
                                        for (GetRegRecomFriendItemEntity cEntity : childList) {
                                            if (StringUtils.isNull(cEntity.getsIfid()) || StringUtils.isNull(cEntity.getsIfimg())) {
                                                conFlg = true;
                                                break;
                                            }
                                        }
                                        if (!conFlg) {
                                            itemList.add(entity);
                                        }
                                    }
                                    //赋值
                                    allEntities.clear();
                                    allEntities.addAll(itemList);

                                    allList.addAll(allEntities);
                                    // The first successful load creates the adapter and registers
                                    // this view as the scroll listener; later loads pass allList
                                    // again and refresh the rows.
                                    if (adapter == null) {
                                        adapter = new InterestFriendsAdapter(mContext, allList, tabFlag);
                                        listView.setAdapter(adapter);
                                        listView.setOnScrollListener(InterestFriendView.this);
                                    } else {
                                        adapter.setEntityList(allList);
                                        adapter.notifyDataSetChanged();
                                    }
                                    space_layout.setVisibility(View.GONE);
                                } else {
                                    // 显示空白页面
                                    space_layout.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void reqFail() {
                            // 取消图标加载
                            interest_loader_icon.stopSpinning();
                            interest_loader_icon.setVisibility(View.GONE);
                        }
                    }, mContext);
        }
    }

    /**
     * Sets the status of the group at index and redraws. An empty list or an index outside 0 to
     * size minus 1 is ignored, and nothing changes until the first load has created the adapter.
     */
    public void updateRelStatus(int index, String strStatus) {
        if (allList == null || allList.isEmpty()) {
            return;
        }

        if (index < 0 || index >= allList.size()) {
            return;
        }

        if (adapter != null) {
            (allList.get(index)).setListenInStatus(strStatus);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // When scrolling stops, image loading is switched back on and the adapter loads images
            // for the rows in listView; exceptions and OutOfMemoryError are printed and not
            // rethrown.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                try {
                    if (adapter != null) {
                        adapter.setImgLoaderFlg(true);
                        adapter.loaderImg(listView);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } catch (OutOfMemoryError oe) {
                    oe.printStackTrace();
                }
                break;
            // While the list is dragged or flung, the image flag is turned off, and only the idle
            // state turns it back on.
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // 滚动中
                if (adapter != null) {
                    adapter.setImgLoaderFlg(false);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // 手指飞快的滑动
                if (adapter != null) {
                    adapter.setImgLoaderFlg(false);
                }
                break;
        }
    }

    public LinearLayout getSpace_layout() {
        return space_layout;
    }

    /**
     * This replaces only the field that getData shows and hides; the view inside the inflated
     * layout is not changed.
     */
    public void setSpace_layout(LinearLayout space_layout) {
        this.space_layout = space_layout;
    }
}
