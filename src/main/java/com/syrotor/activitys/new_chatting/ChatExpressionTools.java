package com.syrotor.activitys.new_chatting;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrotor.R;
import com.syrotor.activitys.SportQApplication;
import com.syrotor.activitys.adapter.ExpressionPagerAdapter;
import com.syrotor.activitys.chatting.ChatEditText;
import com.syrotor.activitys.chatting.SimleyAdapter;
import com.syrotor.activitys.chatting.SmileyParser;
import com.syrotor.utils.OtherToolsUtil;

import java.util.ArrayList;

/** 聊天界面，表情工具类*/
public class ChatExpressionTools {
	
	/**
	 * These statics hold the context and views from the latest getInstance call. Each call
	 * replaces them, so the shared instance works on whatever was passed last. release drops
	 * them when that screen is destroyed.
	 */
	private static Context mContext;
	private static ViewPager viewpager;
	private static ChatEditText chat_edittext;
	private static LinearLayout linear_pointers;
	private static ChatExpressionTools expressionTools;
	/**
	 * This is the number of real smiley pages. initExpression adds a blank page at each end, so
	 * the pager holds 9 items and only indexes 1 to 7 show smileys.
	 */
	private static final int TOTAL_PAGE = 7;
	private ArrayList<GridView> faceList;
	private ArrayList<ImageView> pointerList;
	/**
	 * Cells per page grid, which is 4 rows of 7. The last cell (index SIZE - 1) acts as delete,
	 * and a smiley's text index is page * (SIZE - 1) + index.
	 */
	private static final int SIZE = 28;
	
	/**单例模式*/
	public static ChatExpressionTools getInstance(Context context,ViewPager mViewpager,
			ChatEditText mChat_edittext,LinearLayout mLinear_pointers){
		if (expressionTools == null) {
			synchronized (ChatInitTools.class) {
				expressionTools = new ChatExpressionTools();
			}
		}
		// These are reassigned even when the instance already exists, so a new screen's views
		// replace the old ones.
		mContext = context;
		viewpager = mViewpager;
		chat_edittext = mChat_edittext;
		linear_pointers = mLinear_pointers;
		return expressionTools;
	}
	
	/**界面销毁时释放，context不是最后传入的界面时不处理*/
	public static void release(Context context) {
		if (mContext == context) {
			mContext = null;
			viewpager = null;
			chat_edittext = null;
			linear_pointers = null;
			expressionTools = null;
		}
	}
	
	/**初始化表情*/
	public void initExpression() {
		faceList = new ArrayList<GridView>();
		pointerList = new ArrayList<ImageView>();
		linear_pointers.removeAllViews();
		final int dp7 = OtherToolsUtil.dip2px(mContext, 7F);
		// dp17 holds 5dp converted to pixels and is used as the grid spacing.
		final int dp17 = OtherToolsUtil.dip2px(mContext, 5F);
		final int gridview_dp10 = OtherToolsUtil.dip2px(mContext, 10F);
		
		for (int i = 0; i < TOTAL_PAGE; i++) {
			ImageView point = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, dp7, 0);
			point.setLayoutParams(params);
			point.setImageDrawable(mContext.getResources().getDrawable(R.drawable.point_normal));
			pointerList.add(point);
			linear_pointers.addView(point, i);
			GridView av = new GridView(mContext);
			av.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			av.setPadding(gridview_dp10, gridview_dp10, gridview_dp10, gridview_dp10);
			av.setHorizontalSpacing(dp17);
			av.setVerticalSpacing(dp17);
			av.setNumColumns(7);
			av.setBackgroundResource(android.R.color.transparent);
			av.setSelector(mContext.getResources().getDrawable(R.drawable.text_transparent));
			av.setVerticalScrollBarEnabled(false);
			av.setHorizontalScrollBarEnabled(false);
			av.setGravity(Gravity.CENTER);
			faceList.add(av);
		}
		// The same placeholder is inserted at 0 and then at TOTAL_PAGE + 1, which appends, so both
		// lists end with TOTAL_PAGE + 2 entries. The placeholders are
		// never added to linear_pointers, so pointer index j stays aligned with pager item j.
		ImageView point = new ImageView(mContext);
		pointerList.add(0, point);
		pointerList.add(TOTAL_PAGE + 1, point);
		GridView gv = new GridView(mContext);
		gv.setVerticalScrollBarEnabled(false);
		gv.setHorizontalScrollBarEnabled(false);
		gv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		faceList.add(0, gv);
		faceList.add(TOTAL_PAGE + 1, gv);
		
		ExpressionPagerAdapter pageAdapter = new ExpressionPagerAdapter(mContext, faceList);
		if (viewpager != null) {
			viewpager.setAdapter(pageAdapter);
			// Item 0 is blank, so the pager starts on the first real page.
			viewpager.setCurrentItem(1);
			SmileyParser.getInstance(mContext);
			for (int i = 0; i < faceList.size(); i++) {
				if (i != 0 && i != faceList.size() -1) {
					// This converts the pager index to a zero-based page number, e.g. pager item 1
					// gives page 0.
					final int page = i-1;
					// 166 is passed as the count limit that smileItemIconClickAction checks before
					// indexing the smiley texts.
					faceList.get(i).setAdapter(new SimleyAdapter(mContext,page,SIZE,166));
					faceList.get(i).setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> arg0, View view, int index, long id) {
							smileItemIconClickAction(index, id, page, 166);
						}
				
					});
				}
			}
			// Pointer 1 matches the starting pager item 1.
			pointerList.get(1).setImageDrawable(mContext.getResources().getDrawable(R.drawable.pointe_selected));
			viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int arg0) {
					setCurrenPointer(arg0);
					// Landing on a blank end page moves back to the neighbouring real page, so no
					// blank page stays shown.
					if (arg0 == faceList.size()-1 || arg0 == 0) {
						if (arg0 == 0) {
							viewpager.setCurrentItem(arg0 + 1, true);//第一页向右循环
						} else {
							viewpager.setCurrentItem(arg0 - 1, true);
						}
					}
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
	}
	
	/**单个表情图片的点击监听*/
	private void smileItemIconClickAction(int index, long id, int page, int mCount) {
		try {
			// The last cell of every page is the delete key.
			if (SIZE == index + 1) {
				int selectionStart = chat_edittext.getSelectionStart();// 获取光标的位置
				if (selectionStart > 0) {
					String body = chat_edittext.getText().toString();
					String tempStr = "";
					// This finds the end of the last "[e]" before the cursor, then the "[e]"
					// before that. Example: body "ab[e]1[e]" with the cursor at 9 gives endIndex
					// 9, beginIndex 2 and tempStr "[e]1[e]". When that text is a smiley, the whole
					// span is deleted in one press.
					int endIndex = body.substring(0, selectionStart).lastIndexOf("[e]")
							+ 3;
					int beginIndex = body.substring(0, endIndex - 2)
							.lastIndexOf("[e]");
					if (beginIndex < (endIndex - 1) && beginIndex != -1) {
						tempStr = body.substring(beginIndex, endIndex);
					}
					if (endIndex == selectionStart && SmileyParser.getInstance(mContext)
							.checkSmileySpans(tempStr)) {
						chat_edittext.getText().delete(beginIndex, selectionStart);
					} else {
						// Otherwise a single character before the cursor is removed.
						chat_edittext.getText().delete(selectionStart - 1, selectionStart);
					}
				}
			} else {
				// Cells past the smiley count do nothing.
				if ((page * (SIZE - 1) + index) < mCount) {
					CharSequence content = SmileyParser.getInstance(mContext).addSmileySpans(
							SmileyParser.mSmileyTexts[(page * (SIZE - 1) + index)]);
					int x = chat_edittext.getSelectionStart();// 插入在光标位置
					String cont = chat_edittext.getText().toString();
					String newcont = cont.trim();
					StringBuffer istr = new StringBuffer(cont);
					if ((cont.contains("\n")) || (cont.contains(""))) {
						chat_edittext.append(content);
						// Appending is correct only if the cursor was at the end. Otherwise the
						// original text is rebuilt with the smiley at the cursor, spans are
						// reapplied, and the cursor is placed after the smiley.
						if ((x + content.length() != chat_edittext.length())
								&& (!"".equals(newcont))) {
							// The smiley goes at the cursor even when the text starts with a
							// newline.
							if (cont.indexOf("\n") == 0) {
								istr = istr.insert(x, content);
								x += content.length();
							} else {
								istr = istr.insert(x, content);
								x += content.length();
							}
							CharSequence options = SmileyParser.getInstance(mContext)
									.addSmileySpans(istr.toString());
							chat_edittext.setText(options);
							Selection.setSelection(chat_edittext.getText(), x);
						}
					} else {
						istr = istr.insert(x, content);
						CharSequence options = SmileyParser.getInstance(mContext).addSmileySpans(
								istr.toString());
						chat_edittext.setText(options);
						x += content.length();
						Selection.setSelection(chat_edittext.getText(), x);
					}
				}
			}
		} catch (Exception w) {
			SportQApplication.reortError(w, "NewChatWindows", "smileItemIconClickAction");
			w.printStackTrace();
		}
	}
	
	/**设置当前选中的点*/
	public void setCurrenPointer(int i){
		// pointerList stays null until initExpression has run.
		if (pointerList != null) {
			for (int j = 0; j < pointerList.size(); j++) {
				if (j != 0 || j != pointerList.size() -1) {
					// i is a pager index. It matches pointer indexes because of the placeholders
					// at both ends.
					if (i != j) {
						pointerList.get(j).setImageDrawable(mContext.getResources().getDrawable(R.drawable.point_normal));
					} else {
						pointerList.get(j).setImageDrawable(mContext.getResources().getDrawable(R.drawable.pointe_selected));
					}
				}
			}
		}
	}
	
}
