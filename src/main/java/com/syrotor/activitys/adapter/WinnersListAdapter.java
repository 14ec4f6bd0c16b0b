/*
 * Shows an activity's list of prize winners, one row per winner entry, with an optional award
 * heading, the winner's name with smiley spans, an ID label and a 36 dp avatar. The list is kept
 * by reference, so changes the caller makes to it appear on the next bind. Rows are recycled
 * through a ViewHolder kept in the view tag. Tapping a row opens HostEventsActivity for that
 * winner's user ID.
 */
package com.syrotor.activitys.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrotor.R;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.activitys.personal.HostEventsActivity;
import com.syrotor.imageCache.QueueCallback;
import com.syrotor.imageCache.SportQImageView;
import com.syrotor.model.entity.WinnerInfoItemEntity;
import com.syrotor.utils.OtherToolsUtil;

import java.util.ArrayList;

/**
 * 活动获奖名单 Adapter
 *
 */
@SuppressLint("InflateParams")
public class WinnersListAdapter extends BaseAdapter {
    private Context context = null;
    private ArrayList<WinnerInfoItemEntity> winnerInfoList = null;
    private LayoutInflater lInflater = null;
    private WinnerInfoItemEntity entity=null;

    /**
     * Keeps the caller's list itself, not a copy, and builds the inflater once from the given
     * context.
     */
    public WinnersListAdapter(Context mContext,
                               ArrayList<WinnerInfoItemEntity> winnerInfoEntities) {
        context = mContext;
        winnerInfoList = winnerInfoEntities;
        lInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return winnerInfoList.size();
    }

    public Object getItem(int arg0) {
        return winnerInfoList.get(arg0);
    }

    /**
     * Uses the row position as the ID, so IDs are not stable if the list changes order.
     */
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = lInflater.inflate(R.layout.winnerslist_item,
                    null);
            holder.tvWinNm = (TextView) view.findViewById(R.id.tvWinNm);
            holder.relawinnerslistItem = (RelativeLayout) view
                    .findViewById(R.id.relawinnerslistItem);
            holder.UserHeadImage = (SportQImageView) view
                    .findViewById(R.id.UserHeadImage);
            holder.tvUserName = (TextView) view.findViewById(R.id.tvUserName);
            holder.tvUserID = (TextView) view.findViewById(R.id.tvUserID);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The award heading shows only when the entry's award name is non-null and non-empty. For
        // example, a name "Gold" with a winners count of 3 reads "Gold(3位)". Both branches set
        // visibility, which matters because a recycled row may still carry the previous row's
        // heading.
        if(winnerInfoList.get(position).getStrWinNm()!=null&&!winnerInfoList.get(position).getStrWinNm().equals("")){
            holder.tvWinNm.setText(winnerInfoList.get(position).getStrWinNm()+"("+winnerInfoList.get(position).getWinnersNum()+"位)");
            holder.tvWinNm.setVisibility(View.VISIBLE);
        }else {
            holder.tvWinNm.setVisibility(View.GONE);
        }
        // Runs the user name through SmileyParser so smiley codes in it are shown as image spans.
        holder.tvUserName.setText(SmileyParser.getInstance(context)
                .addSmileySpans(winnerInfoList.get(position).getuName()));
        holder.tvUserID.setText("去动ID：" + winnerInfoList.get(position).getuId());
        holder.uAtFlg= winnerInfoList.get(position).getuAtFlg();

        // 36 dp converted to pixels for the current screen and used as both width and height of
        // the avatar request.
        int w_h= OtherToolsUtil.dip2px(context, 36);

        // Both callbacks are empty, so the outcome of the image load is not acted on here.
        holder.UserHeadImage.loadCourseImg(winnerInfoList.get(position).getuSImg(),w_h,w_h,new QueueCallback() {
            public void onResponse(Object response) {

            }
            public void onErrorResponse() {

            }
        });

        // A new listener is set on every bind, replacing the one left from earlier use of a
        // recycled view, so a tap always opens the user at the current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, HostEventsActivity.class);
                // The user ID is read from the list when the row is tapped, not when it was bound.
                intent.putExtra("userid",winnerInfoList.get(position).getuId());
                intent.putExtra("relationFlag","5");
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView tvWinNm;
        RelativeLayout relawinnerslistItem;
        SportQImageView UserHeadImage;
        String uAtFlg;
        TextView tvUserName;
        TextView tvUserID;
    }
}
